/*
 * Renders the detail screen for one writing held by the view's view model. An outer column stacks
 * a prompt card built from that writing above an inner column holding the serif title, the view's
 * info section and the serif body text.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack

internal class WritingDetailViewContent {
    private val view: WritingDetailView
    constructor(view: WritingDetailView) {
        this.view = view
    }

    @Composable operator fun invoke(composectx: ComposeContext): ComposeResult {
        // Children sit paddingExtraLarge apart, and the whole column is stretched to full width
        // and then padded by paddingLarge.
        VStack(spacing = Double.paddingExtraLarge) { ->
            ComposeBuilder { composectx: ComposeContext ->
                PromptCard(prompt = view.viewModel.writing.toPrompt(), onReadButtonTapped = {
                    view.path.append(view.viewModel.writing.toPrompt())
                }).Compose(composectx)
                // The tighter paddingLarge spacing keeps the title, info and body together, apart
                // from the prompt card above.
                VStack(spacing = Double.paddingLarge) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(view.viewModel.writing.title)
                            .font(Font.system(Font.TextStyle.title, design = Font.Design.serif))
                            .multilineTextAlignment(TextAlignment.center)
                            .Compose(composectx)
                        view.writingInfoSection.Compose(composectx)
                        // Full width with leading alignment keeps the body left-aligned while the
                        // title above it stays centered.
                        Text(view.viewModel.writing.text)
                            .font(Font.system(Font.TextStyle.body, design = Font.Design.serif))
                            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }.frame(maxWidth = Double.infinity).padding(Double.paddingLarge).Compose(composectx)
        return ComposeResult.ok
    }
}
