package daily.prompt.mobile

import androidx.compose.runtime.Composable

import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.linvokeComposable

/**
 * Content of a text pill: composes its label in the given context.
 */
internal fun TextPillContent(pill: TextPill): @Composable (ComposeContext) -> ComposeResult {
    // The context is passed to TextPillText because the label it returns takes no parameters.
    return { composectx ->
        linvokeComposable(TextPillText(pill, composectx))
        ComposeResult.ok
    }
}
