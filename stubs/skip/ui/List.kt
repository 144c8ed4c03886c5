// Stand-in for skip.ui (SwiftUI on Jetpack Compose): the List entry points that the restart lambdas in
// src/main/java/skip/ui (List*Recompose) call, and the styling and edit-action types they carry.
package skip.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import org.burnoutcrew.reorderable.ReorderableLazyListState

class ListStyling

class EditActions

class List private constructor() {
    companion object {
        /**
         * Like the three functions below, this only reruns content with the composer and changed
         * flags, so the list, view, styling, binding, edit actions, reorder state and indices are
         * ignored; skip.ui's List lays its rows out in a lazy column.
         */
        @JvmStatic
        fun recomposeContent(list: List?, view: View?, composeContext: ComposeContext?, modifier: Modifier?, styling: ListStyling?, binding: Binding<*>?, identifier: String?, index: Int, editActions: EditActions?, onEvent: Function1<*, *>?, content: Function2<*, *, *>, reorderState: ReorderableLazyListState?, repeatIndex: Int, renderLock: Int, top: Int, composer: Composer, changed: Int): Any? =
            rerun(content, composer, changed)

        @JvmStatic
        fun recomposeEditing(list: List?, view: View?, composeContext: ComposeContext?, modifier: Modifier?, styling: ListStyling?, binding: Binding<*>?, identifier: String?, index: Int, editActions: EditActions?, onEvent: Function1<*, *>?, content: Function2<*, *, *>, reorderState: ReorderableLazyListState?, repeatIndex: Int, renderLock: Int, top: Int, composer: Composer, changed: Int): Any? =
            rerun(content, composer, changed)

        @JvmStatic
        fun recomposeEmpty(list: List?, view: View?, composeContext: ComposeContext?, modifier: Modifier?, styling: ListStyling?, binding: Binding<*>?, identifier: String?, index: Int, editActions: EditActions?, onEvent: Function1<*, *>?, content: Function2<*, *, *>, reorderState: ReorderableLazyListState?, repeatIndex: Int, renderLock: Int, top: Int, composer: Composer, changed: Int): Any? =
            rerun(content, composer, changed)

        @JvmStatic
        fun recomposeItems(list: List?, view: View?, composeContext: ComposeContext?, modifier: Modifier?, styling: ListStyling?, binding: Binding<*>?, identifier: String?, index: Int, editActions: EditActions?, onEvent: Function1<*, *>?, content: Function2<*, *, *>, reorderState: ReorderableLazyListState?, repeatIndex: Int, renderLock: Int, top: Int, composer: Composer, changed: Int): Any? =
            rerun(content, composer, changed)

        /** Re-runs the captured composable content with the restarting composer. */
        @Suppress("UNCHECKED_CAST")
        private fun rerun(content: Function2<*, *, *>, composer: Composer, changed: Int): Any? =
            (content as Function2<Composer, Int, Any?>).invoke(composer, changed)
    }
}
