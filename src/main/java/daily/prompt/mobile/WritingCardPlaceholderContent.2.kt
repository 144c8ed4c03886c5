package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.HorizontalAlignment
import skip.ui.VStack

internal class WritingCardPlaceholderContent {
    @Composable operator fun invoke(composectx: ComposeContext): ComposeResult {
        // The outer stack lets shadowCardStyle wrap the whole leading-aligned placeholder group as
        // a single card.
        return VStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingLarge) { ->
                    ComposeBuilder(WritingCardPlaceholderItem)
                }.Compose(composectx)
                ComposeResult.ok
            }
        }.shadowCardStyle().Compose(composectx)
    }
}
