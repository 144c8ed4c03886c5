/*
 * Holds the composable lambdas that start the UI as singleton values, built once and reused.
 * lambda_2 hosts lambda_1 in a saveable-state holder, and lambda_3 centers RootView in a full-size
 * Box.
 */
package daily.prompt.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import skip.ui.ComposeContext

// MARK: ComposableSingletons$MainKt

internal object `ComposableSingletons$MainKt` {

    internal val lambda_1: @Composable () -> Unit = {
        PresentationRootView(ComposeContext())
    }

    /**
     * The key true is constant, so whatever lambda_1 saves is always stored and restored under the
     * same entry.
     */
    internal val lambda_2: @Composable () -> Unit = {
        rememberSaveableStateHolder().SaveableStateProvider(true, lambda_1)
    }

    // Root container that fills the available space and hosts the app's root view
    internal val lambda_3: @Composable (ComposeContext) -> Unit = { ctx ->
        val context = ctx.content()
        Box(modifier = ctx.modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            RootView().Compose(context)
        }
    }
}
