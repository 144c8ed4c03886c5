/*
 * Holds the observable loading state of one image. A load call first publishes loading, then
 * answers from an ImageCache hit or fetches through ImageRetriver. It then publishes success with
 * the bytes or failed with the error, and caches only freshly fetched data. All state changes go
 * through setCurrentState, which signals objectWillChange before assigning, so observers read
 * currentState after each step.
 */
package daily.prompt.mobile

import skip.foundation.Data
import skip.foundation.URL
import skip.lib.Error
import skip.lib.MainActor
import skip.lib.aserror
import skip.lib.print
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

class CachedImageManager: ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()
    /**
     * This is null until the first load, and readers handle null separately from loading.
     */
    internal var _currentState = Published<CurrentState?>(null)

    /**
     * Its one case, validUrl, is what a load with a null URL publishes as its failure.
     */
    sealed class CachedImageError: Exception(), Error {

        class ValidUrlCase: CachedImageError() {
            override fun equals(other: Any?): Boolean {
                return other is CachedImageError.ValidUrlCase
            }
            /**
             * The fixed hash fits equals, which treats every ValidUrlCase as equal.
             */
            override fun hashCode(): Int {
                return -865858109
            }
        }
        companion object {
            /**
             * Each read builds a new instance, which still compares equal through equals.
             */
            val validUrl: CachedImageError
                get() = ValidUrlCase()
        }
    }

    sealed class CurrentState {
        class LoadingCase: CurrentState()
        /**
         * Here associated0 and data hold the same value, and likewise associated0 and error in
         * FailedCase.
         */
        class SuccessCase: CurrentState {
            val associated0: Data
            val data: Data
            constructor(associated0: Data) {
                this.associated0 = associated0
                this.data = associated0
            }
        }
        class FailedCase: CurrentState {
            val associated0: Error
            val error: Error
            constructor(associated0: Error) {
                this.associated0 = associated0
                this.error = associated0
            }
        }
        companion object {
            val loading: CurrentState = LoadingCase()
            fun success(data: Data): CurrentState {
                return SuccessCase(data)
            }
            fun failed(error: Error): CurrentState {
                return FailedCase(error)
            }
        }

        /**
         * Two failures count as equal when their localizedDescription strings match, even if they
         * are different errors. Successes compare their Data values, and loading equals only
         * loading.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is CurrentState) return false
            when (this) {
                is LoadingCase -> {
                    when (other) {
                        is LoadingCase -> return true
                        else -> return false
                    }
                }
                is FailedCase -> {
                    val error = this.associated0
                    when (other) {
                        is FailedCase -> {
                            return error.localizedDescription == other.associated0.localizedDescription
                        }
                        else -> return false
                    }
                }
                is SuccessCase -> {
                    val data = this.associated0
                    when (other) {
                        is SuccessCase -> {
                            return data == other.associated0
                        }
                        else -> return false
                    }
                }
            }
        }
    }

    private val imageRetriver = ImageRetriver()

    internal suspend fun load(imageUrl: String?, cache: ImageCache = ImageCache.shared) {
        MainActor.run {
            // Loading is published even when the cache will answer at once, so observers see
            // loading, then success.
            setCurrentState(CurrentState.loading)

            if (imageUrl == null) {
                setCurrentState(CurrentState.failed(CachedImageError.validUrl))
                return@run
            }

            // The cache is keyed by the raw string exactly as passed in.
            val cachedData = cache.object_(imageUrl)
            if (cachedData != null) {
                setCurrentState(CurrentState.success(cachedData)) // success from cache
                return@run
            }

            try {
                val data = imageRetriver.fetch(imageUrl)
                setCurrentState(CurrentState.success(data))
                // The cache is written only after a successful fetch, so a failed URL is fetched
                // again on the next load.
                cache.setCache(data, imageUrl)
            } catch (error: Throwable) {
                // Any Throwable is turned into an Error so it can be stored in the failed state.
                val aserror: Error = error.aserror()
                setCurrentState(CurrentState.failed(aserror))
                print(aserror)
            }
        }
    }

    internal suspend fun load(imageUrl: URL?, cache: ImageCache = ImageCache.shared) {
        MainActor.run {
            setCurrentState(CurrentState.loading)

            if (imageUrl == null) {
                setCurrentState(CurrentState.failed(CachedImageError.validUrl))
                return@run
            }

            // Keying by absoluteString lets this overload and the string overload share an entry
            // when the strings match.
            val imageKey = imageUrl.absoluteString

            val cachedData = cache.object_(imageKey)
            if (cachedData != null) {
                print("get image from cache")
                setCurrentState(CurrentState.success(cachedData)) // success from cache
                print("🔥 fetching image from cache: ${imageKey}")
                return@run
            }

            try {
                val data = imageRetriver.fetch(imageUrl)
                setCurrentState(CurrentState.success(data))
                cache.setCache(data, imageKey)
                print("🧊 Caching image: ${imageKey}")
            } catch (error: Throwable) {
                val aserror: Error = error.aserror()
                setCurrentState(CurrentState.failed(aserror))
                print(aserror)
            }
        }
    }

    private fun setCurrentState(newValue: CurrentState) {
        // The will-change signal goes out before the value is replaced, as the ObservableObject
        // pattern expects.
        objectWillChange.send()
        _currentState.wrappedValue = newValue
    }

    internal val currentState: CurrentState?
        get() = _currentState.wrappedValue
}
