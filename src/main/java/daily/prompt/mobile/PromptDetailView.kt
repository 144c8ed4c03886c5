/*
 * Shows a prompt and the writings posted for it. The constructor puts a PromptDetailViewModel
 * built from the prompt into State and keeps the caller's path binding. body composes
 * PromptDetailBodyContent, which reads headerSection and writingList back from the view, and
 * attaches loadOverview through onFirstLoad. ComposeContent restores the remembered model before
 * anything reads it.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import daily.prompt.model.Prompt
import skip.lib.Array
import skip.lib.sref
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ForEach
import skip.ui.State
import skip.ui.View

/**
 * A prompt's card followed by the writings posted for it.
 */
internal class PromptDetailView: View {
    internal var viewModel: PromptDetailViewModel
        get() = _viewModel.wrappedValue
        set(newValue) {
            _viewModel.wrappedValue = newValue
        }
    internal var _viewModel: State<PromptDetailViewModel>
    internal var path: Array<Any>
        get() = _path.wrappedValue.sref({ this.path = it })
        set(newValue) {
            _path.wrappedValue = newValue.sref()
        }
    internal var _path: Binding<Array<Any>>

    /**
     * The model made here only seeds the State; once the view is composed, ComposeContent replaces
     * it with the remembered one.
     */
    constructor(prompt: Prompt, path: Binding<Array<Any>>) {
        this._viewModel = State(PromptDetailViewModel(prompt))
        this._path = path
    }

    internal val headerSection: View
        get() = ComposeBuilder { composectx: ComposeContext -> PromptDetailHeaderContent(this)(composectx) }

    /**
     * Takes one snapshot of viewModel.writings, so the count and each writings[index] agree even
     * if the model swaps its list later. Each item also gets this view and its index.
     */
    internal val writingList: View
        get() {
            val writings = viewModel.writings
            return ForEach(0 until writings.count) { index ->
                ComposeBuilder { composectx: ComposeContext -> PromptDetailWritingItem(writings[index], this, index)(composectx) }
            }
        }

    /**
     * The onFirstLoad hook sits on the inner builder, which the outer builder composes into the
     * given context.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder { ctx: ComposeContext -> PromptDetailBodyContent(this)(ctx) }
                .onFirstLoad { loadOverview() }
                .Compose(composectx)
        }
    }

    /**
     * Must run before super.ComposeContent, since body reaches the model only through _viewModel.
     */
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rememberedviewModel by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<PromptDetailViewModel>, Any>) { mutableStateOf(_viewModel) }
        _viewModel = rememberedviewModel
        super.ComposeContent(composectx)
    }
}
