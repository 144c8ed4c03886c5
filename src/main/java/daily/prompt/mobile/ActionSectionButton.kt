package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.CGSize
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle

/**
 * Background goes on before clipShape so the fill itself gets the 12-point rounded corners.
 */
internal fun ActionSectionButton(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    val button1 = Button(
        action = {
            val action0 = card.onReadButtonTapped
            if (action0 != null) {
                // A null onReadButtonTapped leaves the button tappable but inert.
                action0()
            }
        },
        label = { ComposeBuilder(ActionSectionReadLabel) }
    )
    button1.background(Color.actionNeutral)
        .clipShape(RoundedRectangle(cornerSize = CGSize(width = 12.0, height = 12.0)))
        .Compose(composectx)
    ComposeResult.ok
}
