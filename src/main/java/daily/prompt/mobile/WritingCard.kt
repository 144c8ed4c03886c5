/*
 * Lays out a writing as a card. WritingCardColumn reads the writing and the optional callback from
 * the card, and the whole column takes shadowCardStyle. The two helpers hand the card to its
 * author section and its footer section.
 */
package daily.prompt.mobile

import daily.prompt.model.Writing
import skip.lib.sref
import skip.ui.View

/**
 * A writing as a card: author row, text cut to four lines, genres and counts.
 */
internal class WritingCard: View {
    internal val writing: Writing
    internal val onProfileTapped: ((String) -> Unit)?

    constructor(writing: Writing, onProfileTapped: ((String) -> Unit)? = null) {
        this.writing = writing.sref()
        this.onProfileTapped = onProfileTapped
    }

    override fun body(): View = WritingCardColumn(this).shadowCardStyle()
}

/** The header row: the author's picture, title, name and time. */
internal fun writingHeaderContent(card: WritingCard): View = WritingCardAuthorSection(card)

/** The footer row: genre pills and the like and comment counts. */
internal fun writingFooterContent(card: WritingCard): View = WritingCardFooter(card)
