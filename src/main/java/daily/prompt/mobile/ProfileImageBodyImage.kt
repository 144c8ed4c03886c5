/*
 * Composable that draws the given image resizable and scaled to fill its frame, then returns
 * ComposeResult.ok.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image

internal class ProfileImageBodyImage(private val image: Image) {
    @Composable
    operator fun invoke(context: ComposeContext): ComposeResult {
        image.resizable().scaledToFill().Compose(context)
        return ComposeResult.ok
    }
}
