/*
 * Makes the loaded image resizable, so the frame set in ImagePromptCardAsyncImage can scale it to
 * 250 points tall.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image

internal fun ImagePromptCardImage(image: Image): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    image.resizable()
        .Compose(composectx)
    ComposeResult.ok
}
