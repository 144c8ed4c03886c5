// Stand-in for the hosted document database's client (skip.firebase.firestore): queries over the in-memory store.
package skip.firebase.firestore

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Error

open class Query internal constructor(
    internal val db: Firestore,
    private val collectionPath: String,
    private val filters: List<(Map<String, Any>) -> Boolean> = emptyList(),
    private val orderField: String? = null,
    private val descending: Boolean = false,
    private val after: DocumentSnapshot? = null,
    private val limit: Long? = null,
) {
    private fun copy(filter: ((Map<String, Any>) -> Boolean)? = null, orderField: String? = this.orderField, descending: Boolean = this.descending,
                     after: DocumentSnapshot? = this.after, limit: Long? = this.limit) =
        Query(db, collectionPath, filters + listOfNotNull(filter), orderField, descending, after, limit)

    /** Give one condition. A document without the field never matches; values of different kinds never match. */
    fun whereField(field: String, isEqualTo: Any? = NONE, isLessThanOrEqualTo: Any? = NONE): Query = copy(filter = { data ->
        data.containsKey(field) && (isEqualTo === NONE || compare(data[field], isEqualTo) == 0) &&
            (isLessThanOrEqualTo === NONE || compare(data[field], isLessThanOrEqualTo) in Int.MIN_VALUE + 1..0)
    })

    /** Leaves out documents without the field; ties go by document id in the same direction. */
    fun order(by: String, descending: Boolean = false): Query = copy(orderField = by, descending = descending)

    fun start(afterDocument: DocumentSnapshot): Query = copy(after = afterDocument)

    fun limit(to: Long): Query = copy(limit = to)

    fun getDocuments(): QuerySnapshot {
        db.failure?.let { throw it }
        val byOrder = Comparator<DocumentSnapshot> { a, b ->
            val c = orderField?.let { compareOrder(a.values[it], b.values[it]) } ?: 0
            if (c != 0) c else a.documentID.compareTo(b.documentID)
        }
        val order = if (descending) byOrder.reversed() else byOrder
        val docs = (db.collections[collectionPath] ?: emptyMap()).map { (id, values) -> QueryDocumentSnapshot(id, values) }
            .filter { doc -> filters.all { it(doc.values) } && (orderField == null || doc.values.containsKey(orderField)) }
            .sortedWith(order)
            .filter { doc -> after == null || order.compare(doc, after) > 0 }
        return QuerySnapshot(Array(if (limit != null) docs.take(limit.toInt()) else docs))
    }

    /** Calls the listener at once with the current result, then again on each change until removed. */
    fun addSnapshotListener(listener: (QuerySnapshot?, Error?) -> Unit): ListenerRegistration = db.listen(this, listener)

    private companion object {
        val NONE = Any()

        fun rank(v: Any?): Int = when (v) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp, is Date -> 3
            is String -> 4
            else -> 5
        }

        fun seconds(v: Any?): Double = if (v is Timestamp) v.dateValue().timeIntervalSince1970 else (v as Date).timeIntervalSince1970

        /** For filters: 0 when equal, else the order; Int.MIN_VALUE when the kinds differ or lists/maps differ. */
        fun compare(a: Any?, b: Any?): Int =
            if (rank(a) != rank(b) || (rank(a) == 5 && a != b)) Int.MIN_VALUE else compareOrder(a, b)

        // Lists and maps all rank 5 and compare as equal here, so they tie and fall back to
        // document id, whereas Firestore orders arrays element by element, orders maps by their
        // entries, and ranks arrays below maps.
        fun compareOrder(a: Any?, b: Any?): Int {
            if (rank(a) != rank(b)) return rank(a).compareTo(rank(b))
            return when (a) {
                is Boolean -> a.compareTo(b as Boolean)
                is Number -> a.toDouble().compareTo((b as Number).toDouble())
                is Timestamp, is Date -> seconds(a).compareTo(seconds(b))
                is String -> a.compareTo(b as String)
                else -> 0
            }
        }
    }
}

class CollectionReference internal constructor(db: Firestore, collectionPath: String) : Query(db, collectionPath)
