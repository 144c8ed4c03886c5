// Stand-in for skip.lib (Swift's standard library as the app's transpiled code uses it): value semantics.
package skip.lib

/**
 * A Swift struct: a copy is made with scopy; each write is bracketed by willmutate/didmutate, and the outermost
 * didmutate hands the mutated value to supdate, which is how a copy writes itself back to where it came from.
 */
interface MutableStruct {
    var supdate: ((Any) -> Unit)?
    var smutatingcount: Int
    fun scopy(): MutableStruct
    fun willmutate() {
        smutatingcount += 1
    }
    fun didmutate() {
        smutatingcount -= 1
        if (smutatingcount == 0) supdate?.invoke(this)
    }
}

/** A value-type copy of a struct (a plain reference otherwise); writes to the copy are handed to onupdate. */
@Suppress("UNCHECKED_CAST")
fun <T> T.sref(onupdate: ((T) -> Unit)? = null): T {
    if (this !is MutableStruct) return this
    val copy = scopy()
    if (onupdate != null) copy.supdate = { onupdate(it as T) }
    return copy as T
}

interface Identifiable<ID> {
    val id: ID
}

interface RawRepresentable<T> {
    val rawValue: T
}

interface CaseIterable

interface CaseIterableCompanion<T> {
    val allCases: Array<T>
}

interface Actor

object Hasher {
    fun combine(result: Int, value: Any?): Int = 31 * result + (value?.hashCode() ?: 0)
}

data class Tuple2<out E0, out E1>(val element0: E0, val element1: E1)

class CGSize(val width: Double = 0.0, val height: Double = 0.0) {
    companion object
}

class CGPoint(val x: Double = 0.0, val y: Double = 0.0)

val Double.Companion.infinity: Double
    get() = Double.POSITIVE_INFINITY

val String.isEmpty: Boolean
    get() = length == 0

/**
 * Gives 0 for NaN and clamps out-of-range values to this 32-bit Int's bounds, where Swift's 64-bit
 * Int(_:) traps.
 */
fun Int(value: Double): Int = value.toInt()

fun floor(value: Double): Double = kotlin.math.floor(value)

fun print(vararg items: Any?) = println(items.joinToString(" "))
