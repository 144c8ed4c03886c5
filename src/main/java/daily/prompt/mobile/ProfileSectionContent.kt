/*
 * Composes the profile header from the view model: a profile image for userId at size 80.0, the
 * bold title-sized display name, an optional description and a row of three counts.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text

internal class ProfileSectionContent(private val profileView: ProfileView) {
    @Composable
    operator fun invoke(context: ComposeContext): ComposeResult {
        ProfileImage(profileView.viewModel.userId, ProfilePictureSize.profilePage, 80.0).Compose(context)

        // Shows an empty title until profile arrives, since it starts null.
        Text(profileView.viewModel.profile?.displayName ?: "")
            .font(Font.title)
            .bold()
            .Compose(context)

        // The description text is left out entirely when profile or its description is null.
        profileView.viewModel.profile?.description?.let { description ->
            Text(description)
                .Compose(context)
        }

        HStack {
            ComposeBuilder { context ->
                DigitLabel("Writings", profileView.viewModel.profile?.writings ?: 0).Compose(context)
                DigitLabel("Followers", profileView.viewModel.profile?.followers ?: 0).Compose(context)
                DigitLabel("Followering", profileView.viewModel.profile?.following ?: 0).Compose(context)
                ComposeResult.ok
            }
        }.Compose(context)
        return ComposeResult.ok
    }
}
