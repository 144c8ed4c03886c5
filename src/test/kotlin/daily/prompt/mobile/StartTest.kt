/*
 * Robolectric tests of app start, tab switching and the analytics name tables. The @Before method
 * clears Analytics.events and installs a store with one prompt and one writing, so each test
 * counts screen_viewed events from zero. The first test builds MainActivity itself and drives its
 * Compose scene by hand; the second uses the compose rule.
 */
package daily.prompt.mobile

import android.os.Looper
import androidx.activity.compose.composeScene
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import skip.firebase.analytics.Analytics
import skip.foundation.ProcessInfo
import skip.lib.Tuple2
import skip.lib.dictionaryOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createComposeRule()

    private fun screenViews() = Analytics.events.count { it.element0 == "screen_viewed" }

    @Before fun store() {
        Analytics.events.clear()
        useStore("""{"prompts": {"p1": {"id": "p1", "text": "A door in the sea", "instructions": "", "promptType": "text", "category": "Story", "createdAt": ${timestamp(60)}}},
            "writings": {"w1": {"id": "w1", "title": "Tide Letters", "text": "Salt.", "userID": "u1", "userDisplayName": "Ann", "genres": [], "banned": false, "promptID": "p1", "createdAt": ${timestamp(30)}}}}""")
    }

    @Test fun startingMainActivityStartsTheAppAndShowsTheTabs() {
        // Robolectric creates the application before the test body runs, so its start-up log line
        // is already recorded.
        assertTrue(ShadowLog.getLogs().any { it.msg == "starting app" })
        assertSame(RuntimeEnvironment.getApplication() as AndroidAppMain, ProcessInfo.androidContext)
        // setup moves the activity through create, start and resume. composeScene is the scene its
        // setContent composed into, and !! fails if there is none.
        val scene = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeScene!!
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        // Each poll idles the main looper, which runs the scene's posted coroutines. It then
        // renders a frame at the current time and gathers every unmerged text. The poll ends once
        // both tab labels appear and a screen view was logged.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            scene.render(System.nanoTime())
            scene.semanticsOwners.flatMap { texts(it.unmergedRootSemanticsNode) }.containsAll(listOf("Prompts", "Read")) && screenViews() > 0
        }
        assertEquals(1, screenViews())
    }

    @Test fun switchingTabsShowsTheOtherTabWithoutAnotherScreenView() {
        compose.setApp()
        compose.waitForText("A door in the sea")
        compose.onNode(hasText("Read") and isSelectable()).performClick()
        compose.waitForText("Tide Letters")
        // The prompt list is gone from the tree while the Read tab shows.
        assertTrue(compose.onAllNodesWithText("A door in the sea").fetchSemanticsNodes().isEmpty())
        compose.onNode(hasText("Prompts") and isSelectable()).performClick()
        compose.waitForText("A door in the sea")
        assertEquals(1, screenViews())
    }

    @Test fun triggerLogsTheRawValueAndLookupsMapRawValuesBack() {
        MobileAnalytics.trigger(MobileAnalytics.AnalyticName.writingStarted)
        // trigger logs the raw value as the event name, with an empty parameter dictionary.
        assertEquals(listOf(Tuple2("Writing_started", dictionaryOf<String, Any>())), Analytics.events.toList())
        assertSame(MobileAnalytics.AnalyticName.writingStarted, MobileAnalytics.AnalyticName("Writing_started"))
        // Lookup by raw value is exact and case-sensitive. An unknown raw value gives null, and so
        // does a case name.
        assertNull(MobileAnalytics.AnalyticName("writing_started"))
        assertSame(MobileAnalytics.AnalyticParameter.currentStreak, MobileAnalytics.AnalyticParameter("current_streak"))
        assertNull(MobileAnalytics.AnalyticParameter("currentStreak"))
    }
}
