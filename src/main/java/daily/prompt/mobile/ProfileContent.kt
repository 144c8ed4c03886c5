/*
 * Builds the composable for the profile destination, passing the user id through and wiring the
 * profile view to the navigation view's _path, so path changes it makes reach the shared stack.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable

import skip.ui.Binding
import skip.ui.ComposeContext
import skip.ui.ComposeResult

/**
 * Destination content showing a user's profile, bound to the navigation view's path.
 */
internal fun ProfileContent(navigationView: PromptNavigationView, userId: String): @Composable (ComposeContext) -> ComposeResult {
    return { composectx ->
        ProfileView(
            userId = userId,
            path = Binding(
                { navigationView._path.wrappedValue },
                { it -> navigationView._path.wrappedValue = it }
            ),
        ).Compose(composectx)
        ComposeResult.ok
    }
}
