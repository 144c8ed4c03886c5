/*
 * Builds the composable for a writing destination; the writing is passed through unchanged and the
 * binding forwards reads and writes to navigationView._path, so the detail view shares one
 * navigation path with the list and the other destinations.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable

import daily.prompt.model.Writing

import skip.ui.Binding
import skip.ui.ComposeContext
import skip.ui.ComposeResult

/**
 * Destination content showing a writing, bound to the navigation view's path.
 */
internal fun WritingDetailContent(navigationView: PromptNavigationView, writing: Writing): @Composable (ComposeContext) -> ComposeResult {
    return { composectx ->
        WritingDetailView(
            writing = writing,
            path = Binding(
                { navigationView._path.wrappedValue },
                { it -> navigationView._path.wrappedValue = it }
            ),
        ).Compose(composectx)
        ComposeResult.ok
    }
}
