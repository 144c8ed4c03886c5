/*
 * Draws grey skeletons in place of prompt cards. PromptCardPlaceholder chooses a layout by
 * isImagePrompt and passes itself to the layout content, which reads the section properties back.
 * Both layouts then share one white, rounded, full-width frame, and PromptListPlaceholder stacks
 * two of these cards.
 */
package daily.prompt.mobile

import skip.lib.CGSize
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.RoundedRectangle
import skip.ui.VStack
import skip.ui.View

/**
 * Skeleton of a prompt card shown while prompts load, in the text or the image layout.
 */
internal class PromptCardPlaceholder: View {
    internal val isImagePrompt: Boolean

    constructor(isImagePrompt: Boolean = false) {
        this.isImagePrompt = isImagePrompt
    }

    internal val topSection: View
        get() = HStack { -> PromptCardPlaceholderTopSection }

    /**
     * Leading alignment with an infinite max width lets the text block fill the card's width while
     * staying at the left edge.
     */
    internal val textContentSection: View
        get() = VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingSmall) { -> PromptCardPlaceholderTextContentSection }
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)

    internal val actionSection: View
        get() = PromptCardPlaceholderActionSection

    override fun body(): View {
        // The image layout stacks its parts with no spacing and no outer padding. The text layout
        // spaces its rows by paddingLarge and pads the whole card by the same amount.
        val card = if (isImagePrompt) {
            VStack(spacing = 0.0) { -> PromptCardPlaceholderImagePromptCardContent(this) }
        } else {
            VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingLarge) { -> PromptCardPlaceholderTextPromptCard(this) }
                .padding(Double.paddingLarge)
        }
        // Applied after the branch, so both layouts get them. The clip follows the background, so
        // the white fill takes the cornerRegular corners.
        return card
            .background(Color.white)
            .clipShape(RoundedRectangle(cornerSize = CGSize(width = Double.cornerRegular, height = Double.cornerRegular)))
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
    }
}

/**
 * Placeholder cards, one of each layout, shown below the list while prompts load.
 */
internal class PromptListPlaceholder: View {
    /**
     * Index 0 gives a text card and index 1 an image card, so one of each appears, in that order.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ForEach(0 until 2) { index ->
                PromptCardPlaceholder(isImagePrompt = index == 1)
            }.Compose(composectx)
            ComposeResult.ok
        }
    }
}
