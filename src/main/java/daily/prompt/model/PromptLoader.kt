package daily.prompt.model

import skip.firebase.firestore.DocumentSnapshot
import skip.lib.Array
import skip.lib.Async
import skip.lib.Tuple2
import skip.lib.sref

/**
 * used to manage pagination of calls to the backend for prompts
 */
open class PromptLoader {
    /**
     * Pagination cursor; null means the next load starts from the first page.
     */
    open var snapshot: DocumentSnapshot? = null

    open suspend fun load(pageSize: Int): Array<Prompt> = Async.run {
        val loaded: Tuple2<Array<Prompt>, DocumentSnapshot?> = PromptRepository().fetchPage(snapshot, limit = pageSize)
        val prompts = loaded.component1()
        val lastSnapshot = loaded.component2()
        // Each call moves the cursor to this page's last document, so repeated loads walk forward
        // page by page; an empty page leaves it where it was.
        snapshot = lastSnapshot ?: snapshot

        prompts.sref()
    }

    companion object: CompanionClass() {
    }

    abstract class CompanionClass {
    }
}
