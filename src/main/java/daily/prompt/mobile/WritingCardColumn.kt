/*
 * Builds the column shown for one WritingCard, stacking a header row, the writing's text and a
 * footer row, leading-aligned with large spacing between them. Each ComposeBuilder closure
 * composes its children into the context it receives and then returns ComposeResult.ok.
 */
package daily.prompt.mobile

import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

internal fun WritingCardColumn(writingCard: WritingCard): View {
    return ComposeBuilder { composectx: ComposeContext ->

        VStack(
            alignment = HorizontalAlignment.leading,
            spacing = Double.paddingLarge)  {
            ComposeBuilder { composectx: ComposeContext ->

                HStack {
                    writingHeaderContent(writingCard)
                }.Compose(composectx)

                // The text is limited to four lines and given the full available width with
                // leading alignment, so short text sits at the left edge.
                Text(writingCard.writing.text)
                    .font(Font.body)
                    .foregroundColor(Color.dpGray80)
                    .lineLimit(4)
                    .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                    .multilineTextAlignment(TextAlignment.leading)
                    .Compose(composectx)

                // The footer is composed last, so it appears below the text.
                HStack { writingFooterContent(writingCard) }.Compose(composectx)
                ComposeResult.ok
            }
        }.Compose(composectx)
        ComposeResult.ok
    }
}
