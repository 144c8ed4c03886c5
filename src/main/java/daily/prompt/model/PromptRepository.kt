package daily.prompt.model

import skip.firebase.firestore.CollectionReference
import skip.firebase.firestore.DocumentSnapshot
import skip.firebase.firestore.Firestore
import skip.firebase.firestore.QueryDocumentSnapshot
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Async
import skip.lib.Tuple2
import skip.lib.sref

class PromptRepository {
    private val promptsCollection: CollectionReference = Firestore.firestore().collection("prompts")

    // Loads one page of prompts, newest first, starting after the given snapshot when present.
    suspend fun fetchPage(
        lastSnapshot: DocumentSnapshot?,
        limit: Int,
    ): Tuple2<Array<Prompt>, DocumentSnapshot?> = Async.run {
        val query = Firestore.firestore().collection("prompts")
            .order("createdAt", descending = true)
            .whereField("createdAt", isLessThanOrEqualTo = Date())
        // start(afterDocument:) leaves the cursor document itself out of the returned page. Both
        // branches apply the same limit.
        val pageQuery = lastSnapshot?.let { query.start(afterDocument = it).limit(to = limit.toLong()) }
            ?: query.limit(to = limit.toLong())
        val snapshot = pageQuery.getDocuments()
        // The last document of this page is the cursor for the next call. It is null when the page
        // comes back empty.
        val lastDocument = snapshot.documents.last
        Tuple2(snapshot.documents.compactMap { document -> toPrompt(document) }.sref(), lastDocument)
    }

    /**
     * Only the document's data is passed on. The document id is not added here.
     */
    private fun toPrompt(snapshot: QueryDocumentSnapshot): Prompt? {
        return Prompt(data = snapshot.data())
    }

    companion object
}
