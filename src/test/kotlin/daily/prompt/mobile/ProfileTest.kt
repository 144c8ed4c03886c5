/*
 * Drives the profile screen through the whole app on a JSON store. Each test writes writings, and
 * a profile for user u1, into the store, opens the Read tab and reaches a profile through a
 * writing. The tests then check text, order, pictures (by counting pixels of one color), the
 * analytics event and paging. Profile pictures are files under a fresh storage folder, set through
 * skip.storage.root and deleted after each test.
 */
package daily.prompt.mobile

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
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
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.firebase.analytics.Analytics
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val compose = createComposeRule()
    /**
     * JUnit makes a new instance for each test, so each test gets its own folder.
     */
    private val storage: File = Files.createTempDirectory("storage").toFile()
    /**
     * The ARGB color of every pixel in the stored profile picture, so counting this color on
     * screen finds the picture.
     */
    private val pictureColor = 0xFF2A7F3C.toInt()

    /**
     * One JSON member of the writings map, keyed by id. createdAt is secondsAgo before now, and
     * the text is "Text of " followed by the title, so a test can look for it on the detail
     * screen.
     */
    private fun writing(id: String, title: String, user: String, name: String, secondsAgo: Long) =
        """"$id": {"id": "$id", "title": "$title", "text": "Text of $title", "userID": "$user", "userDisplayName": "$name", "banned": false, "createdAt": ${timestamp(secondsAgo)}}"""

    /**
     * Only user u1 has a profile, with the description and the counts that the first test expects
     * on screen.
     */
    private fun store(vararg writings: String) = useStore("""{"profiles": {"p": {"user_id": "u1", "display_name": "Ann Lee",
        "description": "Writes at dawn", "writings": 2, "followers": 5, "following": 7}}, "writings": {${writings.joinToString(",")}}}""")

    /** Pixels of [argb] on screen, and the pixel area of a filled circle [diameter] dp across. */
    private fun pixels(argb: Int) = compose.onRoot().captureToImage().toPixelMap().let { map ->
        (0 until map.width).sumOf { x -> (0 until map.height).count { y -> map[x, y].toArgb() == argb } }
    }
    /**
     * The area in pixels, converted from dp by the test density. For example, at density 2 an 80
     * dp circle has a radius of 80 px and an area of about 20,106 px.
     */
    private fun circle(diameter: Double) = Math.PI * Math.pow(diameter / 2 * compose.density.density, 2.0)

    private fun openReadTab(title: String) {
        compose.setApp()
        // The tab is matched as a selectable node with the text Read, so other texts reading Read
        // are not picked.
        compose.onNode(hasText("Read") and isSelectable()).performClick()
        compose.waitForText(title)
    }

    @Before fun setUp() {
        // Analytics.events is shared, so clearing it lets each test count only its own events.
        Analytics.events.clear()
        System.setProperty("skip.storage.root", storage.path)
    }

    @After fun removeStorage() { storage.deleteRecursively() }

    @Test fun authorPictureOpensTheProfileWithPictureCountsAndWritingsNewestFirst() {
        // Two writings by u1 and one by u2. Tide Letters, 30 s old, is the newest of u1's, and
        // Salt Road is 300 s old.
        store(writing("w2", "Salt Road", "u1", "Ann", 300), writing("w3", "Other Voice", "u2", "Bo", 10), writing("w1", "Tide Letters", "u1", "Ann", 30))
        val picture = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 8) setRGB(x, y, pictureColor) }
        // The picture is written at the path the app reads for u1, after its parent folders are
        // made.
        ImageIO.write(picture, "png", File(storage, "users/u1/profile_image_512x512.jpg").apply { parentFile.mkdirs() })
        openReadTab("Tide Letters")
        // The single clickable node below a node with the Tide Letters text, which the test name
        // identifies as the author picture. onNode fails when more or fewer nodes match.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Tide Letters"))).performClick()
        compose.waitForText("Salt Road")
        compose.waitForText("Ann Lee")
        // "Followering" is the label exactly as the app shows it.
        listOf("Writes at dawn", "2", "Writings", "5", "Followers", "7", "Followering").forEach { compose.onNodeWithText(it).assertExists() }
        // u2's writing must not appear on u1's profile.
        assertTrue(compose.onAllNodesWithText("Other Voice").fetchSemanticsNodes().isEmpty())
        val top = { title: String -> compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.top }
        // A smaller top value means higher on screen, so the newer Tide Letters comes first.
        assertTrue(top("Tide Letters") < top("Salt Road"))
        // Waits for the picture to load: more than 80 percent of an 80 dp circle drawn in the
        // picture's color.
        compose.waitUntil(10_000) { pixels(pictureColor) > 0.8 * circle(80.0) }
        compose.onNodeWithText("Salt Road").performClick()
        // Leaving the profile shows as its Followering label disappearing. The writing's full text
        // then appears.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Followering").fetchSemanticsNodes().isEmpty() }
        compose.waitForText("Text of Salt Road")
        // Opening the profile logs profile_viewed once, and moving on to the writing adds no
        // second event.
        assertEquals(1, Analytics.events.count { it.element0 == "profile_viewed" })
    }

    @Test fun userWithoutProfileOrPictureShowsPlaceholderEmptyNameAndWritings() {
        // ghost has a writing, but no profile in the store and no picture in storage.
        store(writing("w4", "Lost Hours", "ghost", "Ghost", 60))
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Captures stdout, with autoflush, to watch for the failure log. The finally block
        // restores it even when a wait times out.
        System.setOut(PrintStream(out, true))
        try {
            openReadTab("Lost Hours")
            compose.onNodeWithText("Lost Hours").performClick()
            // The Back label shows that the writing detail has opened.
            compose.waitForText("Back")
            compose.onNodeWithText("By Ghost").performClick()
            compose.waitForText("Followering")
            // The log line shows that the profile load failed, yet the screen still renders.
            compose.waitUntil(10_000) { "failed to load user profile" in out.toString() }
        } finally {
            System.setOut(stdout)
        }
        // The writings still load for a user without a profile.
        compose.waitForText("Lost Hours")
        // The profile placeholder (80 across) besides the card's thumbnail placeholder (40 across).
        assertTrue(pixels(skip.ui.Color.dpGray20.compose.toArgb()) > 0.8 * (circle(80.0) + circle(40.0)))
    }

    @Test fun scrollingToTheEndLoadsTheNextPageOfTheUsersWritings() {
        // Piece n is 60 * (n - 10) seconds old; for example, Piece 29 is 1140 s old. Newest first,
        // the list runs from Piece 10 to Piece 30.
        store(*Array(21) { writing("w${it + 10}", "Piece ${it + 10}", "u1", "Ann", 60L * it) }) // ids in age order: page 2 is Piece 30
        openReadTab("Piece 10")
        compose.onNodeWithText("Piece 10").performClick()
        compose.waitForText("Back")
        compose.onNodeWithText("By Ann").performClick()
        compose.waitForText("Followering")
        compose.waitForText("Piece 10")
        // Reaching Piece 29, the last row of the first page, should start the load of the next
        // page.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Piece 29"))
        // performScrollToNode throws while no node has the text. runCatching keeps retrying until
        // Piece 30 has loaded or 10 seconds pass.
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Piece 30")) }.isSuccess }
    }
}
