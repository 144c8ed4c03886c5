/*
 * Helpers the UI tests share. useStore feeds the document store a JSON file through a system
 * property, and timestamp writes a stored date into that JSON. setApp composes the app root, and
 * waitForText polls until a text appears.
 */
package daily.prompt.mobile

import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Points the document store stand-in at a data file holding [json]; each call gives a fresh store. */
internal fun useStore(json: String) {
    val file = File.createTempFile("store", ".json")
    file.deleteOnExit()
    file.writeText(json)
    // Tests call this before setApp, so the app's store opens on this file.
    System.setProperty("skip.firestore.data", file.path)
}

/** A stored timestamp [secondsAgo] seconds before now (negative: in the future). */
internal fun timestamp(secondsAgo: Long): String =
    """{"__timestamp": "${Instant.now().truncatedTo(ChronoUnit.SECONDS).minusSeconds(secondsAgo)}"}"""

/** Sets the root composition that MainActivity sets. */
internal fun ComposeContentTestRule.setApp() = setContent(`ComposableSingletons$MainKt`.lambda_2)

/**
 * Waits up to 10 seconds for at least one node with the text, matched exactly unless substring is
 * true. waitUntil fails the test if the text never appears.
 */
internal fun ComposeContentTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
