/*
 * Shows one user's profile, built from a user id. The view keeps a ProfileViewModel in State and
 * the navigation path as a Binding owned by the enclosing stack. body composes ProfileBodyContent,
 * which reads profileSection and writingList back from the view, and attaches ProfileBodyLoad
 * through onFirstLoad. DigitLabel stacks a bold number over a caption.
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
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * A user's profile: picture, name, description and counts, then the user's writings.
 */
internal class ProfileView: View {
    internal var viewModel: ProfileViewModel
        get() = _viewModel.wrappedValue
        set(newValue) {
            _viewModel.wrappedValue = newValue
        }
    internal var _viewModel: State<ProfileViewModel>
    /**
     * Reads and writes go through the binding, so pushing a value here changes the stack that owns
     * the path. The getter hands sref a callback that writes back through this setter.
     */
    internal var path: Array<Any>
        get() = _path.wrappedValue.sref({ this.path = it })
        set(newValue) {
            _path.wrappedValue = newValue.sref()
        }
    internal var _path: Binding<Array<Any>>

    constructor(userId: String, path: Binding<Array<Any>>) {
        this._viewModel = State(ProfileViewModel(userId))
        this._path = path
    }

    internal val profileSection: View
        get() = ComposeBuilder { composectx: ComposeContext -> ProfileSectionContent(this)(composectx) }

    /**
     * Reads viewModel.writings once, so the count and every indexed item come from the same list.
     * An empty list yields no rows.
     */
    internal val writingList: View
        get() {
            val writings = viewModel.writings
            return ForEach(0 until writings.count) { index ->
                ComposeBuilder { composectx: ComposeContext -> ProfileWritingItem(writings[index], this, index)(composectx) }
            }
        }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> ProfileBodyContent(this)(composectx) }
            .onFirstLoad { ProfileBodyLoad(this)() }
    }

    /**
     * Replaces the constructor's State with the one rememberSaveable holds, before the body runs.
     * The first composition stores the constructor's State and later compositions get it back, so
     * a rebuilt ProfileView keeps its loaded profile and writings instead of starting over. The
     * assignment must come before super.ComposeContent, because body reads viewModel through
     * _viewModel.
     */
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rememberedviewModel by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<ProfileViewModel>, Any>) { mutableStateOf(_viewModel) }
        _viewModel = rememberedviewModel
        super.ComposeContent(composectx)
    }
}

/**
 * A count above its title.
 */
internal class DigitLabel(private val title: String, private val value: Long): View {
    /**
     * A value of 5 is drawn as "5", in bold headline, above the title in caption.
     */
    override fun body(): View {
        return VStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(value.toString()).font(Font.headline).bold().Compose(composectx)
                Text(title).font(Font.caption).Compose(composectx)
            }
        }.padding(Double.paddingSmall)
    }
}
