/*
 * Fills a card's top section with the prompt's category pill, followed by a Spacer that takes up
 * the remaining room.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import daily.prompt.model.Prompt.PromptCategory
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Spacer

/**
 * A prompt with a null category is shown with the storyStarter pill.
 */
internal fun TopSectionContent(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    PromptCategoryPill(category = card.prompt.category ?: PromptCategory.storyStarter).Compose(composectx)
    Spacer()
        .Compose(composectx)
    ComposeResult.ok
}
