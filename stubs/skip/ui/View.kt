// Stand-in for skip.ui (SwiftUI on Jetpack Compose) as the app calls it: View, ComposeContext, ComposeBuilder,
// ViewModifier, the modifiers, State and Binding. Views compose into the caller's Compose layout; the
// context carries the Compose Modifier built up by the modifiers, which the first layout node takes.
package skip.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import skip.lib.CGPoint
import kotlin.reflect.KClass

/**
 * What a composition hands a view: the [modifier] for its outermost layout node, the Row/Column scope of the
 * stack it sits in (for Spacer), and, while a container gathers its children, the list they are gathered into.
 */
class ComposeContext internal constructor(val modifier: Modifier, internal val scope: Any?, internal val collector: MutableList<View>?) {
    constructor() : this(Modifier, null, null)

    /** The context for a container's content: no modifier, no stack scope. */
    fun content(modifier: Modifier = Modifier): ComposeContext = ComposeContext(modifier, null, null)

    internal fun adding(extra: Modifier) = ComposeContext(modifier.then(extra), scope, collector)

    /** For rememberSaveable(stateSaver =): keeps the saved object in memory under a string key. */
    @Suppress("UNCHECKED_CAST")
    val stateSaver: Saver<Any?, Any>
        get() = MemorySaver as Saver<Any?, Any>
}

private object MemorySaver : Saver<Any?, String> {
    private val keys = java.util.IdentityHashMap<Any?, String>()
    private val kept = HashMap<String, Any?>()

    override fun SaverScope.save(value: Any?): String = synchronized(this@MemorySaver) {
        keys.getOrPut(value) { "kept-${keys.size}" }.also { kept[it] = value }
    }

    override fun restore(value: String): Any? = synchronized(this) { kept[value] }
}

class ComposeResult private constructor() {
    companion object {
        val ok = ComposeResult()
    }
}

/** Calls a composable lambda in place. */
@Composable
fun <R> linvokeComposable(l: @Composable () -> R): R = l()

/** The compiled form: calls a composable lambda with the caller's composer. */
@JvmName("linvokeComposableWithComposer")
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <R> linvokeComposable(l: kotlin.jvm.functions.Function2<Composer, Int, R>, composer: Composer, changed: Int): R = l.invoke(composer, changed)

/** The compiled form of `view.Compose(context)`, for code that holds the composer itself. */
@JvmName("ComposeWithComposer")
@Suppress("UNCHECKED_CAST")
fun View.Compose(context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    val view = this
    val call: @Composable (ComposeContext) -> ComposeResult = { ctx -> view.Compose(ctx) }
    return (call as Function3<ComposeContext, Composer, Int, ComposeResult>).invoke(context, composer, changed)
}

/** Text, colour and line settings that modifiers hand down to the views inside them. */
internal data class Env(
    val font: Font? = null,
    val color: Color? = null,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val lineLimit: Int? = null,
    val textAlignment: TextAlignment? = null,
)

internal val LocalEnv = staticCompositionLocalOf { Env() }

interface View {
    @Composable
    fun Compose(context: ComposeContext): ComposeResult {
        if (context.collector != null) {
            context.collector.add(this)
        } else {
            ComposeContent(context)
        }
        return ComposeResult.ok
    }

    @Composable
    fun ComposeContent(composectx: ComposeContext) {
        body().Compose(composectx)
    }

    fun body(): View = EmptyView()

    fun modifier(viewModifier: ViewModifier): View = ModifiedContent(this) { v, ctx -> viewModifier.Compose(v, ctx) }

    // Layout and drawing: each appends to the Compose modifier in SwiftUI's order (outer first).
    fun padding(length: Double): View = modified(Modifier.padding(length.dp))

    fun padding(edges: Edge.Set, length: Double): View {
        val l = length.dp
        return modified(Modifier.padding(
            start = if (edges.contains(Edge.Set.leading)) l else 0.dp, top = if (edges.contains(Edge.Set.top)) l else 0.dp,
            end = if (edges.contains(Edge.Set.trailing)) l else 0.dp, bottom = if (edges.contains(Edge.Set.bottom)) l else 0.dp))
    }

    fun frame(width: Double? = null, height: Double? = null, alignment: Alignment = Alignment.center): View {
        var m: Modifier = Modifier
        if (width != null) m = m.width(width.dp).wrapContentWidth(alignment.horizontal.compose)
        if (height != null) m = m.height(height.dp).wrapContentHeight(alignment.vertical.compose)
        return modified(m)
    }

    fun frame(maxWidth: Double?, alignment: Alignment = Alignment.center): View {
        val m = if (maxWidth == Double.POSITIVE_INFINITY) Modifier.fillMaxWidth() else Modifier.widthIn(max = maxWidth?.dp ?: androidx.compose.ui.unit.Dp.Unspecified)
        return modified(m.wrapContentWidth(alignment.horizontal.compose))
    }

    /**
     * Only a solid Color is accepted, while SwiftUI's background also takes other shape styles and
     * views.
     */
    fun background(style: Color): View = modified(Modifier.background(style.compose))

    fun clipShape(shape: Shape): View = ModifiedContent(this, shape.composeShape) { v, ctx -> v.Compose(ctx.adding(Modifier.clip(shape.composeShape))) }

    fun clipped(): View = modified(Modifier.clipToBounds())

