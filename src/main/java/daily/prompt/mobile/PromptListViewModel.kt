/*
 * Holds a growing list of prompts for a UI to observe, with flags for loading and for whether more
 * may exist. Each setter fires objectWillChange before storing, so observers hear of every
 * assignment. initialLoading makes sure a user is signed in, reusing the current ID or signing in
 * anonymously, then loads the first batch. Each later loadRecentPrompt call appends whatever the
 * loader returns, and all this work runs on the main actor.
 */
package daily.prompt.mobile

import daily.prompt.model.AuthActor
import daily.prompt.model.Prompt
import daily.prompt.model.PromptLoader
import skip.lib.Array
import skip.lib.MainActor
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.print
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

open class PromptListViewModel: ObservableObject {

    override val objectWillChange = ObservableObjectPublisher()

    // Writes through the returned copy (e.g. append) are stored back via the setter
    internal open var prompts: Array<Prompt>
        get() = _prompts.wrappedValue.sref({ this.prompts = it })
        set(newValue) {
            objectWillChange.send()
            _prompts.wrappedValue = newValue.sref()
        }
    internal var _prompts: Published<Array<Prompt>> = Published(arrayOf())

    internal open var hasMoreData: Boolean
        get() = _hasMoreData.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _hasMoreData.wrappedValue = newValue
        }
    /**
     * Starts true, so more data is assumed until a load says otherwise.
     */
    internal var _hasMoreData: Published<Boolean> = Published(true)

    internal open var isLoading: Boolean
        get() = _isLoading.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _isLoading.wrappedValue = newValue
        }
    /**
     * Starts true, so the view shows loading before initialLoading runs.
     */
    internal var _isLoading: Published<Boolean> = Published(true)

    private var promptRepository: PromptLoader

    /**
     * Batch size; hasMoreData compares each returned count against it.
     */
    private val limit: Int = 20

    init {
        this.promptRepository = PromptLoader()
    }

    internal open suspend fun initialLoading(): Unit = MainActor.run {
        this.isLoading = true
        // Sign-in failures are only printed, so the prompt load still runs.
        this.signIn()
        this.loadRecentPrompt()
    }

    private suspend fun signIn(): Unit = MainActor.run {
        try {
            val currentUserId = AuthActor.currentUserID
            if (currentUserId != null) {
                print("Current user Id: ${currentUserId}")
                return@run
            }
            val userId = AuthActor.signInAnonymously()
            print("sign In anonymously: ${userId}")
        } catch (error: Throwable) {
            print("failed to sign in", error.aserror().localizedDescription)
        }
    }

    internal open suspend fun loadRecentPrompt(): Unit = MainActor.run {
        try {
            this.isLoading = true
            val newPrompts = this.promptRepository.load(this.limit)
            // The append goes through the getter's copy, whose callback writes it back through the
            // setter and so notifies observers.
            this.prompts.append(contentsOf = newPrompts)
            // A full batch means more may exist: 20 returned gives true, 7 gives false.
            this.hasMoreData = newPrompts.count == this.limit
            this.isLoading = false
        } catch (error: Throwable) {
            print("failed to load prompt list", error.aserror().localizedDescription)
            // Clears the flag so the UI is not left loading; prompts and hasMoreData keep their
            // earlier values.
            this.isLoading = false
        }
    }
}
