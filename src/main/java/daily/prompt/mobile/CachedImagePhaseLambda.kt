/*
 * Renders one CachedImage by turning its manager's currentState into an AsyncImagePhase. It hands
 * that phase to the image's content builder, applies the image's transition and composes the
 * result. Loading and a null state both become empty. Success decodes the bytes into a UIImage,
 * and a failed decode becomes a failure with CachedImage's invalidData error. A stored failure
 * passes its error through. Every branch opens its own replace group inside the outer one and
 * closes each group before returning.
 */
package daily.prompt.mobile

import skip.foundation.Data
import skip.lib.Error
import skip.lib.NullReturnException
import skip.ui.AsyncImagePhase
import skip.ui.Compose
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.UIImage

internal class CachedImagePhaseLambda: kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, ComposeResult> {
    private val composeContext: ComposeContext
    private val cachedImage: CachedImage<*>

    constructor(cachedImage: CachedImage<*>, composeContext: ComposeContext) {
        this.composeContext = composeContext
        this.cachedImage = cachedImage
    }

    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
        composer.startReplaceGroup(-1763243376)
        // The state is read fresh on every invocation, so each composition reflects the manager's
        // latest published value.
        val state = cachedImage.manager.currentState
        when (state) {
            is CachedImageManager.CurrentState.LoadingCase -> {
                composer.startReplaceGroup(658786817)
                val result = cachedImage.content(AsyncImagePhase.empty).transition(cachedImage.transition).Compose(composeContext, composer, 64)
                composer.endReplaceGroup()
                // The second end closes the outer group opened at the top of invoke.
                composer.endReplaceGroup()
                return result
            }
            is CachedImageManager.CurrentState.SuccessCase -> {
                composer.startReplaceGroup(659065817)
                val data: Data = state.associated0
                // A failing image decode yields null instead of an image
                val uiImage: UIImage? = try { UIImage(data) } catch (_: NullReturnException) { null }
                // Undecodable bytes, for example a text response cached under an image URL, reach
                // the else branch below, not the caller.
                if (uiImage != null) {
                    composer.startReplaceGroup(659300797)
                    val result = cachedImage.content(AsyncImagePhase.success(Image(uiImage))).transition(cachedImage.transition).Compose(composeContext, composer, 64)
                    composer.endReplaceGroup()
                    // Three ends close the decode group, the success-branch group and the outer
                    // group, in that order.
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                    return result
                } else {
                    composer.startReplaceGroup(659585749)
                    // This error comes from CachedImage, not the manager's CachedImageError,
                    // because the bytes arrived but could not be decoded.
                    val result = cachedImage.content(AsyncImagePhase.failure(CachedImage.CachedImageError.invalidData)).transition(cachedImage.transition).Compose(composeContext, composer, 64)
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                    return result
                }
            }
            is CachedImageManager.CurrentState.FailedCase -> {
                composer.startReplaceGroup(659919154)
                val error: Error = state.associated0
                val result = cachedImage.content(AsyncImagePhase.failure(error)).transition(cachedImage.transition).Compose(composeContext, composer, 64)
                composer.endReplaceGroup()
                composer.endReplaceGroup()
                return result
            }
            else -> {
                composer.startReplaceGroup(660213313)
                val result = cachedImage.content(AsyncImagePhase.empty).transition(cachedImage.transition).Compose(composeContext, composer, 64)
                composer.endReplaceGroup()
                composer.endReplaceGroup()
                return result
            }
        }
    }

}
