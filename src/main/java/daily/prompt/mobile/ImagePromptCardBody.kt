/*
 * Composes an image card's body: the text section, then the action section only when the card is
 * not in detail view.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeContext
import skip.ui.ComposeResult

internal fun ImagePromptCardBody(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    card.textContentSection
        .Compose(composectx)
    if (!card.isDetailView) {
        card.actionSection
            .Compose(composectx)
    }
    ComposeResult.ok
}
