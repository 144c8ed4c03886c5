package daily.prompt.model

import skip.firebase.firestore.DocumentSnapshot
import skip.firebase.firestore.ListenerRegistration
import skip.lib.Array
import skip.lib.Error
import skip.lib.Result
import skip.lib.arrayOf

internal open class WritingFeed {
    companion object: CompanionClass() {
    }

    open var lastDocument: DocumentSnapshot? = null
    open var listener: ListenerRegistration? = null

    fun loadPromptWritings(promptId: String, pageSize: Int, completion: (Result<Array<Writing>, Error>) -> Unit) {
        // The query starts after lastDocument, so a null cursor loads the first page. The
        // registration is kept so stopListening can remove it; the previous one is removed first.
        listener?.remove()
        listener = WritingService().listenToPromptWritings(promptId = promptId, last = lastDocument, page = pageSize) l@{ snapshot, error ->
            if (error != null) {
                completion(Result.failure(error))
                return@l
            }
            // A null snapshot without an error reports an empty page and leaves the cursor
            // unchanged.
            val snapshot = snapshot ?: run {
                completion(Result.success(arrayOf()))
                return@l
            }
            val writings = snapshot.documents.compactMap { document -> Writing(document.data()) }
            // The cursor comes from the raw documents, so documents that fail to decode still move
            // the next page past them. An empty page keeps the cursor where it was.
            this.lastDocument = snapshot.documents.last ?: this.lastDocument
            completion(Result.success(writings))
        }
    }

    fun loadWritings(pageSize: Int, completion: (Result<Array<Writing>, Error>) -> Unit) {
        listener?.remove()
        listener = WritingService().listenToWritings(last = lastDocument, page = pageSize) l@{ snapshot, error ->
            if (error != null) {
                completion(Result.failure(error))
                return@l
            }
            val snapshot = snapshot ?: run {
                completion(Result.success(arrayOf()))
                return@l
            }
            val writings = snapshot.documents.compactMap { document ->
                // Decode the document into a `Writing` model.
                Writing(document.data())
            }
            this.lastDocument = snapshot.documents.last ?: this.lastDocument
            completion(Result.success(writings))
        }
    }

    /**
     * This does not read or change lastDocument, but it does remove and replace the stored listener.
     */
    fun loadWriting(writingId: String, completion: (Result<Array<Writing>, Error>) -> Unit) {
        listener?.remove()
        listener = WritingService().listenToWriting(writingId = writingId, completion = { result ->
            completion(result)
        })
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    fun stopListening() {
        listener?.remove()
        listener = null
    }

    abstract class CompanionClass {
    }
}
