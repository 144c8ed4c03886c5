/*
 * Holds a score as an optional all-time total and last-update time. A score is built either from a
 * Codable decoder or from a raw dictionary, both keyed by snake_case names. Each setter wraps the
 * write in willmutate and didmutate, and scopy copies through the private constructor, so the
 * class behaves as a MutableStruct value.
 */
package daily.prompt.model

import skip.foundation.Date
import skip.foundation.ISO8601DateFormatter
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

class Score : Codable, MutableStruct {
    var lastUpdatedAt: Date? = null
        get() = field.sref({ this.lastUpdatedAt = it })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    var allTime: Long? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Decoding and encoding use these keys, while the dictionary constructor repeats the same
     * strings by hand.
     */
    enum class CodingKeys(override val rawValue: String) : CodingKey, RawRepresentable<String> {
        lastUpdatedAt("last_updated_at"),
        allTime("all_time");
    }

    constructor(from: Decoder) {
        val container = from.container(CodingKeys::class)
        lastUpdatedAt = container.decodeIfPresent(Date::class, forKey = CodingKeys.lastUpdatedAt)
        allTime = container.decodeIfPresent(Long::class, forKey = CodingKeys.allTime)
    }

    override fun encode(to: Encoder) {
        val container = to.container(CodingKeys::class)
        // Null fields are left out rather than written as null, so a decoded score that lacked a
        // key encodes back without it.
        container.encodeIfPresent(lastUpdatedAt, forKey = CodingKeys.lastUpdatedAt)
        container.encodeIfPresent(allTime, forKey = CodingKeys.allTime)
    }

    constructor(data: Dictionary<String, Any>) {
        // A value stored as any other type, such as Int or Double, fails the cast and leaves
        // allTime null.
        allTime = data["all_time"] as? Long
        val isoDateString = data["last_updated_at"] as? String
        if (isoDateString != null) {
            // An unparsable string makes date(from:) return null, leaving lastUpdatedAt null.
            // Unlike the decoder path, this path expects an ISO 8601 string rather than a Date.
            lastUpdatedAt = ISO8601DateFormatter().date(from = isoDateString)
        }
    }

    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING") val copy = copy as Score
        this.lastUpdatedAt = copy.lastUpdatedAt
        this.allTime = copy.allTime
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = Score(this)

    companion object : DecodableCompanion<Score> {
        override fun init(from: Decoder): Score = Score(from = from)
    }
}
