/*
 * Gives views a card look through a modifier reached by shadowCardStyle: padded content on white,
 * clipped to rounded corners, lightly shadowed, and stretched to full width with leading
 * alignment.
 */
package daily.prompt.mobile

import skip.lib.CGSize
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.RoundedRectangle
import skip.ui.View
import skip.ui.ViewModifier

class CardShadow: ViewModifier {

    override fun body(content: View): View {
        // Order matters here: the white fill comes before the clip so its corners round, and the
        // frame comes last so the whole card spans the width.
        return ComposeBuilder { composectx: ComposeContext ->
            content
                .padding(Double.paddingLarge)
                .background(Color.white)
                .clipShape(RoundedRectangle(cornerSize = CGSize(width = Double.cornerRegular, height = Double.cornerRegular)))
                .shadow(color = Color.gray.opacity(0.3), radius = 5.0, x = 0.0, y = 2.0)
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .Compose(composectx)
        }
    }
}

fun View.shadowCardStyle(): View {
    return modifier(CardShadow())
}
