package daily.prompt.mobile

import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.linvokeComposable

internal class CachedImageContentLambda: kotlin.jvm.functions.Function3<ComposeContext, androidx.compose.runtime.Composer, Int, ComposeResult> {
    private val cachedImage: CachedImage<*>
    constructor(cachedImage: CachedImage<*>) {
        this.cachedImage = cachedImage
    }

    /**
     * Always reports ok. The view for the current phase is composed inside the nested lambda under
     * this replace group.
     */
    override fun invoke(composeContext: ComposeContext, p1: androidx.compose.runtime.Composer, p2: Int): ComposeResult {
        p1.startReplaceGroup(-2146795801)
        linvokeComposable(CachedImagePhaseLambda(cachedImage, composeContext), p1, 0)
        p1.endReplaceGroup()
        return ComposeResult.ok
    }

}
