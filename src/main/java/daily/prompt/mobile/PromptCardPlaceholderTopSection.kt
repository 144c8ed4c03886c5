/*
 * Draws a card's top placeholder row: a solid blue banner 90 by 20, then a spacer, then a square
 * label 20 by 20, all composed straight into the caller's context.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.View

/// Top section placeholder with banner and label
internal object PromptCardPlaceholderTopSection: View {
    /**
     * The banner uses the extra-small corner radius and the label uses extra-extra-small, so their
     * corners are rounded differently.
     */
    @Composable
    override fun ComposeContent(context: ComposeContext) {
        // Banner placeholder
        RoundedRectangle(cornerRadius = Double.cornerExtraSmall)
            .fill(Color.blue)
            .frame(width = 90.0, height = 20.0)
            .Compose(context)

        // The spacer sits between banner and label, and how much room it takes depends on the
        // stack the caller places this view in.
        Spacer().Compose(context)

        // Label placeholder
        RoundedRectangle(cornerRadius = Double.cornerExtraExtraSmall)
            .fill(Color.dpGray10)
            .frame(width = 20.0, height = 20.0)
            .Compose(context)
    }
}
