/*
 * Draws one faint gray rounded bar, 40 high, that stands in for a card's button.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.RoundedRectangle
import skip.ui.View

/// Button placeholder for the action section
internal object PromptCardPlaceholderActionSection: View {
    /**
     * No width is set, so the bar fills whatever width the parent offers, and its 0.2 opacity is
     * fainter than the 0.3 used for the image area.
     */
    @Composable
    override fun ComposeContent(context: ComposeContext) {
        // Button placeholder
        RoundedRectangle(cornerRadius = Double.cornerRegular)
            .fill(Color.gray.opacity(0.2))
            .frame(height = 40.0)
            .Compose(context)
    }
}
