/*
 * Root of the Prompts tab. It shows the prompts held by a PromptListViewModel that the view makes
 * itself, and it writes to the navigation path it is given. body composes PromptListBody, which
 * reads promptList back; each item receives its prompt, this view and its index.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.Array
import skip.lib.sref
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ForEach
import skip.ui.State
import skip.ui.View

/**
 * The list of prompts, paged as the last cards appear.
 */
internal class PromptListView: View {
    internal var viewModel: PromptListViewModel
        get() = _viewModel.wrappedValue
        set(newValue) {
            _viewModel.wrappedValue = newValue
        }
    /**
     * No model comes from outside. The first State holds a fresh PromptListViewModel, and
     * ComposeContent replaces it with the remembered one, so loaded pages survive recomposition.
     */
    internal var _viewModel = State(PromptListViewModel())
    internal var path: Array<Any>
        get() = _path.wrappedValue.sref({ this.path = it })
        set(newValue) {
            _path.wrappedValue = newValue.sref()
        }
    internal var _path: Binding<Array<Any>>

    constructor(path: Binding<Array<Any>>) {
        this._path = path
    }

    internal val promptList: View
        get() {
            // One snapshot per read; an empty list gives no items.
            val prompts = viewModel.prompts
            return ForEach(0 until prompts.count) { index ->
                ComposeBuilder { composectx: ComposeContext -> PromptListItem(prompts[index], this, index)(composectx) }
            }
        }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> PromptListBody(this)(composectx) }
    }

    /**
     * Restores the model before super.ComposeContent so that body sees the remembered one.
     */
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rememberedviewModel by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<PromptListViewModel>, Any>) { mutableStateOf(_viewModel) }
        _viewModel = rememberedviewModel
        super.ComposeContent(composectx)
    }
}
