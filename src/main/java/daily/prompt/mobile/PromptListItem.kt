/*
 * Renders one prompt as a card whose tap appends that prompt to the list view's navigation path.
 * Each card's appearance can trigger loading of more prompts through the view model.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import daily.prompt.model.Prompt
import skip.lib.Task
import skip.ui.ComposeContext
import skip.ui.ComposeResult

internal class PromptListItem {
    val prompt: Prompt
    val listView: PromptListView
    val index: Int

    constructor(prompt: Prompt, listView: PromptListView, index: Int) {
        this.prompt = prompt
        this.listView = listView
        this.index = index
    }

    @Composable
    operator fun invoke(composectx: ComposeContext): ComposeResult {
        PromptCard(prompt) { listView.path.append(prompt) }
            .onAppear{
                // Load the next page once one of the last five items appears
                val isNearEnd = index >= listView.viewModel.prompts.count - 5
                val notLoading = !listView.viewModel.isLoading
                val hasMoreData = listView.viewModel.hasMoreData

                // The loading and more-data checks keep a load from starting while one is running
                // or after the data runs out.
                if (isNearEnd && notLoading && hasMoreData) {
                    Task {
                        listView.viewModel.loadRecentPrompt()
                    }
                }
            }
            .Compose(composectx)
        return ComposeResult.ok
    }
}
