/*
 * Holds the profile screen's state and fills it through one ProfileWatcher: getInitialData starts
 * a profile watch and a writings watch, and their callbacks write into published properties whose
 * setters notify observers before each change. Writings arrive in pages of up to 20 and are merged
 * into the current list by id, kept newest first. hasMoreData records whether the last page came
 * back full, and isLoading gates both the loading placeholder and further page requests. finalize
 * stops the watcher.
 */
package daily.prompt.mobile

import daily.prompt.model.Profile
import daily.prompt.model.ProfileWatcher
import daily.prompt.model.Writing
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Result
import skip.lib.arrayOf
import skip.lib.print
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

@Suppress("MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT")
open class ProfileViewModel: ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()

    internal var _writings: Published<Array<Writing>> = Published(arrayOf())
    internal var _hasMoreData: Published<Boolean> = Published(false)
    /**
     * Starts true so the placeholder shows before any data. A writings fetch clears it, whether it
     * succeeds or fails.
     */
    internal var _isLoading: Published<Boolean> = Published(true)
    internal var _profile: Published<Profile?> = Published(null)

    private val profileRepository = ProfileWatcher()

    internal open var profile: Profile?
        get() = _profile.wrappedValue.sref({ this.profile = it })
        set(newValue) {
            // Sends the change notice before storing, so observers are told ahead of the new
            // value.
            objectWillChange.send()
            _profile.wrappedValue = newValue.sref()
        }
    internal open var userId: String

    internal open var writings: Array<Writing>
        get() = _writings.wrappedValue.sref({ this.writings = it })
        set(newValue) {
            objectWillChange.send()
            _writings.wrappedValue = newValue.sref()
        }

    internal open var hasMoreData: Boolean
        get() = _hasMoreData.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _hasMoreData.wrappedValue = newValue
        }

    internal open var isLoading: Boolean
        get() = _isLoading.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _isLoading.wrappedValue = newValue
        }

    /**
     * Page size passed to watchWritings; also the count that decides hasMoreData.
     */
    private val limit = 20


    constructor(userId: String) {
        this.userId = userId
    }

    private fun getProfile() {
        // A success replaces profile; a failure is only printed and leaves the previous profile in
        // place.
        profileRepository.watchProfile(userId) { result ->
            when (result) {
                is Result.SuccessCase -> profile = result.associated0
                is Result.FailureCase -> print("failed to load user profile", result.associated0.localizedDescription)
            }
        }
    }

    // Replaces writings with a matching id, inserts new ones and keeps the list newest first
    private fun getUpdatedWritingList(newWriting: Array<Writing>): Array<Writing> {
        var updatedList = writings.sref()

        // Works on a copy of writings, so observers see a single change when fetchWritings assigns
        // the result.
        newWriting.forEach { writing ->
            val index = updatedList.firstIndex { it.id == writing.id }

            // A writing already present by id is replaced where it sits, so this branch does not
            // re-sort.
            if (index != null) {
                updatedList[index] = writing.sref()
            } else {
                // A new writing goes to the front, then the whole list is re-sorted with later
                // createdAt first; e.g. times [5, 2] plus a new 3 become [3, 5, 2], then [5, 3,
                // 2]. A missing createdAt counts as now, so such writings sort to the top.
                updatedList.insert(writing, at = 0)

                updatedList.sort { a, b ->
                    val adate = a.createdAt ?: Date()
                    val bdate = b.createdAt ?: Date()
                    adate > bdate
                }
            }
        }

        return updatedList.sref()
    }

    internal open fun fetchWritings() {
        // Results are merged by id rather than appended, so a writing returned again in another
        // result does not appear twice.
        profileRepository.watchWritings(userId, limit) { result ->
            when (result) {
                is Result.SuccessCase -> {
                    val data = result.associated0
                    writings = getUpdatedWritingList(data)
                    // A full page suggests more may exist: 20 returned sets true, 7 sets false.
                    hasMoreData = data.count == limit
                    isLoading = false
                }
                is Result.FailureCase -> {
                    // A failure logs and ends loading; writings and hasMoreData keep their previous
                    // values.
                    print("failed to load writing list", result.associated0.localizedDescription)
                    isLoading = false
                }
            }
        }
    }

    internal open fun getInitialData() {
        getProfile()
        fetchWritings()
    }

    open fun finalize() {
        profileRepository.stop()
    }
}
