/*
 * Downloads image bytes with the shared URLSession, starting from either a string or a parsed URL.
 * The string overload parses first and throws RetriverError.invalidUrl when the parse yields null.
 * Both overloads run inside Async.run and return only the data part of the response pair.
 */
package daily.prompt.mobile

import skip.foundation.Data
import skip.foundation.URL
import skip.foundation.URLSession
import skip.lib.Async
import skip.lib.NullReturnException
import skip.lib.sref

internal class ImageRetriver {
    sealed class RetriverError: Exception(), skip.lib.Error {
        class InvalidUrlCase: RetriverError() {

            override fun equals(other: Any?): Boolean {
                return other is RetriverError.InvalidUrlCase
            }

            override fun hashCode(): Int {
                // All InvalidUrlCase instances compare equal, so they share one fixed hash.
                return -1490812056
            }
        }

        companion object {
            /**
             * Each access builds a new instance, and equality checks the type rather than
             * identity.
             */
            val invalidUrl: RetriverError
                get() = InvalidUrlCase()
        }
    }

    internal suspend fun fetch(imageUrl: String): Data {
        return Async.run l@{ ->
            val url = try { URL(string = imageUrl) } catch (_: NullReturnException) { null }
            // An unparsable string fails here, before any network request starts.
            if (url == null) throw RetriverError.invalidUrl
            URLSession.shared.data(from = url).component1().sref()
        }
    }

    internal suspend fun fetch(imageURL: URL): Data {
        return Async.run l@{ ->
            return@l URLSession.shared.data(from = imageURL).component1().sref()
        }
    }
}
