/*
 * Builds the prompt detail body as one padded, leading-aligned lazy vertical stack that holds the
 * view's header section and writing list, both taken from the shared view.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.HorizontalAlignment
import skip.ui.LazyVStack

internal class PromptDetailBodyContent(private val view: PromptDetailView) {
    @Composable
    operator fun invoke(composectx: ComposeContext): ComposeResult {
        LazyVStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingLarge) {
            ComposeBuilder { innerContext: ComposeContext ->
                view.headerSection.Compose(innerContext)
                view.writingList.Compose(innerContext)
                // The placeholder comes after the list, so it also shows while later pages load;
                // isLoading starts true, so it shows before the first fetch finishes too.
                if (view.viewModel.isLoading) {
                    WritingListPlaceholder().Compose(innerContext)
                }
                ComposeResult.ok
            }
        }.padding(Double.paddingLarge).Compose(composectx)
        return ComposeResult.ok
    }
}
