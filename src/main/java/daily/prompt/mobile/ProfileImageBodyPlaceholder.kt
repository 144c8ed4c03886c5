/*
 * Placeholder composable that draws the person.crop.circle system symbol, resizable and tinted
 * dpGray20, then returns ComposeResult.ok.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image

internal object ProfileImageBodyPlaceholder {
    @Composable
    operator fun invoke(context: ComposeContext): ComposeResult {
        Image(systemName = "person.crop.circle").resizable().foregroundColor(Color.dpGray20).Compose(context)
        return ComposeResult.ok
    }
}
