/*
 * Shows a prompt's text and instructions as leading-aligned body text. The text uses the default
 * action color, and the instructions follow in italic gray. Each is composed only when it is
 * present.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.isEmpty
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.TextAlignment

internal fun TextContentSectionContent(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    val text = card.prompt.text
    if (text != null) {
        // Only null text is skipped here. An empty text string is still composed.
        Text(text)
            .font(Font.body)
            .foregroundStyle(Color.defaultActionColor)
            .multilineTextAlignment(TextAlignment.leading)
            .Compose(composectx)
    }
    val instructions = card.prompt.instructions
    if (instructions != null) {
        // Empty instructions are not shown
        if (!instructions.isEmpty) {
            // A prompt that has text but no instructions shows just the text line.
            Text(instructions)
                .font(Font.body)
                .italic()
                .foregroundStyle(Color.gray)
                .multilineTextAlignment(TextAlignment.leading)
                .Compose(composectx)
        }
    }
    ComposeResult.ok
}
