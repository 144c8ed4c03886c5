// Stand-in for skip.ui (SwiftUI on Jetpack Compose): TabView with tabItem/Label, NavigationStack with typed
// destinations, and the navigation title bar. Each tab and each screen on the stack keeps its saveable state
// (view models, loaded flags, scroll position) while it is out of sight.
package skip.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import skip.lib.Array

class Label(private val title: LocalizedStringKey, private val systemImage: String) : View {
    /**
     * The icon is always stacked over a caption-size title, as a tab bar shows it; SwiftUI's
     * default label style elsewhere puts the icon beside the title.
     */
    override fun body(): View = VStack(spacing = 2.0) {
        ComposeBuilder { ctx ->
            Image(systemName = systemImage).Compose(ctx)
            Text(title).font(Font.caption).Compose(ctx)
        }
    }
}

/** Shows the selected tab's content above a bar of the tabs' labels (selectable, Role.Tab); a tap on a label selects its tab. */
class TabView(private val content: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val tabs = collect(content())
        var selected by rememberSaveable { mutableStateOf(0) }
        val holder = rememberSaveableStateHolder()
        Column(composectx.modifier.fillMaxSize()) {
            Box(Modifier.weight(1f).fillMaxWidth()) {
                tabs.getOrNull(selected)?.let { tab -> holder.SaveableStateProvider(selected) { tab.Compose(ComposeContext()) } }
            }
            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                tabs.forEachIndexed { index, tab ->
                    val label = ((tab as? ModifiedContent)?.role as? TabItemRole)?.label?.invoke() ?: EmptyView()
                    Box(Modifier.weight(1f).selectable(index == selected, null, null, role = Role.Tab) { selected = index }, androidx.compose.ui.Alignment.Center) {
                        label.foregroundColor(if (index == selected) Color.blue else Color.gray).Compose(ComposeContext())
                    }
                }
            }
        }
    }
}

/**
 * Shows [root] while [path] is empty, else the destination registered (by `navigationDestination` on the root
 * content) for the type of the path's last value, under a "Back" control that drops that value.
 */
class NavigationStack(private val path: Binding<Array<Any>>, private val root: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rootViews = collect(root())
        // Only destinations on the root views' own modifier chains are found, so a
        // navigationDestination set deeper in the content or on a pushed screen goes unseen here,
        // though SwiftUI honours those too.
        val destinations = rootViews.flatMap { view ->
            generateSequence(view) { (it as? ModifiedContent)?.content }.mapNotNull { (it as? ModifiedContent)?.role as? DestinationRole }.toList()
        }
        val values = path.wrappedValue
        val last = values.last
        val holder = rememberSaveableStateHolder()
        Column(composectx.modifier.fillMaxSize()) {
            val key = if (last == null) "root" else "${values.count}:${last::class.qualifiedName}:${last.hashCode()}"
            if (last != null) {
                BasicText("Back", Modifier.clickable(null, null) {
                    holder.removeState(key)
                    path.wrappedValue = Array(values.toList().dropLast(1))
                }.padding(12.dp), androidx.compose.ui.text.TextStyle(color = Color.blue.compose, fontSize = 17.sp))
            }
            Box(Modifier.weight(1f).fillMaxWidth()) {
                holder.SaveableStateProvider(key) {
                    if (last == null) {
                        rootViews.forEach { it.Compose(ComposeContext()) }
                    } else {
                        destinations.firstOrNull { it.type.isInstance(last) }?.destination?.invoke(last)?.Compose(ComposeContext())
                    }
                }
            }
        }
    }
}

@Composable
internal fun NavigationTitleBar(title: String, content: View, context: ComposeContext) {
    Column(context.modifier) {
        BasicText(title, Modifier.fillMaxWidth().padding(vertical = 8.dp), androidx.compose.ui.text.TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, textAlign = androidx.compose.ui.text.style.TextAlign.Center))
        content.Compose(ComposeContext())
    }
}
