// Stand-in for androidx.activity.compose (Android's Compose renderer is not served for the JVM): setContent
// composes into a headless Compose Desktop ImageComposeScene sized from the Activity's display. The scene's
// coroutines run on the Activity's main looper; the host renders it and sends it pointer events via composeScene.
package androidx.activity.compose

import android.app.Activity
import android.os.Handler
import androidx.compose.runtime.Composable
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineDispatcher
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext

private val scenes = WeakHashMap<Activity, ImageComposeScene>()

/** The scene that [setContent] composed this Activity's content into. */
val Activity.composeScene: ImageComposeScene? get() = scenes[this]

fun Activity.setContent(content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    val handler = Handler(mainLooper)
    val main = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) { handler.post(block) }
    }
    // A second call drops the earlier scene and composes anew, where androidx reuses the
    // Activity's existing ComposeView.
    scenes.remove(this)?.close()
    scenes[this] = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density), main, content)
}
