/*
 * Starts the writings fetch and logs the overview-viewed analytics event, both on the main actor.
 */
package daily.prompt.mobile

import skip.lib.MainActor

internal suspend fun PromptDetailView.loadOverview() {
    MainActor.run {
        viewModel.fetchWritings()
        MobileAnalytics.trigger(MobileAnalytics.AnalyticName.promptOverviewViewed)
    }
}
