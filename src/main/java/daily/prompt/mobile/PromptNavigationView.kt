/*
 * Owns the Prompts tab's navigation path. The path lives in State here, the NavigationStack reads
 * and writes it through a Binding, and the stack's content is NavigationDestinations.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.Array
import skip.lib.arrayOf
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.NavigationStack
import skip.ui.State
import skip.ui.View

/**
 * The Prompts tab: a navigation stack on its own path, rooted at the prompt list.
 */
internal class PromptNavigationView: View {
    /**
     * Starts empty, so the stack opens at its root.
     */
    internal var _path: State<Array<Any>> = State(arrayOf())

    /**
     * The binding's lambdas read _path on every call. They therefore follow the State that
     * ComposeContent swaps in, not the one present when the lambdas were made.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            NavigationStack(path = Binding({ _path.wrappedValue }, { it -> _path.wrappedValue = it })) { ->
                ComposeBuilder(NavigationDestinations())
            }.Compose(composectx)
        }
    }

    /**
     * Without this swap, each rebuilt PromptNavigationView would start with an empty path and fall
     * back to the root.
     */
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rememberedpath by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<Array<Any>>, Any>) { mutableStateOf(_path) }
        _path = rememberedpath
        super.ComposeContent(composectx)
    }
}
