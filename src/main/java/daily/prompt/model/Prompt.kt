/*
 * Models a writing prompt that is mutated in place with MutableStruct notifications on every
 * write, and that can be built from a Firestore-style dictionary or from a Decoder. The two paths
 * fill fields differently: the dictionary path falls back to defaults for missing or unknown
 * values, while the Decoder path leaves optional fields null and throws on required or unknown
 * ones. Encoding, equality and hashing all cover the same six fields. Category raw values are
 * display strings, and one lookup in the companion serves both the dictionary path and category
 * decoding.
 */
package daily.prompt.model

import skip.foundation.URL
import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.NullReturnException
import skip.lib.RawRepresentable
import skip.lib.arrayOf

class Prompt: Identifiable<String>, Codable, MutableStruct {
    override var id: String = ""
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var text: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var instructions: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var promptType: PromptKind = PromptKind.noPrompt
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var category: PromptCategory? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The backing field has no setter notifications of its own; all writes go through
     * imageURLValue, which is the value encoded under the imageURL key.
     */
    private var imageURL: String? = null
    var imageURLValue: String?
        get() = imageURL
        set(newValue) {
            willmutate()
            imageURL = newValue
            didmutate()
        }
    /**
     * A null imageURL is tried as an empty string. A parse failure surfaces as NullReturnException
     * and is turned into null here.
     */
    val imageURLURL: URL?
        get() {
            try {
                return URL(string = imageURL ?: "")
            } catch (_: NullReturnException) {
                return null
            }
        }

    constructor(id: String, text: String?, instructions: String?, promptType: PromptKind, category: PromptCategory?, imageURL: String?) {
        this.id = id
        this.text = text
        this.instructions = instructions
        this.promptType = promptType
        this.category = category
        this.imageURLValue = imageURL
    }

    /**
     * Instructions and imageURL default to "" rather than null. An unknown promptType becomes
     * noPrompt, and an unknown category such as "Essay" gets null from categoryFromRawValue and
     * then storyStarter.
     */
    constructor(data: Dictionary<String, Any?>) {
        id = (data.get("id") as? String) ?: ""
        text = data.get("text") as? String
        instructions = (data.get("instructions") as? String) ?: ""
        promptType = PromptTypeParser.fromRawValue((data.get("promptType") as? String) ?: "") ?: PromptKind.noPrompt
        imageURLValue = (data.get("imageURL") as? String) ?: ""
        category = Prompt.categoryFromRawValue((data.get("category") as? String) ?: "") ?: PromptCategory.storyStarter
    }

    /**
     * The cast assumes a Prompt, as passed by scopy(). The image field is copied through
     * imageURLValue so it reaches the private backing field.
     */
    private constructor(copy: MutableStruct) {
        val copy = copy as Prompt
        id = copy.id
        text = copy.text
        instructions = copy.instructions
        promptType = copy.promptType
        category = copy.category
        imageURLValue = copy.imageURLValue
    }

    // CodingKeys are declared at the bottom of the class
    enum class PromptCategory(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, RawRepresentable<String> {
        storyStarter("Story Starter"),
        writingObstacles("Writing Obstacle"),
        wordPlay("Word Play"),
        poemStarter("Poem Starter"),
        visualPrompt("Visual Prompt"),
        recentPrompt("Recent Prompt"),
        competitionPrompt("Competition Prompt");

        override fun encode(to: Encoder) {
            to.singleValueContainer().encode(rawValue)
        }

        companion object: CaseIterableCompanion<PromptCategory>, DecodableCompanion<PromptCategory> {
            @Throws(ErrorException::class)
            override fun init(from: Decoder): PromptCategory = Prompt.decodeCategory(from)

            /**
             * This lists the cases in declaration order.
             */
            override val allCases: Array<PromptCategory>
                get() = arrayOf(storyStarter, writingObstacles, wordPlay, poemStarter, visualPrompt, recentPrompt, competitionPrompt)
        }
    }

    override fun scopy(): MutableStruct = Prompt(this)

    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    override fun didmutate() = super<MutableStruct>.didmutate()
    override fun willmutate() = super<MutableStruct>.willmutate()

    /**
     * id and promptType use decode and throw if they are absent. The other fields use
     * decodeIfPresent and stay null, with none of the dictionary constructor's defaults.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        id = container.decode<String>(kotlin.String::class, forKey = CodingKeys.id)
        text = container.decodeIfPresent(kotlin.String::class, forKey = CodingKeys.text)
        instructions = container.decodeIfPresent(kotlin.String::class, forKey = CodingKeys.instructions)
        promptType = container.decode<PromptKind>(PromptKind::class, forKey = CodingKeys.promptType)
        category = container.decodeIfPresent(PromptCategory::class, forKey = CodingKeys.category)
        imageURLValue = container.decodeIfPresent(kotlin.String::class, forKey = CodingKeys.imageURL)
    }

    /**
     * Null optionals are left out of the output instead of being written as null, which mirrors
     * decodeIfPresent when reading.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encodeIfPresent(text, forKey = CodingKeys.text)
        container.encodeIfPresent(instructions, forKey = CodingKeys.instructions)
        container.encode(promptType, forKey = CodingKeys.promptType)
        container.encodeIfPresent(category, forKey = CodingKeys.category)
        container.encodeIfPresent(imageURLValue, forKey = CodingKeys.imageURL)
    }

    /**
     * Equality compares the same six fields that hashCode combines, so equal prompts always
     * produce equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Prompt) return false
        return this.id == other.id && this.text == other.text && this.instructions == other.instructions && this.promptType == other.promptType && this.category == other.category && this.imageURLValue == other.imageURLValue
    }

    /**
     * The fields are folded in a fixed order, starting from 1. Changing that order changes every
     * hash value.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, id)
        result = Hasher.combine(result, text)
        result = Hasher.combine(result, instructions)
        result = Hasher.combine(result, promptType)
        result = Hasher.combine(result, category)
        result = Hasher.combine(result, imageURLValue)
        return result
    }

    /**
     * The imageURL key stands for the imageURLValue property.
     */
    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        id("id"),
        text("text"),
        instructions("instructions"),
        promptType("promptType"),
        category("category"),
        imageURL("imageURL");
    }

    companion object: DecodableCompanion<Prompt> {
        /**
         * The match is exact and case-sensitive: "story starter" or "Writing Obstacles" returns
         * null.
         */
        fun categoryFromRawValue(rawValue: String): PromptCategory? {
            return when (rawValue) {
                "Story Starter" -> PromptCategory.storyStarter
                "Writing Obstacle" -> PromptCategory.writingObstacles
                "Word Play" -> PromptCategory.wordPlay
                "Poem Starter" -> PromptCategory.poemStarter
                "Visual Prompt" -> PromptCategory.visualPrompt
                "Recent Prompt" -> PromptCategory.recentPrompt
                "Competition Prompt" -> PromptCategory.competitionPrompt
                else -> null
            }
        }

        /**
         * A string with no matching category throws an ErrorException that wraps a
         * NullPointerException.
         */
        @Throws(ErrorException::class)
        fun decodeCategory(from: Decoder): PromptCategory {
            val container = from.singleValueContainer()
            val rawValue = container.decode<String>(String::class)
            return categoryFromRawValue(rawValue) ?: throw ErrorException(NullPointerException())
        }

        override fun init(from: Decoder): Prompt = Prompt(from = from)
    }
}
