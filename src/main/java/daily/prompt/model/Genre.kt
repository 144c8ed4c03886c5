/*
 * Lists writing genres, each bound to a display string that is also its encoded form. Encoding
 * writes that string as a single value, and decoding is handed to GenreCodec.
 */
package daily.prompt.model

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class Genre(override val rawValue: String) : Codable, RawRepresentable<String> {
    scienceFiction("Science fiction"),
    romance("Romance"),
    horror("Horror"),
    actionAndAdventure("Action & adventure"),
    drama("Drama"),
    poetry("Poetry"),
    humour("Humour"),
    western("Western"),
    yaFiction("YA fiction"),
    fantasy("Fantasy"),
    /**
     * This combined case has its own raw string, separate from the crime, mystery and thriller
     * cases below.
     */
    crimeMysteryThriller("Crime, mystery & thriller"),
    action("Action"),
    adventure("Adventure"),
    crime("Crime"),
    mystery("Mystery"),
    thriller("Thriller");

    override fun encode(to: Encoder) { to.singleValueContainer().encode(rawValue) }

    companion object : DecodableCompanion<Genre> {
        @Throws(ErrorException::class)
        override fun init(from: Decoder): Genre = GenreCodec.decode(from)
    }
}
