// Stand-in for skip.ui (SwiftUI on Jetpack Compose): Text, LocalizedStringKey, Font, Color and TextAlignment.
// Text renders with Compose foundation's BasicText in the font, colour and line settings handed down to it.
package skip.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class Text(private val text: String) : View {
    constructor(key: LocalizedStringKey) : this(key.string)

    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val env = LocalEnv.current
        val font = env.font ?: Font.body
        val style = androidx.compose.ui.text.TextStyle(
            color = (env.color ?: Color.black).compose,
            fontSize = font.pointSize.sp,
            fontWeight = if (env.bold) FontWeight.Bold else FontWeight(font.fontWeight.value),
            fontStyle = if (env.italic) FontStyle.Italic else FontStyle.Normal,
            fontFamily = if (font.design == Font.Design.serif) FontFamily.Serif else FontFamily.Default,
            textAlign = if (env.textAlignment == TextAlignment.center) TextAlign.Center else TextAlign.Start,
        )
        BasicText(text, composectx.modifier, style, overflow = TextOverflow.Ellipsis, maxLines = env.lineLimit ?: Int.MAX_VALUE)
    }
}

/** No string tables ship, so the key is the text itself. */
class LocalizedStringKey(internal val string: String) {
    constructor(stringInterpolation: StringInterpolation) : this(stringInterpolation.built.toString())

    class StringInterpolation(literalCapacity: Int, interpolationCount: Int) {
        internal val built = StringBuilder(literalCapacity)

        fun appendLiteral(literal: String) {
            built.append(literal)
        }

        fun appendInterpolation(value: Any?) {
            built.append(value)
        }
    }
}

/**
 * Only leading and center exist, while SwiftUI's TextAlignment also has trailing.
 */
enum class TextAlignment { leading, center }

class Font private constructor(internal val pointSize: Double, internal val fontWeight: Weight, internal val design: Design?) {
    fun weight(weight: Weight): Font = Font(pointSize, weight, design)

    enum class Weight(internal val value: Int) {
        regular(400), medium(500), semibold(600), bold(700), black(900)
    }

    /**
     * rounded has no face of its own: Text draws it in the default family, where SwiftUI uses the
     * rounded system design.
     */
    enum class Design { serif, rounded }

    /** The text styles at their default sizes and weights. */
    enum class TextStyle(internal val size: Double, internal val weight: Weight = Weight.regular) {
        /**
         * These sizes stay fixed, whereas SwiftUI's text styles scale with the user's Dynamic Type
         * setting.
         */
        title(28.0), title2(22.0), title3(20.0), headline(17.0, Weight.semibold), subheadline(15.0),
        body(17.0), callout(16.0), footnote(13.0), caption(12.0), caption2(11.0)
    }

    companion object {
        fun system(size: Double, weight: Weight? = null, design: Design? = null): Font = Font(size, weight ?: Weight.regular, design)
        fun system(style: TextStyle, design: Design? = null, weight: Weight? = null): Font = Font(style.size, weight ?: style.weight, design)

        val title = system(TextStyle.title)
        val title3 = system(TextStyle.title3)
        val headline = system(TextStyle.headline)
        val subheadline = system(TextStyle.subheadline)
        val body = system(TextStyle.body)
        val callout = system(TextStyle.callout)
        val footnote = system(TextStyle.footnote)
        val caption = system(TextStyle.caption)
    }
}

class Color(private val red: Double, private val green: Double, private val blue: Double, private val alpha: Double = 1.0) {
    fun opacity(opacity: Double): Color = Color(red, green, blue, alpha * opacity)

    internal val compose: androidx.compose.ui.graphics.Color
        get() = androidx.compose.ui.graphics.Color(red.toFloat(), green.toFloat(), blue.toFloat(), alpha.toFloat().coerceIn(0f, 1f))

    companion object {
        val black = Color(0.0, 0.0, 0.0)
        val white = Color(1.0, 1.0, 1.0)
        val gray = Color(142.0 / 255.0, 142.0 / 255.0, 147.0 / 255.0)
        val blue = Color(0.0, 122.0 / 255.0, 1.0)
    }
}
