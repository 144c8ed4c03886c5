/*
 * Builds a text-only placeholder card by composing the shared placeholder's top, text and action
 * sections into the caller's context, with no image area.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeContext
import skip.ui.View

/// Text prompt placeholder
internal class PromptCardPlaceholderTextPromptCard(private val placeholder: PromptCardPlaceholder) : View {
    /**
     * The three sections appear in the order they are composed, and since no container is made
     * here, the parent decides their axis and spacing.
     */
    @Composable
    override fun ComposeContent(context: ComposeContext) {
        // Top banner placeholder
        placeholder.topSection.Compose(context)

        // Content placeholder
        placeholder.textContentSection.Compose(context)

        // Button placeholder
        placeholder.actionSection.Compose(context)
    }
}
