// Stand-in for skip.lib (Swift's standard library as the app's transpiled code uses it): Array and Dictionary,
// value types that copy on sref and write back through supdate.
package skip.lib

class Array<T> : MutableStruct, Iterable<T> {
    private var storage: ArrayList<T>

    constructor(elements: Iterable<T> = emptyList()) {
        storage = ArrayList(elements.toList())
    }

    val count: Int
        get() = storage.size
    val isEmpty: Boolean
        get() = storage.isEmpty()
    val first: T?
        get() = storage.firstOrNull()
    val last: T?
        get() = storage.lastOrNull()

    operator fun get(index: Int): T = storage[index]

    operator fun set(index: Int, element: T) {
        willmutate()
        storage[index] = element
        didmutate()
    }

    fun append(element: T) {
        willmutate()
        storage.add(element)
        didmutate()
    }

    fun append(contentsOf: Iterable<T>) {
        willmutate()
        storage.addAll(contentsOf)
        didmutate()
    }

    fun insert(element: T, at: Int) {
        willmutate()
        storage.add(at, element)
        didmutate()
    }

    /** Swift's sort(by:): the closure says whether its first argument goes before its second. */
    fun sort(by: (T, T) -> Boolean) {
        willmutate()
        storage.sortWith { a, b -> if (by(a, b)) -1 else if (by(b, a)) 1 else 0 }
        didmutate()
    }

    fun firstIndex(where: (T) -> Boolean): Int? = storage.indexOfFirst(where).takeIf { it >= 0 }

    fun <R> compactMap(transform: (T) -> R?): Array<R> = Array(storage.mapNotNull(transform))

    override fun iterator(): Iterator<T> = storage.toList().iterator()

    override fun equals(other: Any?): Boolean = other is Array<*> && storage == other.storage

    override fun hashCode(): Int = storage.hashCode()

    override fun toString(): String = storage.toString()

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = Array(storage)
}

fun <T> arrayOf(vararg elements: T): Array<T> = Array(elements.asList())

class Dictionary<K, out V> : MutableStruct {
    // toString lists entries in insertion order, while Swift's Dictionary promises no order.
    private val storage: LinkedHashMap<K, Any?>

    constructor(entries: Map<K, V> = emptyMap()) {
        storage = LinkedHashMap(entries)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: K): V? = storage[key] as V?

    operator fun set(key: K, value: @UnsafeVariance V) {
        // Setting null keeps the key, where assigning nil through Swift's subscript removes it.
        willmutate()
        storage[key] = value
        didmutate()
    }

    override fun equals(other: Any?): Boolean = other is Dictionary<*, *> && storage == other.storage

    override fun hashCode(): Int = storage.hashCode()

    override fun toString(): String = storage.toString()

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    @Suppress("UNCHECKED_CAST")
    override fun scopy(): MutableStruct = Dictionary(storage as Map<K, V>)
}

fun <K, V> dictionaryOf(vararg entries: Tuple2<K, V>): Dictionary<K, V> =
    Dictionary(entries.associate { it.element0 to it.element1 })
