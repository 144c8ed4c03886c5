/*
 * Pads list items: the top edge gets large padding for the first item and small padding otherwise.
 * The bottom edge always gets small padding, and both horizontal edges get large padding. The
 * flag's setter brackets each write with willmutate and didmutate to keep MutableStruct value
 * semantics.
 */
package daily.prompt.mobile

import skip.lib.MutableStruct
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.Edge
import skip.ui.View
import skip.ui.ViewModifier

internal class ListItemPaddingModifier: ViewModifier, MutableStruct {
    internal var isFirstInList = false
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * The copy carries only the flag, while the mutation count and update callback start fresh.
     */
    override fun scopy(): MutableStruct = ListItemPaddingModifier(isFirstInList)

    constructor(isFirstInList: Boolean) {
        this.isFirstInList = isFirstInList
    }

    override fun body(content: View): View {
        return ComposeBuilder { composectx: ComposeContext ->
            content.padding(edges = Edge.Set.top, length = if (isFirstInList) Double.paddingLarge else Double.paddingSmall).padding(edges = Edge.Set.bottom, length = Double.paddingSmall).padding(edges = Edge.Set.horizontal, length = Double.paddingLarge).Compose(composectx)
        }
    }
}
