/*
 * Starts the app: MainActivity sets lambda_2 as its content, PresentationRootView composes
 * lambda_3 in the context it is given, and RootView's body is a ContentView. The shared logger
 * tags every message with this app's subsystem and the DailyPrompt category.
 */
package daily.prompt.mobile

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import skip.foundation.Logger
import skip.ui.ComposeContext
import skip.ui.View

internal val logger: Logger = Logger(subsystem = "daily.prompt.mobile", category = "DailyPrompt")

/**
 * The launcher activity: its content is the app's root composition.
 */
open class MainActivity: Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The test helper setApp passes this same lambda_2, so tests compose exactly what the
        // activity shows.
        setContent(`ComposableSingletons$MainKt`.lambda_2)
    }
}

@Composable
internal fun PresentationRootView(context: ComposeContext) {
    `ComposableSingletons$MainKt`.lambda_3(context)
}

internal class RootView: View {
    override fun body(): View = ContentView()
}
