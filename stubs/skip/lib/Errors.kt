// Stand-in for skip.lib (Swift's standard library as the app's transpiled code uses it): errors and Result.
package skip.lib

/** Swift's Error protocol. localizedDescription falls back to the throwable's message. */
interface Error {
    /**
     * Swift instead gives a plain error a generic couldn't-be-completed text naming its type and
     * code.
     */
    val localizedDescription: String
        get() = (this as? Throwable)?.let { it.localizedMessage ?: it.toString() } ?: toString()
}

/** Wraps a Kotlin throwable that is not an Error. */
class ErrorException(cause: Throwable) : Exception(cause), Error {
    override val localizedDescription: String
        get() = cause?.let { it.localizedMessage ?: it.toString() } ?: toString()
}

/** Thrown where Swift code would get nil from a failable initializer. */
class NullReturnException : Exception(), Error

fun Throwable.aserror(): Error = this as? Error ?: ErrorException(this)

sealed class Result<out Success, out Failure> {
    class SuccessCase<out Success, out Failure>(val associated0: Success) : Result<Success, Failure>()
    class FailureCase<out Success, out Failure>(val associated0: Failure) : Result<Success, Failure>()

    companion object {
        fun <Success> success(value: Success): Result<Success, Nothing> = SuccessCase(value)
        fun <Failure> failure(error: Failure): Result<Nothing, Failure> = FailureCase(error)
    }
}
