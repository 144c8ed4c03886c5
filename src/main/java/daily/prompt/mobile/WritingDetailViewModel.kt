/*
 * Holds one Writing for a detail screen and refreshes it from WritingFeed by its id. The
 * constructor seeds the published value and keeps the id. fetchWriting asks the feed for that id
 * and replaces writing with the first item of a non-empty success result, which notifies observers
 * through the setter. finalize stops the feed listener.
 */
package daily.prompt.mobile

import daily.prompt.model.Writing
import daily.prompt.model.WritingFeed
import skip.lib.Result
import skip.lib.print
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

open class WritingDetailViewModel: ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()
    private var writingRepository = WritingFeed()
    internal open var writing: Writing
        get() = _writing.wrappedValue.sref({ this.writing = it })
        set(newValue) {
            // Observers are told before the stored value changes.
            objectWillChange.send()
            _writing.wrappedValue = newValue.sref()
        }
    internal var _writing: Published<Writing>
    private var writingId: String

    constructor(writing: Writing) {
        this._writing = Published(writing)
        // Kept apart from writing so every fetch uses the id given at construction.
        this.writingId = writing.id
    }

    internal open fun fetchWriting() {
        writingRepository.loadWriting(writingId) { result ->
            when (result) {
                is Result.SuccessCase -> {
                    // An empty success result leaves the current writing unchanged.
                    if (!result.associated0.isEmpty) {
                        result.associated0.first.sref()?.let {
                            writing = it
                        }
                    }
                }
                is Result.FailureCase -> {
                    // A failure is only logged, and the writing shown stays as it was.
                    print("faield to get writing", result.associated0.localizedDescription)
                }
            }
        }
    }

    open fun finalize() {
        writingRepository.stopListening()
    }
}
