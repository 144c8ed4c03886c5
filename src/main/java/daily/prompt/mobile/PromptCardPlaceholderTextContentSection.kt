/*
 * Draws two rounded gray bars, each 12 high, that stand in for lines of text: a short one 50 wide
 * and a longer one 150 wide.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.RoundedRectangle
import skip.ui.View

/// Text lines placeholder for the content section
internal object PromptCardPlaceholderTextContentSection: View {
    /**
     * Both bars go straight into the caller's context with no stack of their own, so their
     * direction and spacing come from the enclosing container.
     */
    @Composable
    override fun ComposeContent(context: ComposeContext) {
        // Two text line placeholders
        RoundedRectangle(cornerRadius = Double.cornerExtraExtraSmall)
            .fill(Color.gray.opacity(0.3))
            .frame(width = 50.0, height = 12.0)
            .Compose(context)

        // This bar uses 0.2 opacity against the first bar's 0.3, so the two lines differ in shade
        // as well as length.
        RoundedRectangle(cornerRadius = Double.cornerExtraExtraSmall)
            .fill(Color.gray.opacity(0.2))
            .frame(width = 150.0, height = 12.0)
            .Compose(context)
    }
}
