package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.isEmpty
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.TextAlignment

/**
 * Both texts are optional and independent, so either may appear alone.
 */
internal fun TextContentSectionContent(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    val bundle2 = card.prompt.text
    if (bundle2 != null) {
        // Prompt text is left out only when null. Unlike instructions, an empty string still
        // renders.
        val view0 = Text(bundle2)
        view0.font(Font.body)
            .foregroundStyle(Color.defaultActionColor)
            .multilineTextAlignment(TextAlignment.leading)
            .Compose(composectx)
    }
    val bundle3 = card.prompt.instructions
    if (bundle3 != null) {
        // Empty instructions are not shown
        val condition2 = !bundle3.isEmpty
        if (condition2) {
            // Italic gray sets instructions apart as secondary to the prompt text.
            val view1 = Text(bundle3)
            view1.font(Font.body)
                .italic()
                .foregroundStyle(Color.gray)
                .multilineTextAlignment(TextAlignment.leading)
                .Compose(composectx)
        }
    }
    ComposeResult.ok
}
