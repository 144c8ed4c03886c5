/*
 * Builds the composable for a prompt destination; the binding's getter and setter go straight to
 * navigationView._path, so any path change made by PromptDetailView updates the same stack used by
 * the root list and the other destinations.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable

import daily.prompt.model.Prompt

import skip.ui.Binding
import skip.ui.ComposeContext
import skip.ui.ComposeResult

/**
 * Destination content showing a prompt, bound to the navigation view's path.
 */
internal fun PromptDetailContent(navigationView: PromptNavigationView, prompt: Prompt): @Composable (ComposeContext) -> ComposeResult {
    return { composectx ->
        PromptDetailView(
            prompt = prompt,
            path = Binding(
                { navigationView._path.wrappedValue },
                { it -> navigationView._path.wrappedValue = it }
            ),
        ).Compose(composectx)
        ComposeResult.ok
    }
}
