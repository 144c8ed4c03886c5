/*
 * Shows an image whose loading state is held by a CachedImageManager kept in Compose state, and
 * draws a caller-supplied content builder for it. Each instance stores the image source, an
 * optional animation, a transition and the builder. ComposeContent swaps in a remembered manager
 * state before the body composes. The body places the content in a ZStack that animates on the
 * manager's currentState and starts loading from a task. Writes to animation and transition pass
 * through the MutableStruct hooks, and scopy duplicates the view through the private copy
 * constructor.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.URL
import skip.lib.MutableStruct
import skip.lib.sref
import skip.lib.Error
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.AsyncImagePhase
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack

/**
 * CachedImage displays an image loaded through a ``CachedImageManager``.
 *
 * The [content] builder receives the phase that the manager's state maps to and is rendered inside a
 * `ZStack`, animated with [animation] whenever the manager's current state changes.
 *
 * @see CachedImageManager
 */
@Suppress("MUST_BE_INITIALIZED")
class CachedImage<Content: View>: View, MutableStruct {
    internal var manager: CachedImageManager
        get() = _manager.wrappedValue
        set(newValue) {
            _manager.wrappedValue = newValue
        }
    /**
     * This initial State and its fresh manager serve only until ComposeContent replaces them with
     * the remembered state.
     */
    private var _manager: State<CachedImageManager> = State(CachedImageManager())
    internal val stringURL: String?
    internal val URL: URL?
    internal val content: (AsyncImagePhase) -> Content
    internal var animation: Animation?
        set(newValue) {
            // The willmutate/didmutate pair brackets the write so the struct's mutation tracking
            // sees the change, as for transition below.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var transition: AnyTransition
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(stringURL: String? = null, url: URL? = null, animation: Animation? = Animation.easeInOut, transition: AnyTransition = AnyTransition.identity, content: (AsyncImagePhase) -> Content) {
        this.stringURL = stringURL
        this.URL = url.sref()
        this.animation = animation
        this.transition = transition
        this.content = content
    }

    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        // Keep the manager state across recompositions
        @Suppress("UNCHECKED_CAST")
        val rememberedmanager by rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<CachedImageManager>, Any>) { mutableStateOf(_manager) }
        // The remembered state must be assigned before super.ComposeContent, because that call
        // composes body, which reads manager through _manager.
        _manager = rememberedmanager
        super.ComposeContent(composectx)
    }

    override fun body(): View {
    // Because the animation is keyed on manager.currentState, any change in the loader's state
    // animates the content swap.
    return ComposeBuilder { composectx: ComposeContext ->
            ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    CachedImageContentLambda(this@CachedImage)(composectx, currentComposer, 0)
                }
            }
            .animation(animation, value = manager.currentState)
            .task {
                // Loading runs in a `task` tied to the view; stringURL is tried before URL.
                loadImage()
            }
            .Compose(composectx)
        }
    }

    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
    private constructor(copy: MutableStruct) {
        val copy = copy as CachedImage<Content>
        // The copy gets its own State wrapper around the current manager, so reassigning manager
        // on one struct does not change the other.
        this._manager = State(copy.manager)
        this.stringURL = copy.stringURL
        this.URL = copy.URL
        this.animation = copy.animation
        this.transition = copy.transition
        this.content = copy.content
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = CachedImage<Content>(this)

    /**
     * Only one error case exists, and it is reached through the invalidData accessor.
     */
    sealed class CachedImageError: Exception(), Error {
        class InvalidDataCase: CachedImageError() {
            override fun equals(other: Any?): Boolean {
                // Equality depends only on the case type, so the new instance returned on each
                // read of invalidData still compares equal to any other.
                return other is InvalidDataCase
            }

            /**
             * A fixed hash keeps hashCode consistent with the type-only equals.
             */
            override fun hashCode(): Int {
                return -480370447
            }
        }

        companion object {
            val invalidData: CachedImageError
                get() = InvalidDataCase()
        }
    }
}
