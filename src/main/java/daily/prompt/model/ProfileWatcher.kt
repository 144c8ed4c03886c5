/*
 * Keeps at most one live profile listener and one live writings listener, and replaces each one
 * when its watch method is called again. Profile snapshots become Results: an error passes
 * through, and a missing snapshot or an empty result reports PromptError.notFound; otherwise the
 * first document's Profile is returned. Writings are read a page at a time through WritingService,
 * starting after lastWritingSnapshot, which handleWritings moves forward. Each watchWritings call
 * therefore resumes where the last delivered page ended.
 */
package daily.prompt.model

import skip.firebase.firestore.DocumentSnapshot
import skip.firebase.firestore.Firestore
import skip.firebase.firestore.ListenerRegistration
import skip.firebase.firestore.QueryDocumentSnapshot
import skip.firebase.firestore.QuerySnapshot
import skip.lib.Array
import skip.lib.Error
import skip.lib.Result
import skip.lib.arrayOf
import skip.lib.sref

open class ProfileWatcher {
    open var profileListener: ListenerRegistration? = null
    open var writingsListener: ListenerRegistration? = null
    open var lastWritingSnapshot: DocumentSnapshot? = null

    open fun watchProfile(userId: String, completion: (Result<Profile, Error>) -> Unit) {
        // The old registration is removed before the new one is stored, so a repeated call does
        // not leave an earlier listener still delivering to its callback.
        profileListener?.remove()
        profileListener = ProfileQuery().listenProfile(userId, completion = { snapshot, error ->
            handleProfile(completion, snapshot, error)
        })
    }

    open fun watchWritings(userId: String, pageSize: Int, completion: (Result<Array<Writing>, Error>) -> Unit) {
        val query = Firestore.firestore().collection("writings").whereField("userID", userId)
        // The query resumes after lastWritingSnapshot, so a repeat call continues from the
        // previous page's last document. The previous page's listener is removed first.
        writingsListener?.remove()
        writingsListener = WritingService().listenToQuery(query, last = lastWritingSnapshot, page = pageSize, completion = { snapshot, error ->
            handleWritings(completion, snapshot, error)
        })
    }

    private fun handleProfile(completion: (Result<Profile, Error>) -> Unit, snapshot: QuerySnapshot?, error: Error?) {
        if (error != null) {
            completion(Result.failure(error))
            return
        }

        val snapshot = snapshot ?: run {
            completion(Result.failure(PromptError.notFound()))
            return
        }

        // toProfile never returns null, so every document maps and `first` picks the first one. If
        // two documents share a user_id, only the first is reported, and an empty result gives
        // null and therefore notFound.
        val profile = snapshot.documents.compactMap({ it ->
            toProfile(it)
        }).first.sref() ?: run {
            completion(Result.failure(PromptError.notFound()))
            return
        }

        completion(Result.success(profile))
    }

    private fun toProfile(document: QueryDocumentSnapshot): Profile {
        return Profile(document.data())
    }

    private fun handleWritings(completion: (Result<Array<Writing>, Error>) -> Unit, snapshot: QuerySnapshot?, error: Error?) {
        if (error != null) {
            completion(Result.failure(error))
            return
        }
        // Unlike handleProfile, a null snapshot without an error is reported as an empty success,
        // not as notFound.
        val snapshot = snapshot ?: run {
            completion(Result.success(arrayOf<Writing>()))
            return
        }

        val writings = snapshot.documents.compactMap({ it ->
            toWriting(it)
        })
        // An empty page keeps the cursor, so the next watchWritings does not start again from the
        // beginning.
        lastWritingSnapshot = snapshot.documents.last ?: lastWritingSnapshot
        completion(Result.success(writings))
    }

    private fun toWriting(document: QueryDocumentSnapshot): Writing {
        return Writing(document.data())
    }

    /**
     * Only the listeners are cleared; lastWritingSnapshot is kept, so a later watchWritings
     * resumes from the old cursor.
     */
    open fun stop() {
        profileListener?.remove()
        writingsListener?.remove()
        profileListener = null
        writingsListener = null
    }

    companion object: CompanionClass() {
    }

    abstract class CompanionClass {
    }
}
