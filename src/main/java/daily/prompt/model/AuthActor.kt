/*
 * Wraps Firebase Auth: currentUserID gives the signed-in uid or null, and signInAnonymously
 * suspends until anonymous sign-in returns the new user's uid.
 */
package daily.prompt.model

import skip.firebase.auth.Auth
import skip.lib.Actor
import skip.lib.Async

internal abstract class AuthActor: Actor {
    companion object {
        val currentUserID: String?
            get() {
                return Auth.auth().currentUser?.uid
            }
        suspend fun signInAnonymously(): String {
            return Async.run {
                val result = Auth.auth().signInAnonymously()
                result.user.uid
            }
        }
    }
}
