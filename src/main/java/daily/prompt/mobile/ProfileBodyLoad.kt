/*
 * On the main actor, starts the view model's initial data load, then records a profile-viewed
 * analytics event.
 */
package daily.prompt.mobile

import skip.lib.MainActor

internal class ProfileBodyLoad(private val profileView: ProfileView) {
    suspend operator fun invoke() {
        MainActor.run {
            profileView.viewModel.getInitialData()

            MobileAnalytics.trigger(MobileAnalytics.AnalyticName.profileViewed)
        }
    }
}
