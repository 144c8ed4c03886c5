/*
 * Stores fifteen list-rendering arguments in public final fields, so that invoke can later pass
 * them unchanged to List.recomposeEditing, followed by the composer and changed values it
 * receives. The object holds no other state. Each field is set once in the constructor and never
 * reassigned, so every invoke on one instance passes the same references and returns whatever
 * List.recomposeEditing returns.
 */
package skip.ui;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import org.burnoutcrew.reorderable.ReorderableLazyListState;

/** Re-runs the list's composable with its captured arguments when the composer restarts the group. */
public final class ListEditingRecompose implements Function2 {
    /**
     * Nothing here checks for null, so each argument is stored as given. Objects are kept by
     * reference, so changes made to them after construction are seen when invoke runs.
     */
    public ListEditingRecompose(List list, View view, ComposeContext composeContext, Modifier modifier, ListStyling styling, Binding binding, String identifier, int index, EditActions editActions, Function1 onEvent, Function2 content, ReorderableLazyListState reorderState, int repeatIndex, int renderLock, int top) {
        this.list = list;
        this.view = view;
        this.composeContext = composeContext;
        this.modifier = modifier;
        this.styling = styling;
        this.binding = binding;
        this.identifier = identifier;
        this.index = index;
        this.editActions = editActions;
        this.onEvent = onEvent;
        this.content = content;
        this.reorderState = reorderState;
        this.repeatIndex = repeatIndex;
        this.renderLock = renderLock;
        this.top = top;
    }
    /**
     * The casts throw ClassCastException unless composer is an androidx.compose.runtime.Composer and
     * changed is an Integer.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The argument order must match the constructor's order. Because index, repeatIndex,
        // renderLock and top are all int, swapping two of them would still compile and would
        // silently pass the wrong values.
        return List.recomposeEditing(list, view, composeContext, modifier, styling, binding, identifier, index, editActions, onEvent, content, reorderState, repeatIndex, renderLock, top, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
    public final List list;
    public final View view;
    public final ComposeContext composeContext;
    public final Modifier modifier;
    public final ListStyling styling;
    public final Binding binding;
    public final String identifier;
    public final int index;
    public final EditActions editActions;
    public final Function1 onEvent;
    public final Function2 content;
    public final ReorderableLazyListState reorderState;
    public final int repeatIndex;
    public final int renderLock;
    public final int top;
}
