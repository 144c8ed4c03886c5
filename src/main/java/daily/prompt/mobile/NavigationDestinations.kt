/*
 * Composes the prompt list as the root of navigation and maps each value type pushed onto the
 * shared path to a screen: Prompt and Writing to their detail content, and any String to a profile
 * for that user id.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable

import daily.prompt.model.Prompt
import daily.prompt.model.Writing

import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult

// Prompt list bound to the navigation path, with destinations for prompts, writings and user ids.
internal fun PromptNavigationView.NavigationDestinations(): @Composable (ComposeContext) -> ComposeResult {
    // Every destination receives this view as navigationView, so all screens read and write the
    // same _path through their bindings.
    return { composectx ->
        PromptListView(
            path = Binding(
                { _path.wrappedValue },
                { it -> _path.wrappedValue = it }
            ),
        )
        .navigationDestination(Prompt::class) { prompt ->
            ComposeBuilder(PromptDetailContent(this, prompt))
        }
        .navigationDestination(Writing::class) { writing ->
            ComposeBuilder(WritingDetailContent(this, writing))
        }
        .navigationDestination(String::class) { userId ->
            ComposeBuilder(ProfileContent(this, userId))
        }
        .Compose(composectx)
        ComposeResult.ok
    }
}
