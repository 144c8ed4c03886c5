/*
 * Builds small caption pills on a grey rounded background. TextPill holds a text and a type, and
 * TextPillContent draws the pill according to its type. The helper functions wrap a prompt
 * category's or a genre's rawValue in a plain text pill.
 */
package daily.prompt.mobile

import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.Edge
import skip.ui.Font
import skip.ui.RoundedRectangle
import skip.ui.View

/**
 * A small rounded label: plain text, or the time left of a countdown.
 */
internal class TextPill: View {
    internal val text: String
    internal val type: TextPillType

    /**
     * The defaults make an empty plain-text pill.
     */
    constructor(text: String = "", type: TextPillType = TextPillType.TextCase()) {
        this.text = text
        this.type = type
    }

    sealed class TextPillType {
        class TextCase: TextPillType()
        /**
         * The countdown case carries its Int in associated0 for TextPillContent to show.
         */
        class CountdownCase(val associated0: Int): TextPillType()
    }

    /**
     * Padding comes before the background so the grey fills the padded area. The clip comes last
     * and rounds that area with cornerLarge.
     */
    override fun body(): View {
        return ComposeBuilder(TextPillContent(this))
            .font(Font.caption)
            .foregroundColor(Color.textOnSurfaceBackground)
            .padding(Edge.Set.horizontal, Double.paddingSmall)
            .padding(Edge.Set.vertical, Double.paddingExtraSmall)
            .background(Color.dpGray20)
            .clipShape(RoundedRectangle(cornerRadius = Double.cornerLarge))
    }
}

/**
 * The decimal string of the Int; for example, 42 gives "42".
 */
internal val Int.description: String
    get() = toString()

internal fun PromptCategoryPill(category: daily.prompt.model.Prompt.PromptCategory): View = TextPill(category.rawValue)

internal fun GenrePill(genre: daily.prompt.model.Genre): View = TextPill(genre.rawValue)
