package daily.prompt.model

import skip.firebase.firestore.CollectionReference
import skip.firebase.firestore.DocumentSnapshot
import skip.firebase.firestore.Firestore
import skip.firebase.firestore.ListenerRegistration
import skip.firebase.firestore.Query
import skip.firebase.firestore.QuerySnapshot
import skip.lib.Array
import skip.lib.Error
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.arrayOf

/// A Firestore API service to perform writing-related API calls.
internal class WritingService: MutableStruct {
    constructor() {
    }

    /**
     * The setter wraps assignment in willmutate/didmutate so MutableStruct change tracking sees
     * the new reference.
     */
    private var collection: CollectionReference = Firestore.firestore().collection("writings")
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /// Listen to writings that are not banned, ordered by `createdAt` (descending).
    ///
    /// - Parameters:
    ///   - last: The last document from the previous page. Pass `nil` for the first page.
    ///   - page: The number of writings to fetch per page.
    ///   - completion: Returns a `QuerySnapshot` containing the fetched writings.
    ///
    /// - Returns: A `ListenerRegistration`, which you can use to remove the listener.
    ///
    fun listenToWritings(last: DocumentSnapshot?, page: Int, completion: (QuerySnapshot?, Error?) -> Unit): ListenerRegistration {
        // Firestore needs a composite index for an equality filter combined with ordering on a
        // different field.
        val base = collection.whereField("banned", isEqualTo = false).order(by = "createdAt", descending = true)
        var query: Query
        if (last != null) {
            // start(afterDocument:) excludes `last` itself, so pages do not overlap. For
            // example, with page 20, the first call returns the newest 20 and the next starts
            // after the 20th.
            query = base.start(afterDocument = last).limit(to = page.toLong())
        } else {
            query = base.limit(to = page.toLong())
        }
        // The listener stays live and calls completion again whenever the matching documents
        // change, until the registration is removed.
        return query.addSnapshotListener { snapshot, error ->
            completion(snapshot, error)
        }
    }

    /// Listen to a specific writing document with the given `writingId`.
    ///
    /// - Parameters:
    ///   - writingId: The ID of the writing to listen to.
    ///   - completion: Returns a `Result` containing the matching writings or an error.
    ///
    /// - Returns: A `ListenerRegistration`, which you can use to remove the listener.
    ///
    fun listenToWriting(writingId: String, completion: (Result<Array<Writing>, Error>) -> Unit): ListenerRegistration { 
        // This filters on the "id" field stored inside each document, not the document ID. With no
        // limit, every document with that value is returned.
        return collection.whereField("id", isEqualTo = writingId).addSnapshotListener { snapshot, error ->
            if (error != null) {
                completion(Result.failure(error))
                return@addSnapshotListener
            }
            val snapshot = snapshot ?: run {
                completion(Result.success(arrayOf()))
                return@addSnapshotListener
            }
            // compactMap drops documents whose data cannot build a Writing, so the result may be
            // empty even when a match exists.
            val writings = snapshot.documents.compactMap { document -> Writing(document.data()) }
            completion(Result.success(writings))
        }
    }

    /// Listen to writings for a given prompt ordered by `createdAt` (descending).
    ///
    /// - Parameters:
    ///   - promptId: The prompt ID to filter writings by.
    ///   - last: The last document from the previous page. Pass `nil` for the first page.
    ///   - page: The number of writings to fetch per page.
    ///   - completion: Returns a `QuerySnapshot` containing the fetched writings.
    ///
    /// - Returns: A `ListenerRegistration`, which you can use to remove the listener.
    ///
    fun listenToPromptWritings(promptId: String, last: DocumentSnapshot?, page: Int, completion: (QuerySnapshot?, Error?) -> Unit): ListenerRegistration {
        // This is the same paging as listenToWritings, with an extra equality filter on
        // "promptID".
        val base = collection.whereField("promptID", isEqualTo = promptId).whereField("banned", isEqualTo = false).order(by = "createdAt", descending = true)
        var query: Query
        if (last != null) {
            query = base.start(afterDocument = last).limit(to = page.toLong())
        } else {
            query = base.limit(to = page.toLong())
        }
        return query.addSnapshotListener { snapshot, error ->
            completion(snapshot, error)
        }
    }

    /// Generic method to listen to one page of a custom query.
    ///
    /// - Parameters:
    ///   - query: The custom query to execute.
    ///   - last: The last document from the previous page. Pass `nil` for the first page.
    ///   - page: The number of writings to fetch per page.
    ///   - completion: Returns a `QuerySnapshot` containing the fetched writings.
    ///
    /// - Returns: A `ListenerRegistration`, which you can use to remove the listener.
    ///
    fun listenToQuery(query: Query, last: DocumentSnapshot?, page: Int, completion: (QuerySnapshot?, Error?) -> Unit): ListenerRegistration {
        // Rebinding a local copy means the caller's query is not altered. The limit is always
        // applied after the start cursor.
        var query = query
        if (last != null) {
            query = query.start(afterDocument = last).limit(to = page.toLong())
        } else {
            query = query.limit(to = page.toLong())
        }
        return query.addSnapshotListener { snapshot, error ->
            completion(snapshot, error)
        }
    }

    /**
     * This copy constructor is used by scopy. The copy shares the same collection reference.
     */
    private constructor(copy: MutableStruct) {
        val copy = copy as WritingService
        this.collection = copy.collection
    }

    override fun scopy(): MutableStruct = WritingService(this)

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    companion object {
    }
}
