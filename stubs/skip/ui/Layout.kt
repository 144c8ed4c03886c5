// Stand-in for skip.ui (SwiftUI on Jetpack Compose): stacks, the lazy stack, ScrollView, ForEach, Spacer and the
// alignment values, laid out by Compose foundation's Column, Row, Box and LazyColumn.
package skip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HorizontalAlignment private constructor(internal val compose: androidx.compose.ui.Alignment.Horizontal) {
    companion object {
        val leading = HorizontalAlignment(androidx.compose.ui.Alignment.Start)
        val center = HorizontalAlignment(androidx.compose.ui.Alignment.CenterHorizontally)
    }
}

class VerticalAlignment private constructor(internal val compose: androidx.compose.ui.Alignment.Vertical) {
    companion object {
        val top = VerticalAlignment(androidx.compose.ui.Alignment.Top)
        val center = VerticalAlignment(androidx.compose.ui.Alignment.CenterVertically)
    }
}

class Alignment(val horizontal: HorizontalAlignment, val vertical: VerticalAlignment) {
    internal val compose: androidx.compose.ui.Alignment
        get() = androidx.compose.ui.BiasAlignment(
            if (horizontal == HorizontalAlignment.leading) -1f else 0f, if (vertical == VerticalAlignment.top) -1f else 0f)

    companion object {
        val center = Alignment(HorizontalAlignment.center, VerticalAlignment.center)
        val leading = Alignment(HorizontalAlignment.leading, VerticalAlignment.center)
        val top = Alignment(HorizontalAlignment.center, VerticalAlignment.top)
    }
}

class Edge private constructor() {
    class Set(val rawValue: Int) {
        fun contains(other: Set): Boolean = rawValue and other.rawValue == other.rawValue

        companion object {
            val top = Set(1)
            val leading = Set(2)
            val bottom = Set(4)
            val trailing = Set(8)
            val horizontal = Set(2 or 8)
            val vertical = Set(1 or 4)
        }
    }
}

/** SwiftUI's default gap between stacked views. */
private const val defaultSpacing = 8.0

class VStack(private val alignment: HorizontalAlignment = HorizontalAlignment.center, private val spacing: Double? = null, private val content: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        // A nil spacing always gives 8 dp, whereas SwiftUI chooses its default gap for each pair
        // of adjacent views.
        Column(composectx.modifier, Arrangement.spacedBy((spacing ?: defaultSpacing).dp), alignment.compose) {
            content().Compose(ComposeContext(Modifier, this, null))
        }
    }
}

class HStack(private val alignment: VerticalAlignment = VerticalAlignment.center, private val spacing: Double? = null, private val content: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        Row(composectx.modifier, Arrangement.spacedBy((spacing ?: defaultSpacing).dp), alignment.compose) {
            content().Compose(ComposeContext(Modifier, this, null))
        }
    }
}

class ZStack(private val alignment: Alignment = Alignment.center, private val content: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        Box(composectx.modifier, alignment.compose) {
            content().Compose(ComposeContext())
        }
    }
}

/** A column that scrolls vertically when its content is taller than the room it has. */
class ScrollView(private val content: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        // The column wraps its content, while SwiftUI's ScrollView takes all the room it is
        // offered.
        Column(composectx.modifier.verticalScroll(rememberScrollState())) {
            content().Compose(ComposeContext(Modifier, this, null))
        }
    }
}

/** Takes the free room along its stack's axis; outside a stack it takes none. */
class Spacer : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val weight = when (val scope = composectx.scope) {
            is RowScope -> with(scope) { Modifier.weight(1f) }
            is ColumnScope -> with(scope) { Modifier.weight(1f) }
            else -> Modifier
        }
        Box(composectx.modifier.then(weight))
    }
}

/** Composes its content once per element, keyed by [id] (the element itself when no id is given). */
class ForEach<T>(data: Iterable<T>, private val id: ((T) -> Any)? = null, private val content: (T) -> View) : View {
    private val elements = data.toList()

    internal val count: Int
        get() = elements.size

    internal fun viewAt(index: Int): View = content(elements[index])

    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        if (context.collector != null) {
            context.collector.add(this)
            return ComposeResult.ok
        }
        for (element in elements) {
            // Without an id the element itself is the key, where SwiftUI keys Identifiable
            // elements by their id.
            key(id?.invoke(element) ?: element) {
                content(element).Compose(context)
            }
        }
        return ComposeResult.ok
    }
}

/**
 * A scrolling column that composes only the rows on screen: its content is gathered first (each view it
 * composes, each ForEach element) and every gathered view becomes one row of a LazyColumn.
 */
class LazyVStack(private val alignment: HorizontalAlignment = HorizontalAlignment.center, private val spacing: Double? = null, private val content: () -> View) : View {
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        val rows = collect(content())
        // The LazyColumn scrolls by itself, whereas SwiftUI's LazyVStack does not scroll and is
        // placed inside a ScrollView.
        LazyColumn(composectx.modifier, rememberLazyListState(), verticalArrangement = Arrangement.spacedBy((spacing ?: defaultSpacing).dp), horizontalAlignment = alignment.compose) {
            for (row in rows) {
                if (row is ForEach<*>) {
                    // Rows are keyed by position, not by the ForEach id, so SwiftUI's id-based row
                    // identity is not kept.
                    items(row.count) { i -> LazyRow(row.viewAt(i), alignment) }
                } else {
                    item { LazyRow(row, alignment) }
                }
            }
        }
    }
}

@Composable
private fun LazyRow(view: View, alignment: HorizontalAlignment) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = alignment.compose) {
        view.Compose(ComposeContext())
    }
}

/** The views [view] composes, gathered instead of laid out (ComposeBuilders are opened, others kept whole). */
@Composable
internal fun collect(view: View): MutableList<View> {
    val views = mutableListOf<View>()
    view.Compose(ComposeContext(Modifier, null, views))
    return views
}
