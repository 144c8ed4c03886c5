/*
 * Holds the prompt detail screen's state and loads its writings page by page from a WritingFeed.
 * Each published setter sends objectWillChange before storing, so observers re-render.
 * fetchWritings sets isLoading, and its callback merges the new page and then updates hasMoreData
 * and isLoading.
 */
package daily.prompt.mobile

import daily.prompt.model.Prompt
import daily.prompt.model.Writing
import daily.prompt.model.WritingFeed
import skip.lib.Array
import skip.lib.Result
import skip.lib.arrayOf
import skip.lib.print
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/// View model for the prompt detail screen.
@Suppress("MUST_BE_INITIALIZED")
open class PromptDetailViewModel(prompt: Prompt) : ObservableObject {
    internal open var prompt: Prompt
        get() = field.sref({ this.prompt = it })
        set(newValue) {
            field = newValue.sref()
        }

    override val objectWillChange = ObservableObjectPublisher()

    /// Writings for the selected prompt.
    internal open var writings: Array<Writing>
        get() = _writings.wrappedValue.sref({ this.writings = it })
        set(newValue) {
            objectWillChange.send()
            _writings.wrappedValue = newValue.sref()
        }
    internal var _writings: Published<Array<Writing>> = Published(arrayOf())

    /// Whether writings are being loaded.
    internal open var isLoading: Boolean
        get() = _isLoading.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _isLoading.wrappedValue = newValue
        }
    /**
     * Starts true so the screen shows its loading state before the first fetch returns.
     */
    internal var _isLoading: Published<Boolean> = Published(true)

    internal open var hasMoreData: Boolean
        get() = _hasMoreData.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _hasMoreData.wrappedValue = newValue
        }
    internal var _hasMoreData: Published<Boolean> = Published(false)

    private val writingRepository = WritingFeed()
    /**
     * Page size: a response of exactly this many writings is taken to mean more may follow.
     */
    private val limit = 10

    init {
        this.prompt = prompt
    }

    internal open fun fetchWritings() {
        isLoading = true
        writingRepository.loadPromptWritings(prompt.id, limit) { result ->
            when (result) {
                is Result.SuccessCase -> {
                    val writings = result.associated0
                    // Merged into the existing list rather than replacing it, so earlier pages
                    // stay shown.
                    this.writings = Writing.mergeWritings(this.writings, writings)
                    // With limit 10, a page of 10 leaves hasMoreData true, while a page of 7 or 0
                    // sets it false and stops further paging.
                    hasMoreData = writings.count == limit
                    isLoading = false
                }
                is Result.FailureCase -> {
                    val error = result.associated0
                    print("failed to load prompt writing list", error.localizedDescription)
                    // On failure the list and hasMoreData keep their old values, and only loading
                    // ends.
                    isLoading = false
                }
            }
        }
    }

    open fun finalize() {
        writingRepository.stopListening()
    }
}
