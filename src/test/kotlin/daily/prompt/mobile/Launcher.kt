/*
 * Drives the app to make screenshots rather than to assert anything. It points the store and file
 * storage at the given data and starts MainActivity through Robolectric on a fixed 393 by 852 dp
 * xhdpi screen. It then alternates between sending one input step to the compose scene and
 * rendering frames until the screen settles. Each settled frame is encoded as a PNG under the
 * screens folder, so screen-n shows the state after n steps.
 */
package daily.prompt.mobile

import android.os.Looper
import androidx.activity.compose.composeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import org.jetbrains.skia.Color
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Surface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The start command's host (README, "Start"); named without "Test", so only -Dtest=Launcher runs it. Starts
 * MainActivity on the data file -Dlaunch.data (stored files under its folder unless -Dskip.storage.root says
 * otherwise), lets loading settle, writes <build dir>/screens/screen-0.png, then sends each step of -Dlaunch.taps
 * ("x,y x,y ...", screen pixels; a step "x1,y1:x2,y2" is a touch drag) in order, writing screen-1.png, screen-2.png, ...
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class Launcher {
    @Test fun launch() {
        // Without -Dlaunch.data, the bundled sample store is used.
        val data = System.getProperty("launch.data") ?: "stubs/skip/firebase/firestore/sample-store.json"
        System.setProperty("skip.firestore.data", data)
        // A storage root given on the command line wins. Otherwise stored files are looked up
        // beside the data file; for example, data at stubs/x/store.json gives the absolute path of
        // stubs/x.
        System.setProperty("skip.storage.root", System.getProperty("skip.storage.root") ?: File(data).absoluteFile.parent)
        // setup drives the activity through create, start and resume, so onCreate has already set
        // the content. The scene must exist, or !! throws.
        val scene = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeScene!!
        val dir = File(System.getProperty("build.dir") ?: "target", "screens").apply { mkdirs() }
        // Steps are separated by spaces, and empty pieces from repeated spaces are dropped. A
        // missing property therefore gives no steps.
        val taps = System.getProperty("launch.taps").orEmpty().split(' ').filter { it.isNotBlank() }
        // Runs taps.size + 1 times. Pass 0 only captures the first screen, and pass i sends step i
        // - 1 before capturing.
        for (i in 0..taps.size) {
            if (i > 0) {
                // Splitting on ':' gives one point for a tap and two for a drag. Each point is
                // "x,y" turned into floats; the first two numbers are used, and a point with fewer
                // than two throws.
                val points = taps[i - 1].split(':').map { p -> p.split(',').map { it.trim().toFloat() }.let { (x, y) -> Offset(x, y) } }
                val (from, to) = points.first() to points.last()
                // A single point gives equal ends, which becomes a press and release in place.
                if (from == to) {
                    scene.sendPointerEvent(PointerEventType.Press, from)
                    scene.sendPointerEvent(PointerEventType.Release, from)
                } else {
                    // A finger: press, move 10 px every 16 ms, then rest 100 ms before lifting, so no fling follows.
                    val start = System.currentTimeMillis()
                    // One move per 10 px, with at least one. For example, a 300 px drag makes 30
                    // moves, the last at start + 480 ms, and the release comes at start + 580 ms.
                    val moves = maxOf(1, ((to - from).getDistance() / 10).toInt())
                    scene.sendPointerEvent(PointerEventType.Press, from, timeMillis = start, type = PointerType.Touch)
                    for (m in 1..moves) {
                        scene.sendPointerEvent(PointerEventType.Move, lerp(from, to, m.toFloat() / moves), timeMillis = start + 16L * m, type = PointerType.Touch)
                    }
                    scene.sendPointerEvent(PointerEventType.Release, to, timeMillis = start + 16L * moves + 100, type = PointerType.Touch)
                }
            }
            // Renders a frame every 50 ms until the screen has not changed for a second (at most 15 s).
            var png = ByteArray(0)
            var still = 0
            // still counts consecutive identical frames. Twenty of them, 50 ms apart, make one
            // second without change. The deadline ends the loop for a screen that keeps animating.
            val end = System.currentTimeMillis() + 15_000
            while (still < 20 && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                // Runs the work posted to the main looper before the frame is drawn, so
                // recompositions appear in this frame.
                shadowOf(Looper.getMainLooper()).idle()
                val frame = scene.render(System.nanoTime())
                val surface = Surface.makeRasterN32Premul(frame.width, frame.height)
                // Drawing the frame over white gives transparent areas a white background in the
                // PNG.
                surface.canvas.clear(Color.WHITE).drawImage(frame, 0f, 0f)
                val next = surface.makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!.bytes
                // png starts empty, so the first frame never counts as unchanged.
                still = if (next.contentEquals(png)) still + 1 else 0
                png = next
            }
            // Written even if the deadline passed first, in which case it shows the last frame
            // rendered.
            File(dir, "screen-$i.png").writeBytes(png)
            println("Launcher: wrote ${File(dir, "screen-$i.png")}")
        }
    }
}
