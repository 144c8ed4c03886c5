/*
 * Wraps the drawing of one CachedImage as a three-argument Compose function. When invoked, it
 * opens a replace group, runs a CachedImagePhaseLambda built from the image and the ComposeContext
 * with the current composer, closes the group and always reports ComposeResult.ok.
 */
package daily.prompt.mobile

import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.linvokeComposable

internal class CachedImageContentLambda: kotlin.jvm.functions.Function3<ComposeContext, androidx.compose.runtime.Composer, Int, ComposeResult> {
    private val cachedImage: CachedImage<*>
    constructor(cachedImage: CachedImage<*>) {
        this.cachedImage = cachedImage
    }

    override fun invoke(composeContext: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
        composer.startReplaceGroup(-2146795801)
        linvokeComposable(CachedImagePhaseLambda(cachedImage, composeContext), composer, 0)
        // This end must pair with the start above so the composer's group nesting stays balanced.
        composer.endReplaceGroup()
        return ComposeResult.ok
    }

}
