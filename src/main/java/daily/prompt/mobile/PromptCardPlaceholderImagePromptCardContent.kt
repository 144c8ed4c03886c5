package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.CGSize
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.RoundedRectangle
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/// Image prompt placeholder: image area with the top section, followed by text content and action
internal class PromptCardPlaceholderImagePromptCardContent(private val placeholder: PromptCardPlaceholder) : View {
    /**
     * The image block and the bottom section both compose into the caller's context, one after the
     * other.
     */
    @Composable
    override fun ComposeContent(context: ComposeContext) {
        // Image area with the top section laid over it
        ZStack(alignment = Alignment.top) {
            // Background: gray image placeholder
            ComposeBuilder {
                // Composed first so the top section drawn after it sits on top; the ZStack's top
                // alignment pins that section to the image's upper edge.
                RoundedRectangle(CGSize(Double.cornerRegular, Double.cornerRegular))
                    .foregroundColor(Color.gray.opacity(0.3))
                    .frame(height = 250.0)
                    .clipped()
                    .Compose(it)
                // Top section content
                placeholder.topSection
                    .padding(Edge.Set.top, Double.paddingLarge)
                    .padding(Edge.Set.horizontal, Double.paddingLarge)
                    .Compose(it)
                ComposeResult.ok
            }
        }
        .Compose(context)

        // Bottom section: text and action placeholders
        VStack(
            spacing = Double.paddingLarge
        ) {
            // Text then action, separated by paddingLarge, with paddingLarge around the whole
            // group.
            ComposeBuilder {
                placeholder.textContentSection.Compose(it)
                placeholder.actionSection.Compose(it)
                ComposeResult.ok
            }
        }
        .padding(Double.paddingLarge)
        .Compose(context)
    }
}
