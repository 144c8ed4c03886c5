/*
 * Turns stored genre labels into Genre values. decode reads one string from a single-value
 * container and passes it to fromRawValue, which matches exact, case-sensitive labels such as
 * "Crime, mystery & thriller".
 */
package daily.prompt.model

import skip.lib.Decoder
import skip.lib.ErrorException
import skip.lib.SingleValueDecodingContainer

internal object GenreCodec {
    fun fromRawValue(rawValue: String): Genre? {
        when (rawValue) {
            "Horror" -> return Genre.horror
            "Humour" -> return Genre.humour
            "Poetry" -> return Genre.poetry
            "Crime, mystery & thriller" -> return Genre.crimeMysteryThriller
            "Western" -> return Genre.western
            "Romance" -> return Genre.romance
            "Mystery" -> return Genre.mystery
            "Crime" -> return Genre.crime
            "Drama" -> return Genre.drama
            "Action & adventure" -> return Genre.actionAndAdventure
            "Science fiction" -> return Genre.scienceFiction
            "Fantasy" -> return Genre.fantasy
            "Adventure" -> return Genre.adventure
            "YA fiction" -> return Genre.yaFiction
            "Thriller" -> return Genre.thriller
            "Action" -> return Genre.action
            else -> return null
        }
    }

    fun decode(from: Decoder): Genre {
        val container: SingleValueDecodingContainer = from.singleValueContainer()
        val rawValue: String = container.decode(String::class)
        // A label with no match, for example "horror" in lower case, makes fromRawValue return
        // null. It is then thrown as an ErrorException wrapping a NullPointerException, so
        // decoding fails rather than falling back to a default genre.
        return fromRawValue(rawValue) ?: throw ErrorException(NullPointerException())
    }
}
