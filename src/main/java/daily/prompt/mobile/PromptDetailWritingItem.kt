/*
 * Shows one writing as a card: its callback pushes a user id onto the view's path, and a tap
 * pushes the writing. Its task asks for more writings near the list's end.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import daily.prompt.model.Writing
import skip.lib.Async
import skip.ui.ComposeContext
import skip.ui.ComposeResult

internal class PromptDetailWritingItem(
    private val writing: Writing,
    private val view: PromptDetailView,
    private val index: Int
) {
    @Composable
    operator fun invoke(composectx: ComposeContext): ComposeResult {
        WritingCard(writing, { userId: String ->
            view.path.append(userId)
        }).onTapGesture(perform = {
            view.path.append(writing)
        }).task { Async.run {
            // trigger fetch of more writings if needed
            val shouldLoad = index >= view.viewModel.writings.count - 5
                    && !view.viewModel.isLoading
                    && view.viewModel.hasMoreData
            // With 20 writings loaded, items at index 15 and up fetch more, unless a fetch is
            // running or the last page came back short.
            if (shouldLoad) {
                view.viewModel.fetchWritings()
            }
        } }.Compose(composectx)
        return ComposeResult.ok
    }
}
