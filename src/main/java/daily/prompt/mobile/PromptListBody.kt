/*
 * Builds the prompt browsing screen body from the owning PromptListView. A lazy vertical stack
 * composes that view's prompt list, with a placeholder below it while the view model reports
 * loading. On first load, on the main actor, it starts the view model's initial loading and
 * records a browse analytics event, then sets an inline "Prompts" title.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.MainActor
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LazyVStack
import skip.ui.LocalizedStringKey
import skip.ui.NavigationBarItem

internal class PromptListBody {
    private val listView: PromptListView
    constructor(listView: PromptListView) {
        this.listView = listView
    }

    @Composable
    operator fun invoke(composectx: ComposeContext): ComposeResult {
        LazyVStack(spacing = Double.paddingLarge) {
            ComposeBuilder { composectx: ComposeContext ->
                listView.promptList.Compose(composectx)
                // Show the placeholder below the list while prompts are loading
                if (listView.viewModel.isLoading) {
                    // The loading flag is read during composition, so the placeholder shows only
                    // while it is true.
                    PromptListPlaceholder().Compose(composectx)
                }
                ComposeResult.ok
            }
        }
            .padding(Double.paddingLarge)
            .customBackground()
            .onFirstLoad {
                MainActor.run {
                    listView.viewModel.initialLoading()
                    MobileAnalytics.trigger(MobileAnalytics.AnalyticName.browsePromptsViewed)
                }
            }
            .navigationBarTitleDisplayMode(NavigationBarItem.TitleDisplayMode.inline)
            .navigationTitle(LocalizedStringKey("Prompts"))
            .Compose(composectx)
        // The modified stack is composed in place, so the body always returns ok.
        return ComposeResult.ok
    }

}
