// Stand-in for the hosted document database's client (skip.firebase.firestore): an in-memory document store
// loaded from the JSON file that the system property skip.firestore.data names. Queries filter, order, page
// and listen for real. Integers come back as Long, other numbers as Double, lists as skip.lib.Array, maps as
// skip.lib.Dictionary, {"__timestamp": "<ISO 8601>"} as Timestamp; null fields are left out. While the file
// can't be read (not JSON, a bad timestamp), every query fails: getDocuments throws, listeners get the error.
package skip.firebase.firestore

import org.json.JSONArray
import org.json.JSONObject
import skip.foundation.Date
import skip.foundation.ISO8601DateFormatter
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Error
import skip.lib.ErrorException
import java.io.File

class Firestore private constructor(private val path: String?) {
    private var loadedStamp = -1L
    @Volatile
    internal var collections: Map<String, Map<String, Map<String, Any>>> = emptyMap()
    @Volatile
    internal var failure: ErrorException? = null
    private val listeners = mutableListOf<Pair<Query, (QuerySnapshot?, Error?) -> Unit>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    /** Loads the file when it is new or was rewritten since; a rewrite then calls every live listener again. */
    private fun refresh() {
        val file = path?.let { File(it) }
        val stamp = if (file != null && file.isFile) file.lastModified() else 0L
        if (stamp == loadedStamp) return
        val reload = loadedStamp != -1L
        loadedStamp = stamp
        try {
            val json = if (stamp != 0L) JSONObject(file!!.readText()) else JSONObject()
            collections = json.keys().asSequence().associateWith { name ->
                val docs = json.getJSONObject(name)
                docs.keys().asSequence().associateWith { id -> fields(docs.getJSONObject(id)) }
            }
            failure = null
        } catch (e: Exception) {
            collections = emptyMap()
            failure = ErrorException(e)
        }
        // Every live listener is called on any rewrite, even when its results did not change.
        // Firestore calls a listener only when its snapshot changes.
        if (reload) synchronized(listeners) { listeners.toList() }.forEach { (query, listener) -> answer(query, listener) }
    }

    private fun answer(query: Query, listener: (QuerySnapshot?, Error?) -> Unit) {
        // A listener that gets an error stays registered and is answered again on the next
        // rewrite. In Firestore, a listener gets no more events after an error.
        val snapshot = try { query.getDocuments() } catch (e: ErrorException) { return listener(null, e) }
        listener(snapshot, null)
    }

    internal fun listen(query: Query, listener: (QuerySnapshot?, Error?) -> Unit): ListenerRegistration {
        val entry = Pair(query, listener)
        synchronized(listeners) { listeners.add(entry) }
        // The first answer arrives before listen returns, whereas Firestore delivers snapshots
        // asynchronously.
        answer(query, listener)
        return ListenerRegistration { synchronized(listeners) { listeners.remove(entry) } }
    }

    companion object {
        private var current: Firestore? = null

        /** The store for the file the property names now; a changed property gives a fresh store. */
        @Synchronized
        fun firestore(): Firestore {
            val path = System.getProperty("skip.firestore.data")
            val store = current?.takeIf { it.path == path } ?: Firestore(path).also { current = it }
            store.refresh()
            return store
        }

        private fun fields(json: JSONObject): Map<String, Any> =
            json.keys().asSequence().mapNotNull { key -> value(json.get(key))?.let { key to it } }.toMap(LinkedHashMap())

        private fun value(json: Any?): Any? = when (json) {
            JSONObject.NULL -> null
            is JSONObject -> if (json.length() == 1 && json.has("__timestamp")) {
                Timestamp(ISO8601DateFormatter().date(from = json.getString("__timestamp"))
                    ?: throw IllegalArgumentException("not an ISO 8601 time: ${json.get("__timestamp")}"))
            } else Dictionary(fields(json))
            is JSONArray -> Array((0 until json.length()).map { value(json.get(it)) })
            is Int -> json.toLong()
            is Long -> json
            is Number -> json.toDouble()
            else -> json
        }
    }
}

class Timestamp(private val date: Date) {
    fun dateValue(): Date = date
    override fun equals(other: Any?): Boolean = other is Timestamp && other.date == date
    override fun hashCode(): Int = date.hashCode()
    override fun toString(): String = date.toString()
}

class ListenerRegistration internal constructor(private val onRemove: () -> Unit) {
    fun remove() = onRemove()
}

open class DocumentSnapshot internal constructor(internal val documentID: String, internal val values: Map<String, Any>)

class QueryDocumentSnapshot internal constructor(documentID: String, values: Map<String, Any>) : DocumentSnapshot(documentID, values) {
    fun data(): Dictionary<String, Any> = Dictionary(values)
}

class QuerySnapshot internal constructor(val documents: Array<QueryDocumentSnapshot>)
