/*
 * Renders the top of the prompt detail screen: the view model's prompt as a card, with true as its
 * second argument, then a bold title3 "Writings" heading.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.LocalizedStringKey
import skip.ui.Text

internal class PromptDetailHeaderContent(private val view: PromptDetailView) {
    @Composable
    operator fun invoke(composectx: ComposeContext): ComposeResult {
        PromptCard(view.viewModel.prompt, true).Compose(composectx)
        Text(LocalizedStringKey("Writings")).font(Font.title3).bold().Compose(composectx)
        return ComposeResult.ok
    }
}
