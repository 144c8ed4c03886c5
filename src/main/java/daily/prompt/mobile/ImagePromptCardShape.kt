/*
 * Draws a rounded rectangle with the regular corner radius. ImagePromptCardAsyncImage shows it as
 * the placeholder until the prompt image has loaded.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.CGSize
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle

internal val ImagePromptCardShape: @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    RoundedRectangle(cornerSize = CGSize(width = Double.cornerRegular, height = Double.cornerRegular))
        .Compose(composectx)
    ComposeResult.ok
}
