// Stand-in for the sign-in client (skip.firebase.auth): anonymous sign-in that makes a user with a fresh uid.
package skip.firebase.auth

import java.util.UUID

class User internal constructor(val uid: String)

class AuthDataResult internal constructor(val user: User)

class Auth private constructor(private val backend: String?) {
    @Volatile
    var currentUser: User? = null
        private set

    fun signInAnonymously(): AuthDataResult {
        // Each call makes a new uid, whereas Firebase returns the anonymous user already signed
        // in.
        val user = User(UUID.randomUUID().toString())
        currentUser = user
        return AuthDataResult(user)
    }

    companion object {
        private var current: Auth? = null

        /** Sign-in belongs to the backend the skip.firestore.data property names: a new backend starts signed out. */
        @Synchronized
        fun auth(): Auth {
            val backend = System.getProperty("skip.firestore.data")
            return current?.takeIf { it.backend == backend } ?: Auth(backend).also { current = it }
        }
    }
}
