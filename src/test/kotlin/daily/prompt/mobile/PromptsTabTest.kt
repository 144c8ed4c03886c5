/*
 * Robolectric Compose tests of the Prompts tab and its prompt detail screen. Most tests call
 * store, which writes a one-colour PNG, builds a JSON document of prompts and writings with the
 * prompt and writing helpers, and hands it to useStore. It then clears Analytics.events, starts
 * the app and waits for the first prompt card. The tests read the screen through semantics nodes:
 * card order by top edge, merged card text, screenshot pixels, scroll indices for paging, and how
 * often each analytics event was logged.
 */
package daily.prompt.mobile

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.unit.dp
import daily.prompt.model.AuthActor
import daily.prompt.model.Prompt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.firebase.analytics.Analytics
import skip.lib.Dictionary
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PromptsTabTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Twenty-four extra past prompts. With p1 and p2 that makes 26 past prompts, more than the
     * first page of 20 that the paging test counts on.
     */
    private val olds = (1..24).map { "Old prompt $it" }
    /**
     * The one colour filled into the test image. toInt keeps all 32 ARGB bits, so it equals the
     * ints from setRGB and from a captured pixel buffer. Finding it on screen shows the image was
     * drawn.
     */
    private val picture = 0xFF12AB34.toInt()

    /**
     * Builds one "id": {...} member of the prompts map. Values are spliced in without escaping, so
     * they must not hold double quotes. extra goes in raw after category, so it must start with a
     * comma.
     */
    private fun prompt(id: String, text: String, secondsAgo: Long, type: String = "text", category: String = "Word Play", extra: String = "") =
        """"$id": {"id": "$id", "text": "$text", "promptType": "$type", "category": "$category"$extra, "createdAt": ${timestamp(secondsAgo)}}"""

    private fun writing(id: String, title: String, prompt: String, secondsAgo: Long, banned: Boolean = false) =
        """"$id": {"id": "$id", "title": "$title", "text": "Words.", "userID": "u1", "userDisplayName": "Ann", "genres": [], "banned": $banned, "promptID": "$prompt", "createdAt": ${timestamp(secondsAgo)}}"""

    /**
     * Runs at most once per test, since newFile throws when p.png already exists. Past order,
     * newest first: p2 (30 s), p1 (60 s), then old0 at 1000 s through old23 at 1000 + 60 × 23 =
     * 2380 s. future sits an hour ahead.
     */
    private fun store(olds: List<String>) {
        val png = tmp.newFile("p.png").also { file ->
            ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB).apply { for (x in 0..7) for (y in 0..7) setRGB(x, y, picture) }, "png", file)
        }
        val prompts = listOf(
            prompt("p1", "A door in the sea", 60, category = "Story Starter", extra = """, "instructions": "Write 100 words""""),
            prompt("p2", "Paint the storm", 30, "image", "Visual Prompt", """, "instructions": "", "imageURL": "${png.toURI()}""""),
            prompt("future", "Tomorrow's prompt", -3600),
        ) + olds.mapIndexed { i, text -> prompt("old$i", text, 1000L + 60 * i) }
        // p2 gets Tide Letters (30 s), Salt Roads (90 s) and the banned Hidden Tale. Other Story
        // belongs to p1, so p2's detail must list only Tide Letters above Salt Roads.
        useStore("""{"prompts": {${prompts.joinToString()}}, "writings": {${listOf(writing("w1", "Tide Letters", "p2", 30), writing("w2", "Salt Roads", "p2", 90),
            writing("wb", "Hidden Tale", "p2", 10, banned = true), writing("w3", "Other Story", "p1", 20)).joinToString()}}}""")
        // Cleared after useStore and before setApp, so event counts cover only this run of the
        // app.
        Analytics.events.clear()
        rule.setApp()
        rule.waitForText("A door in the sea")
    }

    private fun logged(name: String) = Analytics.events.count { it.element0 == name }
    private fun top(text: String) = rule.onNodeWithText(text, useUnmergedTree = true).getUnclippedBoundsInRoot().top
    private fun card(text: String) = rule.onNode(hasClickAction() and hasText(text))
    /**
     * The tab bar's Read is selectable, so excluding selectable nodes leaves only the Read buttons
     * on cards.
     */
    private val readButtons = hasText("Read") and !isSelectable()

    @Test fun promptsTabSignsInAndShowsPastPromptsNewestFirstInTheirLayouts() {
        store(olds)
        val uid = AuthActor.currentUserID!!
        // Runs the first load a second time. The uid check after it shows the signed-in user stays
        // the same.
        runBlocking { PromptListViewModel().initialLoading() }
        assertEquals(uid, AuthActor.currentUserID)
        rule.onNodeWithText("Tomorrow's prompt").assertDoesNotExist()
        assertTrue(top("Paint the storm") < top("A door in the sea"))
        card("Paint the storm").assertTextEquals("Visual Prompt", "Paint the storm")
        card("A door in the sea").assertTextEquals("Story Starter", "A door in the sea", "Write 100 words")
        // The gap between category and title is over 200 dp on the image card but under 100 dp on
        // the text card. That leaves room for the picture only where there is one.
        assertTrue(top("Paint the storm") - top("Visual Prompt") > 200.dp)
        assertTrue(top("A door in the sea") - top("Story Starter") < 100.dp)
        listOf("Paint the storm", "A door in the sea").forEach { rule.onNode(readButtons and hasAnyAncestor(hasText(it))).assertExists() }
        // The image is read from a file URI and can appear late, so the screenshot is polled for
        // up to 10 s until a pixel of the test colour shows up.
        rule.waitUntil(10_000) { picture in rule.onRoot().captureToImage().toPixelMap().buffer }
        assertEquals(1, logged("browse_prompts_viewed"))
    }

    @Test fun aPromptsNextPageLoadsAtTheLastFiveWithoutRepeats() {
        store(olds)
        val list = rule.onNode(hasScrollAction())
        list.performScrollToNode(hasText(olds[13])) // index 15 of the first page of 20: the first of its last five
        // performScrollToNode throws until the second page has added the last old prompt.
        // runCatching turns each miss into another poll.
        rule.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText(olds.last())) }.isSuccess }
        (listOf("Paint the storm", "A door in the sea") + olds).forEach {
            list.performScrollToNode(hasText(it))
            // Text matching is exact, so Old prompt 1 does not also count Old prompt 10. A count
            // of one means no row came twice across the two pages.
            assertEquals(1, rule.onAllNodesWithText(it).fetchSemanticsNodes().size)
        }
        list.performScrollToIndex(25) // 26 rows: the 26 past prompts, each once
        assertThrows(IllegalArgumentException::class.java) { list.performScrollToIndex(26) }
    }

    /**
     * The non-suspending loads are checked right away with no wait. The test therefore relies on
     * each failed load clearing isLoading before its call returns.
     */
    @Test fun aStoreThatCannotBeReadEndsLoadingOnEveryList() {
        useStore("not a document store")
        val prompts = PromptListViewModel()
        runBlocking { prompts.loadRecentPrompt() }
        val writings = WritingListViewModel().apply { getWritingList() }
        val detail = PromptDetailViewModel(Prompt(Dictionary(mapOf("id" to "p1")))).apply { fetchWritings() }
        val profile = ProfileViewModel("u1").apply { fetchWritings() }
        assertEquals(listOf(false, false, false, false), listOf(prompts.isLoading, writings.isLoading, detail.isLoading, profile.isLoading))
    }

    @Test fun readOpensThePromptWithItsWritingsAndBackReturns() {
        store(olds.take(1))
        rule.onNode(readButtons and hasAnyAncestor(hasText("Paint the storm"))).performClick()
        rule.waitForText("Tide Letters")
        rule.onNodeWithText("Writings").assertExists()
        card("Paint the storm").assertTextEquals("Visual Prompt", "Paint the storm")
        rule.onNode(readButtons).assertDoesNotExist()
        assertTrue(top("Tide Letters") < top("Salt Roads"))
        listOf("Hidden Tale", "Other Story", "A door in the sea").forEach { rule.onNodeWithText(it).assertDoesNotExist() }
        assertEquals(1, logged("prompt_overview_viewed"))
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("A door in the sea")
        rule.onNodeWithText("Writings").assertDoesNotExist()
        // Going back does not log the list view a second time.
        assertEquals(1, logged("browse_prompts_viewed"))
    }
}
