/*
 * Robolectric tests of the model layer against the file-backed document store. They cover prompt
 * and writing paging, live listeners, profiles, anonymous sign-in, and parsing of raw document
 * data. store writes the collections to a fresh temp JSON file and points skip.firestore.data at
 * it; touch marks that file rewritten so live listeners answer again. Callbacks are read right
 * after each call, so the loaders are expected to answer before returning.
 */
package daily.prompt.model

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.firebase.firestore.Firestore
import skip.firebase.firestore.Timestamp
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Error
import skip.lib.Result
import skip.lib.arrayOf
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class DocumentLayerTest {
    /**
     * Truncated to whole seconds, so Instant.toString writes no fractional part into the
     * timestamps that doc builds.
     */
    private val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)

    /** Points the document store at a fresh file holding these collections. */
    private fun store(vararg collections: Pair<String, List<String>>): File {
        val json = collections.joinToString(",", "{", "}") { (name, docs) -> "\"$name\": {${docs.joinToString(",")}}" }
        val file = File.createTempFile("store", ".json").apply { deleteOnExit(); writeText(json) }
        // Each temp file has a new path, so Firestore.firestore() and Auth.auth() both start
        // fresh: a new store and no signed-in user.
        System.setProperty("skip.firestore.data", file.path)
        return file
    }

    /** Marks the store file rewritten and reloads it, so live listeners are called again. */
    private fun touch(file: File) {
        // A stamp that differs from the loaded one is what refresh treats as a rewrite. The
        // firestore() call then reloads the file and answers every live listener before returning.
        file.setLastModified(file.lastModified() + 2000)
        Firestore.firestore()
    }

    /**
     * A null hoursAgo leaves createdAt out, and a negative one dates the document in the future.
     * fields is spliced in raw right after id.
     */
    private fun doc(id: String, hoursAgo: Long?, fields: String = "") =
        "\"$id\": {\"id\": \"$id\"$fields" + (hoursAgo?.let { ", \"createdAt\": {\"__timestamp\": \"${now.minusSeconds(it * 3600)}\"}" } ?: "") + "}"

    private fun writing(id: String, hoursAgo: Long, prompt: String = "a", user: String = "u1", banned: Boolean = false) =
        doc(id, hoursAgo, ", \"promptID\": \"$prompt\", \"userID\": \"$user\", \"banned\": $banned")

    /**
     * A failure result fails the cast, and so fails the test. Items are read as Writing, or else
     * as Prompt.
     */
    private fun <T> ids(result: Result<Array<T>, Error>?): List<String> =
        ((result as Result.SuccessCase).associated0).map { (it as? Writing)?.id ?: (it as Prompt).id }

    @Test
    fun promptPagesHoldOnlyPastPromptsNewestFirstAndContinueAfterTheLast() {
        // Newest first: newest (1 h), mid (10 h), old (30 h). future, 5 h ahead, and undated never
        // appear, and the second page starts after mid.
        store("prompts" to listOf(doc("old", 30), doc("future", -5), doc("newest", 1), doc("undated", null), doc("mid", 10)))
        val loader = PromptLoader()
        runBlocking {
            assertEquals(listOf("newest", "mid"), loader.load(2).map { it.id })
            assertEquals(listOf("old"), loader.load(2).map { it.id })
        }
    }

    @Test
    fun promptWritingsLeaveOutOtherPromptsAndBannedAndPage() {
        // For prompt a, unbanned, newest first: w1 (1 h), w2 (4 h), w3 (5 h). banned and other
        // (prompt b) are skipped.
        store("writings" to listOf(writing("w1", 1), writing("banned", 2, banned = true), writing("other", 3, prompt = "b"), writing("w2", 4), writing("w3", 5)))
        val feed = WritingFeed()
        var page: Result<Array<Writing>, Error>? = null
        feed.loadPromptWritings("a", 2) { page = it }
        assertEquals(listOf("w1", "w2"), ids(page))
        feed.loadPromptWritings("a", 2) { page = it }
        assertEquals(listOf("w3"), ids(page))
    }

    @Test
    fun writingPagesPastTheEndStayEmptyAndOnlyTheLatestPageListens() {
        val file = store("writings" to listOf(writing("w1", 1), writing("w2", 2)))
        val loads = listOf<(WritingFeed, (Result<Array<Writing>, Error>) -> Unit) -> Unit>(
            { feed, done -> feed.loadWritings(2, done) }, { feed, done -> feed.loadPromptWritings("a", 2, done) })
        for (load in loads) {
            val feed = WritingFeed()
            val pages = mutableListOf<List<String>>()
            repeat(3) { load(feed) { pages += ids(it) } }
            // Pages past the end stay empty rather than starting over.
            assertEquals(listOf(listOf("w1", "w2"), listOf(), listOf()), pages)
            touch(file)
            // One rewrite adds one page, not three, so only one of the three registered listeners
            // is still live.
            assertEquals(4, pages.size)
            feed.stopListening()
            touch(file)
            assertEquals(4, pages.size)
        }
    }

    @Test
    fun allWritingsAndOneById() {
        store("writings" to listOf(writing("w1", 3), writing("banned", 2, banned = true), writing("w2", 1, prompt = "b")))
        var result: Result<Array<Writing>, Error>? = null
        WritingFeed().loadWritings(10) { result = it }
        // Every prompt's writings, banned left out, newest first: w2 (1 h) before w1 (3 h).
        assertEquals(listOf("w2", "w1"), ids(result))
        WritingFeed().loadWriting("w1") { result = it }
        assertEquals(listOf("w1"), ids(result))
    }

    @Test
    fun profileFoundAndNotFound() {
        // Profiles are matched on user_id. last_updated_at is a plain ISO string, not the
        // __timestamp form, and is read back as seconds since 1970.
        store("profiles" to listOf("\"x\": {\"user_id\": \"u1\", \"display_name\": \"Ada\", \"followers\": 3, \"score\": {\"all_time\": 7, \"last_updated_at\": \"2025-06-04T10:00:00Z\"}}"))
        var result: Result<Profile, Error>? = null
        ProfileWatcher().watchProfile("u1") { result = it }
        val profile = (result as Result.SuccessCase).associated0
        assertEquals(listOf("Ada", 3L, 7L), listOf(profile.displayName, profile.followers, profile.score?.allTime))
        assertEquals(1749031200.0, profile.score?.lastUpdatedAt?.timeIntervalSince1970)
        ProfileWatcher().watchProfile("nobody") { result = it }
        assertEquals(PromptError.notFound(), (result as Result.FailureCase).associated0)
    }

    @Test
    fun userWritingsArePagedPastTheEndAndOnlyTheLatestPageListens() {
        val file = store("writings" to listOf(writing("w1", 1), writing("theirs", 2, user = "u2"), writing("w2", 3)))
        val watcher = ProfileWatcher()
        val pages = mutableListOf<List<String>>()
        repeat(4) { watcher.watchWritings("u1", 1) { pages += ids(it) } }
        // Page size 1 for u1 gives w1, then w2, since theirs belongs to u2. Later pages stay
        // empty.
        assertEquals(listOf(listOf("w1"), listOf("w2"), listOf(), listOf()), pages)
        touch(file)
        assertEquals(5, pages.size)
    }

    @Test
    fun anonymousSignInGivesAUidReadBack() {
        store()
        // store() gave a new path, so no one is signed in yet.
        assertNull(AuthActor.currentUserID)
        val uid = runBlocking { AuthActor.signInAnonymously() }
        assertTrue(uid.isNotEmpty())
        assertEquals(uid, AuthActor.currentUserID)
    }

    @Test
    fun writingFromDataReadsLongCountersGenresAndTimestamp() {
        val empty = Writing(Dictionary(mapOf()))
        assertEquals(listOf<Any?>("", "", 0L, null, null, PromptKind.noPrompt), listOf(empty.id, empty.title, empty.likes, empty.createdAt, empty.genres, empty.promptType))
        // reads is an Int 9 and comes back 0L, so only Long counters are read. Unknown is dropped
        // from genres, and the other two genre strings map to their cases.
        val writing = Writing(Dictionary(mapOf("likes" to 4L, "reads" to 9, "genres" to arrayOf<Any>("Drama", "Unknown", "Crime, mystery & thriller"),
            "createdAt" to Timestamp(Date(1000.0)), "promptCategory" to "Word Play", "promptType" to "image")))
        assertEquals(listOf<Any?>(4L, 0L, Date(1000.0), Prompt.PromptCategory.wordPlay, PromptKind.image), listOf(writing.likes, writing.reads, writing.createdAt, writing.promptCategory, writing.promptType))
        assertEquals(arrayOf(Genre.drama, Genre.crimeMysteryThriller), writing.genres)
        assertEquals(PromptKind.image, writing.toPrompt().promptType)
    }

    @Test
    fun mergeReplacesByIdInsertsNewestFirstAndUndatedCountsAsNow() {
        fun w(id: String, at: Double?, title: String = "") = Writing(Dictionary(mapOf("id" to id, "title" to title) + (at?.let { mapOf("createdAt" to Timestamp(Date(it))) } ?: mapOf())))
        // The store holds b (200 s) and a (100 s); the incoming list has a again titled new, c
        // (150 s) and undated. The incoming a replaces the old one by id, c slots in by date, and
        // undated counts as now, so it goes first.
        val merged = Writing.mergeWritings(arrayOf(w("b", 200.0), w("a", 100.0)), arrayOf(w("a", 100.0, "new"), w("c", 150.0), w("undated", null)))
        assertEquals(listOf("undated", "b", "c", "a"), merged.map { it.id })
        assertEquals("new", merged[3].title)
    }

    @Test
    fun promptFromDataFallsBackToDefaults() {
        val prompt = Prompt(Dictionary(mapOf("id" to "p", "category" to "Nope", "promptType" to "video")))
        // An unknown category gives storyStarter, and an unknown promptType gives noPrompt.
        // Missing instructions and imageURL give empty strings and a null URL.
        assertEquals(listOf<Any?>("", "", Prompt.PromptCategory.storyStarter, PromptKind.noPrompt, null), listOf(prompt.instructions, prompt.imageURLValue, prompt.category, prompt.promptType, prompt.imageURLURL))
    }

    @Test
    fun notFoundDescribesItself() {
        assertEquals("Prompt doesn't seem to exist.", PromptError.notFound().localizedDescription)
    }
}
