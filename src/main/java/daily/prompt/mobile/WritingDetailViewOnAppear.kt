/*
 * When the view appears, asks the view model on the main actor to fetch the writing, then logs an
 * analytics view of the writing it holds.
 */
package daily.prompt.mobile

import skip.lib.MainActor

internal class WritingDetailViewOnAppear: suspend () -> Unit {
    private val view: WritingDetailView
    constructor(view: WritingDetailView) {
        this.view = view
    }

    override suspend operator fun invoke() {
        MainActor.run {
            view.viewModel.fetchWriting()
            MobileAnalytics.writingViewed(writing = view.viewModel.writing)
        }
    }
}
