/*
 * A view modifier that draws a white background behind whatever content it wraps. The
 * customBackground extension applies it.
 */
package daily.prompt.mobile

import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.View
import skip.ui.ViewModifier

internal class CustomBackgroundModifier: ViewModifier {
    override fun body(content: View): View {
        return ComposeBuilder { composectx: ComposeContext ->
            content.background(style = Color.white).Compose(composectx)
        }
    }
}
