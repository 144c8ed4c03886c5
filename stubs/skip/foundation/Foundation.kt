// Stand-in for Foundation's localization, LocalizedError, ProcessInfo and the os Logger (skip.foundation).
package skip.foundation

import android.content.Context
import android.util.Log

/** No string tables ship with the app, so the key is the text. */
fun NSLocalizedString(key: String, comment: String): String = key

/** An error that gives its own text: localizedDescription reads errorDescription. */
interface LocalizedError : skip.lib.Error {
    val errorDescription: String?
        get() = null
    override val localizedDescription: String
        get() = errorDescription ?: super.localizedDescription
}

class ProcessInfo {
    companion object {
        /** The application context handed over at launch. */
        var androidContext: Context? = null
            private set

        fun launch(context: Context) {
            androidContext = context
        }
    }
}

/** Writes to android.util.Log with the category as tag. */
class Logger(val subsystem: String, val category: String) {
    fun info(message: String) {
        Log.i(category, message)
    }
}
