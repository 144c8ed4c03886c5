/*
 * Backs the writing list with published writings, isLoading and hasMoreData. Each setter calls
 * objectWillChange.send before it stores. getWritingList marks loading, requests up to limit
 * writings and merges them into the current array. Loading is turned off on both success and
 * failure. Rows read hasMoreData to decide whether to page further, and finalize stops the feed
 * listener.
 */
package daily.prompt.mobile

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

open class WritingListViewModel: ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()
    internal open var writings: Array<Writing>
        get() = _writings.wrappedValue.sref({ this.writings = it })
        set(newValue) {
            objectWillChange.send()
            _writings.wrappedValue = newValue.sref()
        }
    internal var _writings: Published<Array<Writing>> = Published(arrayOf<Writing>())
    internal open var isLoading: Boolean
        get() = _isLoading.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _isLoading.wrappedValue = newValue
        }
    /**
     * Starts true, so the placeholder shows before the first result arrives.
     */
    internal var _isLoading: Published<Boolean> = Published(true)
    internal open var hasMoreData: Boolean
        get() = _hasMoreData.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _hasMoreData.wrappedValue = newValue
        }
    /**
     * Starts false; only a successful load can set it.
     */
    internal var _hasMoreData: Published<Boolean> = Published(false)

    private val limit = 20
    private val writingRepository = WritingFeed()

    internal open fun getWritingList() {
        isLoading = true
        writingRepository.loadWritings(limit) { result ->
            when (result) {
                is Result.SuccessCase -> {
                    // The new page is combined with the existing array instead of replacing it, so
                    // earlier pages stay.
                    writings = Writing.mergeWritings(writings, result.associated0)
                    // A full page (20 of 20) means more may exist. A page of 13 sets false, which
                    // stops row-triggered loads.
                    hasMoreData = result.associated0.count == limit
                    isLoading = false
                }
                is Result.FailureCase -> {
                    print("failed to load writing list", result.associated0.localizedDescription)
                    // Clearing the flag on failure hides the loading placeholder.
                    isLoading = false
                }
            }
        }
    }

    open fun finalize() {
        writingRepository.stopListening()
    }
}
