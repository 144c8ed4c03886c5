/*
 * Shows one writing in full. The constructor puts a WritingDetailViewModel for the writing into
 * State and keeps the caller's path binding. body scrolls WritingDetailViewContent, which reads
 * writingInfoSection back from the view, and attaches WritingDetailViewOnAppear through
 * onFirstLoad. ComposeContent restores the remembered model before the body runs.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import daily.prompt.model.Writing
import skip.lib.Array
import skip.lib.sref
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ScrollView
import skip.ui.State
import skip.ui.View

/**
 * One writing in full, below the card of its prompt.
 */
internal class WritingDetailView: View {
    internal var viewModel: WritingDetailViewModel
        get() = _viewModel.wrappedValue
        set(newValue) {
            _viewModel.wrappedValue = newValue
        }
    internal var _viewModel: State<WritingDetailViewModel>
    internal var path: Array<Any>
        get() = _path.wrappedValue.sref({ this.path = it })
        set(newValue) {
            _path.wrappedValue = newValue.sref()
        }
    internal var _path: Binding<Array<Any>>

    /**
     * The model made here only seeds the State; after the first composition, the remembered State
     * replaces it.
     */
    constructor(writing: Writing, path: Binding<Array<Any>>) {
        this._viewModel = State(WritingDetailViewModel(writing))
        this._path = path
    }

    internal val writingInfoSection: View
        get() = ComposeBuilder { composectx: ComposeContext -> WritingDetailViewInfoSection(this)(composectx) }

    /**
     * One ScrollView holds everything, so a long text scrolls together with the prompt card.
     */
    override fun body(): View {
        return ScrollView { -> ComposeBuilder { composectx: ComposeContext -> WritingDetailViewContent(this)(composectx) } }
            .onFirstLoad { WritingDetailViewOnAppear(this)() }
    }

    /**
     * Must run before super.ComposeContent. Otherwise body would read the constructor's fresh
     * model and lose what the first load fetched.
     */
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rememberedviewModel by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<WritingDetailViewModel>, Any>) { mutableStateOf(_viewModel) }
        _viewModel = rememberedviewModel
        super.ComposeContent(composectx)
    }
}
