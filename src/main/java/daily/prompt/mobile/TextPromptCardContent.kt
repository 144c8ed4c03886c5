/*
 * Lays out a text-only card in order: top section, text section, and then, outside detail view,
 * the action section.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge

internal fun TextPromptCardContent(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    card.topSection.Compose(composectx)
    card.textContentSection.Compose(composectx)
    if (!card.isDetailView) {
        // The extra-small top padding adds space between the action section and the text above it.
        card.actionSection.padding(Edge.Set.top, Double.paddingExtraSmall).Compose(composectx)
    }
    ComposeResult.ok
}
