/*
 * Runs a suspend action once, when the wrapped content first appears, and skips it on later
 * appearances. The flag lives in a State that Compose restores with rememberSaveable before
 * handing off to the superclass. The onAppear task then reads and sets that flag on the main
 * actor.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.MutableStruct
import skip.lib.Task
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.State
import skip.ui.View
import skip.ui.ViewModifier

@Suppress("MUST_BE_INITIALIZED")
internal class OnFirstLoad private constructor(
    hasLoaded: Boolean = false, action: suspend () -> Unit, @Suppress("UNUSED_PARAMETER") privatep: Nothing? = null): ViewModifier, MutableStruct {
    constructor(action: suspend () -> Unit): this(action = action, privatep = null)

    @Composable
    override fun Compose(content: View, composectx: ComposeContext) {
        // Restore the saved load state so the action is not repeated after recomposition
        val rememberedhasLoaded by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_hasLoaded) }
        // Swaps the State built in init for the remembered one, so the task's write survives
        // recomposition instead of landing on a discarded modifier instance.
        _hasLoaded = rememberedhasLoaded
        super.Compose(content, composectx)
    }

    // Runs the action the first time the content appears
    override fun body(content: View): View {
        return ComposeBuilder { composectx: ComposeContext ->
            content.onAppear {
                Task(isMainActor = true) {
                    // True after an earlier appearance finished the action, so the action is
                    // skipped.
                    if (hasLoaded) {
                        return@Task
                    }
                    action()
                    hasLoaded = true
                }
            }.Compose(composectx)
        }
    }

    private var hasLoaded: Boolean
        get() = _hasLoaded.wrappedValue
        set(newValue) {
            _hasLoaded.wrappedValue = newValue
        }
    private var _hasLoaded: State<Boolean>

    internal var action: suspend () -> Unit
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    init {
        this._hasLoaded = State(hasLoaded)
        this.action = action
    }

    /**
     * The copy gets a new State seeded with the current flag, a mutation count of zero and no
     * update callback.
     */
    override fun scopy(): MutableStruct = OnFirstLoad(hasLoaded, action)

    override var supdate: ((Any) -> Unit)? = null

    override var smutatingcount: Int = 0

}
