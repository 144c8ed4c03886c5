/*
 * Starts the list load and records the discover-writings analytic event, both on the main actor,
 * where the published state changes.
 */
package daily.prompt.mobile

import skip.lib.MainActor

internal suspend fun loadDiscoverWritings(listView: WritingListView) {
    MainActor.run {
        listView.viewModel.getWritingList()
        MobileAnalytics.trigger(MobileAnalytics.AnalyticName.discoverWritingViewed)
    }
}
