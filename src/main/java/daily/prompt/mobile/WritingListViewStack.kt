/*
 * Lays out the list view's writing list in a lazy vertical stack with large spacing and padding. A
 * placeholder is added below the rows while the view model is loading.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LazyVStack

internal class WritingListViewStack {
    internal val listView: WritingListView

    constructor(listView: WritingListView) { this.listView = listView }

    @Composable
    operator fun invoke(composectx: ComposeContext): ComposeResult {
        LazyVStack(spacing = Double.paddingLarge) { ->
            ComposeBuilder { composectx: ComposeContext ->
                listView.writingList.Compose(composectx)
                // isLoading starts true, so the placeholder appears on first display. It shows
                // again during each later page load.
                if (listView.viewModel.isLoading) {
                    WritingListPlaceholder().Compose(composectx)
                }
                ComposeResult.ok
            }
        }.padding(Double.paddingLarge).Compose(composectx)
        return ComposeResult.ok
    }
}