    /** Takes the shape of a clipShape right inside it, so the shadow follows the clipped outline; no offset. */
    fun shadow(color: Color, radius: Double, x: Double = 0.0, y: Double = 0.0): View {
        // With no clipShape right inside, the shadow is a rectangle around the view's bounds;
        // SwiftUI's shadow follows the outline of what the view draws.
        val shape = (this as? ModifiedContent)?.role as? androidx.compose.ui.graphics.Shape ?: RectangleShape
        return modified(Modifier.shadow(radius.dp, shape, clip = false, ambientColor = color.compose, spotColor = color.compose))
    }

    // Text and colour settings for everything inside.
    fun font(font: Font?): View = environment { it.copy(font = font) }
    fun bold(): View = environment { it.copy(bold = true) }
    fun italic(): View = environment { it.copy(italic = true) }
    fun lineLimit(number: Int?): View = environment { it.copy(lineLimit = number) }
    fun foregroundColor(color: Color?): View = environment { it.copy(color = color) }
    /**
     * Takes only a Color, while SwiftUI accepts any ShapeStyle, such as a gradient.
     */
    fun foregroundStyle(style: Color): View = environment { it.copy(color = style) }
    fun multilineTextAlignment(alignment: TextAlignment): View = environment { it.copy(textAlignment = alignment) }

    // Events.
    /** A tap anywhere on the view; the point is where the pointer went down, in the view's own coordinates. */
    fun onTapGesture(perform: (CGPoint) -> Unit): View = ModifiedContent(this) { v, ctx ->
        val last = remember { arrayOf(CGPoint()) }
        v.Compose(ctx.adding(Modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull() ?: continue
                    last[0] = CGPoint(change.position.x / density.toDouble(), change.position.y / density.toDouble())
                }
            }
        }.clickable(null, null) { perform(last[0]) }))
    }

    fun onAppear(perform: () -> Unit): View = ModifiedContent(this) { v, ctx ->
        LaunchedEffect(Unit) { perform() }
        v.Compose(ctx)
    }

    fun task(action: suspend () -> Unit): View = ModifiedContent(this) { v, ctx ->
        LaunchedEffect(Unit) { action() }
        v.Compose(ctx)
    }

    // Presentation that the stand-in does not animate or theme (always light, changes show at once).
    fun animation(animation: Animation?, value: Any?): View = this
    fun transition(t: AnyTransition): View = this
    fun preferredColorScheme(colorScheme: ColorScheme?): View = this
    fun navigationBarTitleDisplayMode(displayMode: NavigationBarItem.TitleDisplayMode): View = this

    // Containers read these: TabView the label, NavigationStack the destinations.
    fun tabItem(label: () -> View): View = ModifiedContent(this, TabItemRole(label)) { v, ctx -> v.Compose(ctx) }

    @Suppress("UNCHECKED_CAST")
    fun <D : Any> navigationDestination(for_: KClass<D>, destination: (D) -> View): View =
        ModifiedContent(this, DestinationRole(for_) { destination(it as D) }) { v, ctx -> v.Compose(ctx) }

    fun navigationTitle(title: LocalizedStringKey): View = navigationTitle(title.string)
    /**
     * The title is drawn as centred text straight above this view, wherever the modifier sits; in
     * SwiftUI it goes to the bar of the enclosing navigation stack.
     */
    fun navigationTitle(title: String): View = ModifiedContent(this) { v, ctx -> NavigationTitleBar(title, v, ctx) }
}

/** A view with a modifier around it: [apply] composes [content]; [role] tells containers what it is. */
class ModifiedContent internal constructor(
    internal val content: View,
    internal val role: Any? = null,
    private val apply: @Composable (View, ComposeContext) -> Unit,
) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        apply(content, composectx)
    }
}

internal class TabItemRole(val label: () -> View)
internal class DestinationRole(val type: KClass<*>, val destination: (Any) -> View)

internal fun View.modified(m: Modifier): View = ModifiedContent(this) { v, ctx -> v.Compose(ctx.adding(m)) }

internal fun View.environment(change: (Env) -> Env): View = ModifiedContent(this) { v, ctx ->
    CompositionLocalProvider(LocalEnv provides change(LocalEnv.current)) { v.Compose(ctx) }
}

/** A view whose content is a composable function of the context. */
class ComposeBuilder(private val view: @Composable (ComposeContext) -> ComposeResult) : View {
    @Composable
    override fun Compose(context: ComposeContext): ComposeResult = view(context)
}

class EmptyView : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
    }
}

interface ViewModifier {
    /**
     * A modifier that does not override body passes its content through unchanged; in SwiftUI body
     * has no default and each ViewModifier must write it.
     */
    fun body(content: View): View = content

    @Composable
    fun Compose(content: View, composectx: ComposeContext) {
        body(content).Compose(composectx)
    }
}

/** A value the view owns, in snapshot state. */
class State<T>(initialValue: T) {
    var wrappedValue: T by mutableStateOf(initialValue)
}

class Binding<T>(val get: () -> T, val set: (T) -> Unit) {
    var wrappedValue: T
        get() = get()
        set(newValue) = set(newValue)
}

class Animation private constructor() {
    companion object {
        val easeInOut = Animation()
    }
}

class AnyTransition private constructor() {
    companion object {
        val identity = AnyTransition()
    }
}

/**
 * Only light exists, while SwiftUI's ColorScheme also has dark.
 */
enum class ColorScheme { light }

class NavigationBarItem {
    /**
     * Only inline exists, while SwiftUI also offers automatic and large.
     */
    enum class TitleDisplayMode { inline }
}

/** A clickable Modifier with button semantics, for Button. No hover or press overlay (none on a touch screen). */
internal fun Modifier.buttonClick(action: () -> Unit) = clickable(null, null, role = Role.Button, onClick = action)
