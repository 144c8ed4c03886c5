/*
 * Robolectric Compose tests of the Read tab. openRead clears Analytics.events, hands a JSON
 * document of writings to useStore, starts the app and selects the Read tab. Each test then waits
 * for a title before checking order, card content, the four-line clamp, the screens a card leads
 * to and back, paging, and how many view events were logged.
 */
package daily.prompt.mobile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.firebase.analytics.Analytics
import skip.lib.Tuple2
import skip.lib.dictionaryOf

@RunWith(RobolectricTestRunner::class)
class ReadTabTest {
    @get:Rule val rule = createComposeRule()
    /**
     * 120 words is enough to wrap past four lines on a card and, in the writing detail, to run
     * taller than the screen.
     */
    private val long = (1..120).joinToString(" ") { "word$it" }

    /**
     * more is spliced in after createdAt and must start with a comma. When it repeats a key such
     * as banned or text, the tests expect the later value to win.
     */
    private fun writing(id: String, title: String, secondsAgo: Long, more: String = "") =
        """"$id": {"id": "$id", "title": "$title", "text": "About $title", "userID": "u1", "userDisplayName": "Ann", "banned": false, "createdAt": ${timestamp(secondsAgo)}$more}"""

    /**
     * Hidden is banned and newest (60 s). Tide Letters is 3 hours old, which the card shows as 3
     * hours ago. Older is 2 days old, so it lists below Tide Letters.
     */
    private val store = """{"writings": {${writing("w0", "Hidden", 60, """, "banned": true""")}, ${writing("w2", "Older", 2 * 86400)},
        ${writing("w1", "Tide Letters", 3 * 3600, """, "text": "$long", "genres": ["Drama", "Poetry"], "likes": 12, "comments": 3, "reads": 7,
            "wordCount": 120, "promptID": "p1", "promptText": "A door in the sea", "promptType": "text", "promptCategory": "Story Starter"""")}}}"""

    private fun openRead(json: String) {
        Analytics.events.clear()
        useStore(json)
        rule.setApp()
        rule.onNode(hasText("Read") and isSelectable()).performClick()
    }

    private fun events(name: String) = Analytics.events.filter { it.element0 == name }.map { it.element1 }

    /**
     * GetTextLayoutResult adds the laid-out text to the list. The unmerged tree reaches the Text
     * node itself, and single demands exactly one layout.
     */
    private fun lines(text: String): Int {
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText(text, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        return layouts.single().lineCount
    }

    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test fun readTabShowsWritingsNotBannedNewestFirstAsCards() {
        openRead(store)
        rule.waitForText("Older")
        // hasText matches any text of a merged node. Chaining the matchers therefore requires one
        // card to carry the title, author, age, text, both genres and the counts 12 and 3.
        rule.onNode(hasText("Tide Letters") and hasText("By Ann") and hasText("3 hours ago") and hasText(long) and hasText("Drama") and
            hasText("Poetry") and hasText("12") and hasText("3")).assertExists()
        // The card clamps the 120-word text to four lines.
        assertEquals(4, lines(long))
        assertTrue(top("Tide Letters") < top("Older"))
        rule.onNodeWithText("Hidden").assertDoesNotExist()
        assertEquals(1, events("discover_writings_viewed").size)
    }

    @Test fun tappingACardOpensTheWritingAndFromThereItsPromptAndItsAuthor() {
        openRead(store)
        rule.waitForText("Tide Letters")
        rule.onNodeWithText("Tide Letters").performClick()
        rule.waitForText("7 Reads")
        listOf("A door in the sea", "Tide Letters", "By Ann", "Drama", "Poetry", "12 likes").forEach { rule.onNodeWithText(it).assertExists() }
        assertTrue(lines(long) > 4)
        // The whole text is taller than the screen: the detail scrolls to its end.
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText(long))).performScrollToNode(hasText(long))
        // wordCount is compared as 120L because a Long and an Int of equal value are not equal in
        // Kotlin, so the event must carry a Long.
        assertEquals(listOf(dictionaryOf<String, Any>(Tuple2("contentId", "w1"), Tuple2("wordCount", 120L))), events("writing_viewed"))
        rule.onNode(hasText("Read") and !isSelectable()).performClick()
        rule.waitForText("Writings")
        rule.onNodeWithText("A door in the sea").assertExists()
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("By Ann")
        rule.onNodeWithText("By Ann").performClick()
        rule.waitForText("Followers")
        // Two Backs are needed: profile to writing detail, then writing detail to the list.
        rule.onNodeWithText("Back").performClick()
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("Older")
        // Coming back logs neither screen again.
        assertEquals(listOf(1, 1), listOf(events("writing_viewed").size, events("discover_writings_viewed").size))
    }

    @Test fun tappingTheAuthorPictureOnACardOpensOnlyTheProfile() {
        openRead(store)
        rule.waitForText("Tide Letters")
        // This is the clickable child directly under the Tide Letters card. A single Back from the
        // profile reaches the list, so no writing detail opened underneath.
        rule.onNode(hasClickAction() and hasParent(hasText("Tide Letters"))).performClick()
        rule.waitForText("Followers")
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("Older")
    }

    @Test fun scrollingNearTheEndLoadsTheNextPageOnce() {
        // Builds the whole store with joinToString's separator, prefix and postfix. Piece n is n
        // minutes old, so Piece 01 is newest and Piece 25 is last.
        openRead((1..25).joinToString(",", """{"writings": {""", "}}") { writing("w$it", "Piece %02d".format(it), it * 60L) })
        rule.waitForText("Piece 01")
        val list = rule.onNode(hasScrollAction())
        assertThrows(IllegalArgumentException::class.java) { list.performScrollToIndex(20) } // the first page only: 20 rows
        list.performScrollToIndex(19)
        // Reaching row 19 should start the next page. Scrolling to 24 fails until those rows
        // arrive, and runCatching keeps polling.
        rule.waitUntil(10_000) { runCatching { list.performScrollToIndex(24) }.isSuccess }
        rule.waitForText("Piece 25")
        assertThrows(IllegalArgumentException::class.java) { list.performScrollToIndex(25) } // 25 rows, none repeated
    }
}
