package daily.prompt.mobile

import android.os.Looper
import androidx.activity.compose.composeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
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
 * otherwise), lets loading settle, writes <build dir>/screens/screen-0.png, then sends each tap of -Dlaunch.taps
 * ("x,y x,y ...", screen pixels) in order, writing screen-1.png, screen-2.png, ...
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class Launcher {
    @Test fun launch() {
        val data = System.getProperty("launch.data") ?: "stubs/skip/firebase/firestore/sample-store.json"
        System.setProperty("skip.firestore.data", data)
        System.setProperty("skip.storage.root", System.getProperty("skip.storage.root") ?: File(data).absoluteFile.parent)
        val scene = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeScene!!
        val dir = File(System.getProperty("build.dir") ?: "target", "screens").apply { mkdirs() }
        val taps = System.getProperty("launch.taps").orEmpty().split(' ').filter { it.isNotBlank() }
        for (i in 0..taps.size) {
            if (i > 0) {
                val (x, y) = taps[i - 1].split(',').map { it.trim().toFloat() }
                scene.sendPointerEvent(PointerEventType.Press, Offset(x, y))
                scene.sendPointerEvent(PointerEventType.Release, Offset(x, y))
            }
            // Renders a frame every 50 ms until the screen has not changed for a second (at most 15 s).
            var png = ByteArray(0)
            var still = 0
            val end = System.currentTimeMillis() + 15_000
            while (still < 20 && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                val frame = scene.render(System.nanoTime())
                val surface = Surface.makeRasterN32Premul(frame.width, frame.height)
                surface.canvas.clear(Color.WHITE).drawImage(frame, 0f, 0f)
                val next = surface.makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!.bytes
                still = if (next.contentEquals(png)) still + 1 else 0
                png = next
            }
            File(dir, "screen-$i.png").writeBytes(png)
            println("Launcher: wrote ${File(dir, "screen-$i.png")}")
        }
    }
}
