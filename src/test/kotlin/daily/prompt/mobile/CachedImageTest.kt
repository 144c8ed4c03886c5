/*
 * Tests CachedImage, ImageCache and CachedImageManager. show composes a row of images whose
 * content lambdas record each image's latest phase in phases, and outcome waits until that phase
 * leaves EmptyCase. shown controls how many images are composed, so a test can load one image,
 * change the file under it, and only then bring in a second. ImageCache.shared is one object for
 * every test, so the weight test removes its entry afterwards.
 */
package daily.prompt.mobile

import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.foundation.Data
import skip.foundation.URL
import skip.ui.AsyncImagePhase
import skip.ui.ComposeContext
import skip.ui.EmptyView

@RunWith(RobolectricTestRunner::class)
class CachedImageTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Read inside setContent, so raising it recomposes and adds images without resetting the ones
     * already shown. It starts at 1.
     */
    private val shown = mutableIntStateOf(1)
    /**
     * The latest phase each image reported, by index. It is written from composition and read by
     * the polling wait.
     */
    private val phases = ConcurrentHashMap<Int, AsyncImagePhase>()

    /** Composes the first [shown] images; each one's content records its phase and shows the image when there is one. */
    private fun show(vararg images: () -> CachedImage<*>) = rule.setContent {
        // key(i) ties each image's remembered state to its index, so adding image 1 leaves image 0
        // as it was.
        for (i in 0 until shown.intValue) key(i) { images[i]().Compose(ComposeContext()) }
    }

    private fun image(i: Int, stringURL: String? = null, url: URL? = null) =
        CachedImage(stringURL = stringURL, url = url) { phase -> phases[i] = phase; phase.image ?: EmptyView() }

    private fun outcome(i: Int): AsyncImagePhase {
        // Null means the image has not composed yet, and EmptyCase means it is still loading.
        // getValue cannot miss once the wait ends.
        rule.waitUntil(10_000) { phases[i].let { it != null && it !is AsyncImagePhase.EmptyCase } }
        return phases.getValue(i)
    }

    /**
     * A real 2 by 2 PNG, so decoding succeeds.
     */
    private fun png(): File = tmp.newFile().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }

    @Test fun showsAFileImageAndTheSameAddressAgainFromTheCache() {
        val file = png()
        val bytes = file.readBytes()
        val address = file.toURI().toString()
        // shown is 1 here, so only the image loaded from the address string composes at first.
        show({ image(0, stringURL = address) }, { image(1, url = URL(address)) })
        assertTrue(outcome(0) is AsyncImagePhase.SuccessCase)
        // Overwrites the file so that only a cached copy can still decode as an image.
        file.writeText("not an image any more")
        shown.intValue = 2
        // The URL load finds what the string load cached under the same address, not the overwritten file.
        assertTrue(outcome(1) is AsyncImagePhase.SuccessCase)
        // The cache holds the original bytes under the address string.
        assertEquals(Data(bytes), ImageCache.shared.object_(address))
    }

    @Test fun anAddressThatDoesNotParseAndBytesThatAreNoImageEndInFailure() {
        val text = tmp.newFile().apply { writeText("plain text") }
        // Raised before show, so both images compose and load at once.
        shown.intValue = 2
        show({ image(0, stringURL = "not a url") }, { image(1, stringURL = text.toURI().toString()) })
        assertEquals(ImageRetriver.RetriverError.invalidUrl, (outcome(0) as AsyncImagePhase.FailureCase).associated0)
        assertEquals(CachedImage.CachedImageError.invalidData, (outcome(1) as AsyncImagePhase.FailureCase).associated0)
    }

    @Test fun theSharedCacheWeighsEntriesByTheirBytes() {
        // 30 shl 20 bytes is 30 MiB, and the same Data object is stored under two keys.
        val big = Data(ByteArray(30 shl 20))
        ImageCache.shared.setCache(big, "first")
        ImageCache.shared.setCache(big, "second")
        // 60 MiB is over the 50 MiB limit: the older entry goes.
        assertNull(ImageCache.shared.object_("first"))
        assertSame(big, ImageCache.shared.object_("second"))
        // The shared cache outlives this test, so the big entry is removed to keep it from
        // weighing on other tests.
        ImageCache.shared.cache.remove("second")
    }

    @Test fun managerFailsOnNoAddressAndOnAReadErrorAndComparesStatesByContent() = runBlocking {
        val manager = CachedImageManager()
        // The cast picks the String? overload of load, and null fails with validUrl.
        manager.load(null as String?)
        assertEquals(CachedImageManager.CachedImageError.validUrl, (manager.currentState as CachedImageManager.CurrentState.FailedCase).error)
        // A well-formed file URL to a file that does not exist fails while reading. The result is
        // a FailedCase whose error differs from validUrl.
        manager.load(URL(File(tmp.root, "missing.png").toURI().toString()))
        val failed = manager.currentState
        assertTrue(failed is CachedImageManager.CurrentState.FailedCase)
        assertNotEquals(CachedImageManager.CurrentState.failed(CachedImageManager.CachedImageError.validUrl), failed)
        // Two different Data objects holding the same single byte give equal success states.
        assertEquals(CachedImageManager.CurrentState.success(Data(byteArrayOf(1))), CachedImageManager.CurrentState.success(Data(byteArrayOf(1))))
    }
}
