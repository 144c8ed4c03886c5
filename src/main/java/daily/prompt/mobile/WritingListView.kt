/*
 * Root of the Read tab. It shows writings from a WritingListViewModel that the view makes itself.
 * Each row is built by WritingListRowContent from the writing, this view and its index, inside
 * WritingListViewStack. Loading starts with loadDiscoverWritings(this) through onFirstLoad.
 * WritingListPlaceholder and WritingCardPlaceholderItem draw skeleton cards for the loading state.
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
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.State
import skip.ui.View

/**
 * All writings, newest first, paged as the last rows appear.
 */
internal class WritingListView: View {
    internal var viewModel: WritingListViewModel
        get() = _viewModel.wrappedValue
        set(newValue) {
            _viewModel.wrappedValue = newValue
        }
    /**
     * Only seeds the State. ComposeContent replaces it with the remembered model, so pages already
     * loaded stay when the view is rebuilt.
     */
    internal var _viewModel = State(WritingListViewModel())
    internal var path: Array<Any>
        get() = _path.wrappedValue.sref({ this.path = it })
        set(newValue) {
            _path.wrappedValue = newValue.sref()
        }
    internal var _path: Binding<Array<Any>>

    constructor(path: Binding<Array<Any>>) {
        this._path = path
    }

    internal val writingList: View
        get() {
            // Snapshots the list once, so the count and writings[index] agree. With no writings
            // there are no rows.
            val writings = viewModel.writings
            return ForEach(0 until writings.count) { index ->
                ComposeBuilder { composectx: ComposeContext -> WritingListRowContent(writings[index], this, index)(composectx) }
            }
        }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> WritingListViewStack(this)(composectx) }
            .onFirstLoad { loadDiscoverWritings(this) }
    }

    /**
     * Restores the model before super.ComposeContent, because body reads it through _viewModel.
     */
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rememberedviewModel by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<WritingListViewModel>, Any>) { mutableStateOf(_viewModel) }
        _viewModel = rememberedviewModel
        super.ComposeContent(composectx)
    }
}

/**
 * Placeholder cards shown below the writings while a page loads.
 */
internal class WritingListPlaceholder: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ForEach(0 until 2) { _ ->
                ComposeBuilder { composectx: ComposeContext -> WritingCardPlaceholderContent()(composectx) }
            }.Compose(composectx)
            ComposeResult.ok
        }
    }
}

/**
 * Composes one WritingCardPlaceholder and returns its ComposeResult, in the lambda form that takes
 * a ComposeContext.
 */
internal val WritingCardPlaceholderItem: @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    WritingCardPlaceholder().Compose(composectx)
}
