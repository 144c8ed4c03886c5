/*
 * Defines the prompt error type, whose only case is NotFound. Any two NotFound values compare
 * equal and share a constant hash. errorDescription returns a localized message, and the
 * notFound() factory builds the case for callers such as the profile watcher.
 */
package daily.prompt.model

import skip.foundation.LocalizedError
import skip.foundation.NSLocalizedString
import skip.lib.Error

sealed class PromptError: Exception(), Error, LocalizedError {

    class NotFound : PromptError() {
        override fun equals(other: Any?): Boolean = other is NotFound

        override fun hashCode(): Int {
            return 472347252
        }
    }

    override val errorDescription: String?
        get() {
            // The when has no else branch because NotFound is the only subclass of the sealed
            // class; adding a case requires a branch here.
            return when (this) {
                is PromptError.NotFound -> NSLocalizedString("Prompt doesn't seem to exist.", comment = "There seems to be an issue finding the prompt. Please force quit the app and try again when you have better internet connection.")
            }
        }

    companion object {
        fun notFound(): PromptError = PromptError.NotFound()
    }
}
