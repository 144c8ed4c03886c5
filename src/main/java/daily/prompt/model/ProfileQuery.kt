/*
 * Opens a live Firestore listener on the "profiles" documents whose user_id equals the given id
 * and passes each snapshot or error unchanged to the caller. The caller owns the returned
 * registration and removes it to stop updates.
 */
package daily.prompt.model

import skip.firebase.firestore.Firestore
import skip.firebase.firestore.ListenerRegistration
import skip.firebase.firestore.QuerySnapshot
import skip.lib.Error

class ProfileQuery {
    /**
     * The collection reference is resolved once, when the object is constructed.
     */
    private val profilesCollection = Firestore.firestore().collection("profiles")

    fun listenProfile(userId: String, completion: (QuerySnapshot?, Error?) -> Unit): ListenerRegistration {
        val query = profilesCollection.whereField("user_id", userId)
        return query.addSnapshotListener({ snapshot, error ->
            invokeCompletion(completion, snapshot, error)
        })
    }

    private fun invokeCompletion(completion: (QuerySnapshot?, Error?) -> Unit, snapshot: QuerySnapshot?, error: Error?) {
        completion(snapshot, error)
    }

    companion object {
    }
}
