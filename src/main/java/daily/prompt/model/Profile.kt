/*
 * Builds a Profile from a Firestore-style dictionary and falls back to defaults for any key that
 * is missing or has the wrong type: an empty user id, zero counts, null text fields and no score.
 * Each property setter wraps its write in willmutate/didmutate, so the MutableStruct machinery
 * sees every change. The private copy constructor backs scopy() and copies each stored field one
 * at a time.
 */
package daily.prompt.model

import skip.lib.Dictionary
import skip.lib.MutableStruct
import skip.lib.sref

@Suppress("MUTATION_WARNING")
class Profile: MutableStruct {

    constructor(data: Dictionary<String, Any?>) {
        userId = (data.get("user_id") as? String) ?: ""
        displayName = data.get("display_name") as? String
        description = data.get("description") as? String
        // `as? Long` gives null for any value that is not a Long, so a count stored as an Int
        // reads as 0L rather than failing.
        followers = (data.get("followers") as? Long) ?: 0L
        following = (data.get("following") as? Long) ?: 0L
        writings = (data.get("writings") as? Long) ?: 0L
        // Score is built only when "score" holds a dictionary; otherwise this.score keeps its null
        // default.
        var score = (data.get("score") as? Dictionary<String, Any>).sref()
        if (score != null) {
            this.score = Score(score)
        }
    }

    /**
     * The cast assumes the argument is a Profile, which holds when it is called from scopy().
     */
    private constructor(copy: MutableStruct) {
        val copy = copy as Profile
        userId = copy.userId
        displayName = copy.displayName
        description = copy.description
        followers = copy.followers
        following = copy.following
        writings = copy.writings
        score = copy.score
    }

    var userId: String = ""
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var displayName: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var description: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var followers: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var following: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var writings: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The getter hands sref a closure that assigns back through this setter, so a write routed
     * through that closure also triggers willmutate/didmutate.
     */
    var score: Score? = null
        get() = field.sref({ this.score = it })
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }

    @Suppress("NAME_SHADOWING")
    override fun scopy(): MutableStruct = Profile(this)

    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    override fun didmutate() = super<MutableStruct>.didmutate()
    override fun willmutate() = super<MutableStruct>.willmutate()

    companion object {
    }
}
