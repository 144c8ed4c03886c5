/*
 * Builds the card's read button, which calls the card's optional read callback on tap and shows
 * ActionSectionReadLabel on a neutral background clipped to regular rounded corners.
 */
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
 * When onReadButtonTapped is null, tapping the button does nothing.
 */
internal fun ActionSectionButton(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    Button(
        action = {
            card.onReadButtonTapped?.invoke()
        },
        label = { ComposeBuilder(ActionSectionReadLabel) }
    )
        .background(Color.actionNeutral)
        .clipShape(RoundedRectangle(cornerSize = CGSize(width = Double.cornerRegular, height = Double.cornerRegular)))
        .Compose(composectx)
    ComposeResult.ok
}
