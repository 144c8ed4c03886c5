/*
 * Chooses a pill's label by its type and composes it into the context captured from
 * TextPillContent.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable

import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LocalizedStringKey
import skip.ui.Text

/**
 * Label of a text pill: the plain text, or the remaining time for a countdown.
 */
internal fun TextPillText(pill: TextPill, composectx: ComposeContext): @Composable () -> ComposeResult {
    return {
        // Binding type in the when subject lets the countdown branch read associated0 after the
        // smart cast.
        when (val type = pill.type) {
            is TextPill.TextPillType.TextCase -> {
                Text(pill.text).Compose(composectx)
            }
            is TextPill.TextPillType.CountdownCase -> {
                val associated0 = type.associated0
                // Building a LocalizedStringKey from the interpolation, rather than a plain
                // String, sends the phrase through localization; untranslated, a description of 5m
                // reads 5m left.
                val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
                interpolation.appendInterpolation(associated0.description)
                interpolation.appendLiteral(" left")
                Text(LocalizedStringKey(interpolation)).Compose(composectx)
            }
        }
    }
}
