/*
 * Names the three prompt kinds, whose raw strings match the case names. Encoding writes the raw
 * string as a single value, and decoding goes through PromptTypeParser, which rejects unknown
 * strings.
 */
package daily.prompt.model

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class PromptKind(override val rawValue: String) : Codable, RawRepresentable<String> {
    image("image"),
    text("text"),
    noPrompt("noPrompt");

    override fun encode(to: Encoder) { to.singleValueContainer().encode(rawValue) }

    companion object : DecodableCompanion<PromptKind> {
        @Throws(ErrorException::class)
        override fun init(from: Decoder): PromptKind = PromptTypeParser.decode(from)
    }
}
