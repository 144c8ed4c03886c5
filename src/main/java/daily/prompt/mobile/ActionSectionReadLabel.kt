/*
 * Renders the bold, black "Read" label at size 22, stretched to the full available width with
 * extra-large horizontal and small vertical padding.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.infinity
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.LocalizedStringKey
import skip.ui.Text

/**
 * Padding is applied after the full-width frame, so it is added around the stretched text rather
 * than inside it.
 */
internal val ActionSectionReadLabel: @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    Text(LocalizedStringKey("Read"))
        .foregroundStyle(Color.black)
        .font(Font.system(size = 22.0))
        .bold()
        .frame(maxWidth = Double.infinity)
        .padding(Edge.Set.horizontal, Double.paddingXLarge)
        .padding(Edge.Set.vertical, Double.paddingSmall)
        .Compose(composectx)
    ComposeResult.ok
}
