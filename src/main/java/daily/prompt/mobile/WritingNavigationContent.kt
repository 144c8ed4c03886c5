/*
 * Builds the composable body of a navigation stack around a writing list, chaining destinations so
 * a Writing on the path opens WritingDetailView, a Prompt opens PromptDetailView and a String
 * opens ProfileView. Each view gets its own Binding that reads and writes view._path, so all of
 * them work on one path.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import daily.prompt.model.Prompt
import daily.prompt.model.Writing
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult

internal class WritingNavigationContent(private val view: WritingNavigationView) : @Composable (ComposeContext) -> ComposeResult {
    @Composable
    override fun invoke(composectx: ComposeContext): ComposeResult {
        // The binding forwards to view._path on each get and set, so navigation from the list
        // changes the owner's path.
        val listView = WritingListView(Binding(get = { view._path.wrappedValue }, set = { view._path.wrappedValue = it }))
        // Each navigation value type opens its own detail view sharing the same path binding.
        val writingRoutedView = listView.navigationDestination(Writing::class, destination = { writing: Writing ->
            ComposeBuilder { composectx: ComposeContext ->
                WritingDetailView(writing, Binding(get = { view._path.wrappedValue }, set = { view._path.wrappedValue = it })).Compose(composectx)
                ComposeResult.ok
            }
        })
        val promptRoutedView = writingRoutedView.navigationDestination(Prompt::class, destination = { prompt: Prompt ->
            ComposeBuilder { composectx: ComposeContext ->
                PromptDetailView(prompt, Binding(get = { view._path.wrappedValue }, set = { view._path.wrappedValue = it })).Compose(composectx)
                ComposeResult.ok
            }
        })
        // Any String on the path is treated as a user ID and opens a profile. Only this last
        // chained view is composed.
        promptRoutedView.navigationDestination(String::class, destination = { userId: String ->
            ComposeBuilder { composectx: ComposeContext ->
                ProfileView(userId, Binding(get = { view._path.wrappedValue }, set = { view._path.wrappedValue = it })).Compose(composectx)
                ComposeResult.ok
            }
        })
        .Compose(composectx)
        return ComposeResult.ok
    }
}
