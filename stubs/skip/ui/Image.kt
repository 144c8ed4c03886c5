// Stand-in for skip.ui (SwiftUI on Jetpack Compose): Image, UIImage, AsyncImage and AsyncImagePhase. Bitmaps
// decode through Skia and draw with Compose foundation's Image. The host's symbol art (Image(systemName:)) is not
// here: a symbol shows as one solid shape picked by its name, tinted by the foreground colour.
package skip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import skip.foundation.Data
import skip.foundation.URL
import skip.foundation.URLSession
import skip.lib.Error
import skip.lib.NullReturnException
import skip.lib.aserror

/** A decoded bitmap; bytes that do not decode throw NullReturnException (Swift's failable init). */
class UIImage(data: Data) {
    internal val bitmap: ImageBitmap = try {
        org.jetbrains.skia.Image.makeFromEncoded(data.bytes).toComposeImageBitmap()
    } catch (_: Exception) {
        throw NullReturnException()
    }
}

class Image private constructor(private val systemName: String?, private val uiImage: UIImage?, private val isResizable: Boolean, private val scale: ContentScale) : View {
    constructor(systemName: String) : this(systemName, null, false, ContentScale.FillBounds)
    constructor(uiImage: UIImage) : this(null, uiImage, false, ContentScale.FillBounds)

    fun resizable(): Image = Image(systemName, uiImage, true, scale)
    /**
     * Crop clips the overflow to the image's bounds, whereas SwiftUI's scaledToFill lets the image
     * spill past its frame unless clipped.
     */
    fun scaledToFill(): Image = Image(systemName, uiImage, isResizable, ContentScale.Crop)

    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val bitmap = uiImage?.bitmap
        if (bitmap != null) {
            val modifier = if (isResizable) composectx.modifier.fillMaxSize() else composectx.modifier
            // Without resizable the bitmap keeps its size in pixels, so on dense screens it looks
            // smaller than in SwiftUI, which gives a UIImage made from data one point per pixel.
            androidx.compose.foundation.Image(bitmap, null, modifier, contentScale = if (isResizable) scale else ContentScale.None)
        } else {
            val env = LocalEnv.current
            val size = (env.font ?: Font.body).pointSize.dp
            val symbol = systemName ?: ""
            val shape = when {
                "circle" in symbol -> CircleShape
                "square" in symbol || "thumbsup" in symbol -> RoundedCornerShape(25)
                "bubble" in symbol -> RoundedCornerShape(50, 50, 50, 0)
                "book" in symbol -> RectangleShape
                else -> GenericShape { s, _ -> moveTo(s.width / 2, 0f); lineTo(s.width, s.height); lineTo(0f, s.height); close() }
            }
            // With no foreground colour set the symbol is gray, where SwiftUI draws symbols in the
            // primary colour.
            Box(composectx.modifier.then(if (isResizable) Modifier.fillMaxSize() else Modifier.size(size)).background((env.color ?: Color.gray).compose, shape))
        }
    }
}

sealed class AsyncImagePhase {
    class EmptyCase : AsyncImagePhase()
    class SuccessCase(val associated0: Image) : AsyncImagePhase()
    class FailureCase(val associated0: Error) : AsyncImagePhase()

    val image: Image?
        get() = (this as? SuccessCase)?.associated0
    val error: Error?
        get() = (this as? FailureCase)?.associated0

    companion object {
        val empty: AsyncImagePhase
            get() = EmptyCase()

        fun success(image: Image): AsyncImagePhase = SuccessCase(image)
        fun failure(error: Error): AsyncImagePhase = FailureCase(error)
    }
}

/** Reads [url] off the UI thread and shows [content] with the image, or [placeholder] until then and on failure. */
class AsyncImage(private val url: URL?, private val content: (Image) -> View, private val placeholder: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val phase = produceState(AsyncImagePhase.empty, url) {
            val url = url ?: return@produceState
            value = withContext(Dispatchers.IO) {
                try {
                    AsyncImagePhase.success(Image(UIImage(URLSession.shared.data(from = url).element0)))
                } catch (error: Exception) {
                    AsyncImagePhase.failure(error.aserror())
                }
            }
        }.value
        val image = phase.image
        (if (image != null) content(image) else placeholder()).Compose(composectx)
    }
}
