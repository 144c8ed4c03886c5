/*
 * Builds one piece of writing from a document dictionary, filling missing or mistyped fields with
 * empty strings, zeros or null rather than failing. Setters bracket each write with willmutate and
 * didmutate, and scopy copies through the private constructor, so the class acts as a
 * MutableStruct value. Equality and hashing cover the same stored fields. toPrompt rebuilds the
 * prompt from the copied prompt fields, and mergeWritings folds fresh writings into a list by id,
 * keeping it newest first.
 */
package daily.prompt.model

import skip.firebase.firestore.Timestamp
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.sref

/**
 * Non-null properties such as id, comments and title have custom setters and no initializer, and
 * both constructors assign every one of them.
 */
@Suppress("MUST_BE_INITIALIZED")
class Writing : Identifiable<String>, MutableStruct {
    /**
     * Defaults to an empty string when the document has no id. mergeWritings matches on this
     * value, so two writings without an id count as the same one.
     */
    override var id: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var genres: Array<Genre>? = null
        get() = field.sref({ this.genres = it })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    var userID: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var userDisplayName: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var comments: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var likes: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var title: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var text: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var reads: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Stays null when the document lacks a Timestamp, and isMoreRecent then treats it as the
     * current time.
     */
    var createdAt: Date? = null
        get() = field.sref({ this.createdAt = it })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    var wordCount: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var promptID: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var promptText: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var promptInstructions: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var promptImageURL: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var promptCategory: Prompt.PromptCategory? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to noPrompt, and the dictionary constructor also falls back to it for missing or
     * unknown values.
     */
    var promptType: PromptKind = PromptKind.noPrompt
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(data: Dictionary<String, Any>) {
        id = data["id"] as? String ?: ""
        // A missing or non-list genres field leaves genres null rather than empty. Each element is
        // cast to String, and entries for which GenreCodec.fromRawValue yields null are dropped.
        genres = (data["genres"] as? Array<Any>).sref()?.compactMap { GenreCodec.fromRawValue(it as String) }
        userID = data["userID"] as? String
        userDisplayName = data["userDisplayName"] as? String
        // A missing count, or one not stored as Long, becomes 0; likes, reads and wordCount follow
        // the same rule.
        comments = data["comments"] as? Long ?: 0
        likes = data["likes"] as? Long ?: 0
        title = data["title"] as? String ?: ""
        text = data["text"] as? String ?: ""
        reads = data["reads"] as? Long ?: 0
        // Only a Firestore Timestamp is accepted and turned into a Date via dateValue; any other
        // type leaves createdAt null.
        val timestamp = data["createdAt"] as? Timestamp
        if (timestamp != null) {
            createdAt = timestamp.dateValue()
        }
        wordCount = data["wordCount"] as? Long ?: 0
        promptID = data["promptID"] as? String
        promptText = data["promptText"] as? String
        promptInstructions = data["promptInstructions"] as? String
        promptImageURL = data["promptImageURL"] as? String
        val promptCategoryRawValue = data["promptCategory"] as? String ?: ""
        promptCategory = Prompt.categoryFromRawValue(promptCategoryRawValue)
        val promptTypeRawValue = data["promptType"] as? String ?: ""
        // Unlike PromptKind decoding, which throws on unknown strings, this path maps anything
        // unrecognised, including a missing field, to noPrompt.
        promptType = PromptTypeParser.fromRawValue(rawValue = promptTypeRawValue) ?: PromptKind.noPrompt
    }

    /**
     * Field-by-field copy used by scopy; a new stored field must be added here, in equals and in
     * hashCode.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING") val copy = copy as Writing
        this.id = copy.id
        this.genres = copy.genres
        this.userID = copy.userID
        this.userDisplayName = copy.userDisplayName
        this.title = copy.title
        this.text = copy.text
        this.comments = copy.comments
        this.likes = copy.likes
        this.reads = copy.reads
        this.createdAt = copy.createdAt
        this.wordCount = copy.wordCount
        this.promptID = copy.promptID
        this.promptText = copy.promptText
        this.promptInstructions = copy.promptInstructions
        this.promptImageURL = copy.promptImageURL
        this.promptCategory = copy.promptCategory
        this.promptType = copy.promptType
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = Writing(this)

    /**
     * A missing promptID becomes an empty prompt id, while the other prompt fields pass through as
     * they are, null included.
     */
    fun toPrompt(): Prompt = Prompt(
        id = promptID ?: "",
        text = promptText,
        instructions = promptInstructions,
        promptType = promptType,
        category = promptCategory,
        imageURL = promptImageURL
    )

    /**
     * Compares all seventeen stored fields, and the mutation bookkeeping in supdate and
     * smutatingcount takes no part.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Writing) return false
        return id == other.id && genres == other.genres && userID == other.userID &&
            userDisplayName == other.userDisplayName && title == other.title && text == other.text &&
            comments == other.comments && likes == other.likes && reads == other.reads &&
            createdAt == other.createdAt && wordCount == other.wordCount && promptID == other.promptID &&
            promptText == other.promptText && promptInstructions == other.promptInstructions &&
            promptImageURL == other.promptImageURL && promptCategory == other.promptCategory &&
            promptType == other.promptType
    }

    /**
     * Combines the same seventeen fields that equals compares, so equal writings hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, id)
        result = Hasher.combine(result, genres)
        result = Hasher.combine(result, userID)
        result = Hasher.combine(result, userDisplayName)
        result = Hasher.combine(result, title)
        result = Hasher.combine(result, text)
        result = Hasher.combine(result, comments)
        result = Hasher.combine(result, likes)
        result = Hasher.combine(result, reads)
        result = Hasher.combine(result, createdAt)
        result = Hasher.combine(result, wordCount)
        result = Hasher.combine(result, promptID)
        result = Hasher.combine(result, promptText)
        result = Hasher.combine(result, promptInstructions)
        result = Hasher.combine(result, promptImageURL)
        result = Hasher.combine(result, promptCategory)
        result = Hasher.combine(result, promptType)
        return result
    }

    companion object {
        // Replaces writings that share an id; new ones are inserted and the list is re-sorted newest first.
        fun mergeWritings(existWriting: Array<Writing>, with: Array<Writing>): Array<Writing> {
            var merged = existWriting.sref()
            with.forEach { writing ->
                val index = merged.firstIndex { it.id == writing.id }
                if (index != null) {
                    // A replacement keeps its slot and triggers no re-sort, even if its createdAt
                    // changed.
                    merged[index] = writing.sref()
                } else {
                    // The list is re-sorted after each insertion. For example, existing [B 10:00,
                    // A 9:00] plus new C 9:30 gives [C, B, A] after inserting, then [B, C, A]
                    // after sorting.
                    merged.insert(writing, 0)
                    merged.sort { first, second ->
                        isMoreRecent(writing = first, other = second)
                    }
                }
            }
            return merged.sref()
        }

        /**
         * Missing dates are replaced by Date() at each comparison, so undated writings sort as
         * newest. The strict greater-than gives descending order.
         */
        private fun isMoreRecent(writing: Writing, other: Writing): Boolean {
            val date1 = writing.createdAt ?: Date()
            val date2 = other.createdAt ?: Date()
            return date1 > date2
        }
    }
}
