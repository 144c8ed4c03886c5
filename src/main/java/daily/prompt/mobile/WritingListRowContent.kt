/*
 * Renders one writing as a card and wires it to the owning list view's navigation and paging. The
 * user callback pushes a user id onto listView.path, and a tap pushes the writing itself. onAppear
 * asks the view model for the next batch once this row, found by index in viewModel.writings,
 * nears the end.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import daily.prompt.model.Writing
import skip.lib.CGPoint
import skip.ui.ComposeContext
import skip.ui.ComposeResult

internal class WritingListRowContent {
    internal val writing: Writing
    internal val listView: WritingListView
    internal val index: Int

    constructor(writing: Writing, listView: WritingListView, index: Int) {
        this.writing = writing
        this.listView = listView
        this.index = index
    }

    @Composable
    operator fun invoke(composectx: ComposeContext): ComposeResult {
        WritingCard(writing, { userId ->
            listView.path.append(userId)
        }).onTapGesture { it: CGPoint ->
            listView.path.append(writing)
        }.onAppear { ->
            // When the user scrolls to the last 5 items and there's more data to load, fetch the next batch
            if ((index >= listView.viewModel.writings.count - 5) && !listView.viewModel.isLoading && listView.viewModel.hasMoreData) {
                // With 40 writings, rows at index 35 or higher qualify. The isLoading guard blocks
                // a second request while one is running, because getWritingList sets isLoading
                // before it calls the feed.
                listView.viewModel.getWritingList()
            }
        }.Compose(composectx)
        return ComposeResult.ok
    }
}
