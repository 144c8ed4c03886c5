package daily.prompt.mobile

import skip.lib.MainActor

internal suspend fun trackDiscoverViewed(`self`: WritingListView) {
    // Both calls run on the main actor because they touch view state.
    MainActor.run {
        self.viewModel.getWritingList()
        MobileAnalytics.trigger(MobileAnalytics.AnalyticName.discoverWritingViewed)
    }
}
