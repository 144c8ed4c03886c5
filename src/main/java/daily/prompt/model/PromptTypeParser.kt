/*
 * Maps raw strings to PromptKind by exact, case-sensitive match. fromRawValue returns null for
 * anything else, while decode throws.
 */
package daily.prompt.model

import skip.lib.Decoder
import skip.lib.ErrorException

object PromptTypeParser {
    fun fromRawValue(rawValue: String): PromptKind? = when (rawValue) {
        "text" -> PromptKind.text
        "image" -> PromptKind.image
        "noPrompt" -> PromptKind.noPrompt
        else -> null
    }

    @Throws(ErrorException::class)
    fun decode(from: Decoder): PromptKind {
        val rawValue = from.singleValueContainer().decode(String::class)
        // An unknown string such as "Image" throws an ErrorException wrapping a
        // NullPointerException.
        return fromRawValue(rawValue) ?: throw ErrorException(NullPointerException())
    }
}
