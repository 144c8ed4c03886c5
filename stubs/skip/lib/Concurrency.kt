// Stand-in for skip.lib (Swift's standard library as the app's transpiled code uses it): Swift concurrency.
// The main actor is one dedicated thread that serializes the view models' work; neither it nor Async.run
// touches Android's main looper, so they behave the same under a UI test and under the launcher.
package skip.lib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

object MainActor {
    internal val dispatcher = Executors.newSingleThreadExecutor { Thread(it, "MainActor").apply { isDaemon = true } }
        .asCoroutineDispatcher()

    suspend fun <T> run(body: suspend () -> T): T = withContext(dispatcher) { body() }
}

/** Work off the main actor. */
object Async {
    suspend fun <T> run(body: suspend () -> T): T = withContext(Dispatchers.IO) { body() }
}

/** Starts its operation at once, on the main actor when isMainActor, else in the background. */
class Task<T>(isMainActor: Boolean = false, operation: suspend () -> T) {
    init {
        // The result is dropped, and a thrown exception goes to uncaught-exception handling
        // instead of becoming the task's failure as in Swift.
        scope.launch(if (isMainActor) MainActor.dispatcher else Dispatchers.Default) { operation() }
    }

    companion object {
        private val scope = CoroutineScope(SupervisorJob())
    }
}
