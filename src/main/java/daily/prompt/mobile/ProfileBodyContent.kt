/*
 * Renders the profile body as a padded, leading-aligned lazy vertical stack holding the profile
 * section, then the writing list, then a placeholder while the view model reports loading.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.HorizontalAlignment
import skip.ui.LazyVStack

internal class ProfileBodyContent(private val profileView: ProfileView) {
    @Composable
    operator fun invoke(context: ComposeContext): ComposeResult {
        LazyVStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingExtraLarge) {
            ComposeBuilder { context ->
                profileView.profileSection.Compose(context)
                profileView.writingList.Compose(context)
                // The placeholder follows the list, so it shows below loaded writings during a
                // fetch, and before any data because isLoading starts true.
                if (profileView.viewModel.isLoading) {
                    WritingListPlaceholder().Compose(context)
                }
                ComposeResult.ok
            }
        }
        .padding(Double.paddingLarge)
        .Compose(context)
        return ComposeResult.ok
    }
}
