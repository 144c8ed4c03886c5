/*
 * Wraps one WritingCard in the profile list: tapping pushes the writing onto profileView's
 * navigation path, and a card appearing near the end of the list asks the view model for another
 * page.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import daily.prompt.model.Writing
import skip.ui.ComposeContext
import skip.ui.ComposeResult

internal class ProfileWritingItem(private val writing: Writing, private val profileView: ProfileView, private val index: Int) {
    @Composable
    operator fun invoke(context: ComposeContext): ComposeResult {
        WritingCard(writing)
            .onTapGesture {
                profileView.path.append(writing)
            }
            .onAppear {
                // Load the next page once a card near the end of the list appears
                val shouldLoadMore = index >= profileView.viewModel.writings.count - 5
                // Skipped while a fetch is in flight or after a short page, so repeated
                // appearances don't stack requests.
                if (shouldLoadMore && !profileView.viewModel.isLoading && profileView.viewModel.hasMoreData) {
                    profileView.viewModel.fetchWritings()
                }
            }
            .Compose(context)
        return ComposeResult.ok
    }
}
