// Stand-in for skip.model (SwiftUI's observation as the app's view models use it): ObservableObject,
// ObservableObjectPublisher and Published. Published values live in Compose snapshot state, so a composition
// that read one recomposes when it changes, whichever thread wrote it.
package skip.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

interface ObservableObject {
    val objectWillChange: ObservableObjectPublisher
}

/** Counts the will-change signals in snapshot state, so a reader of [changes] recomposes on each send. */
class ObservableObjectPublisher {
    var changes by mutableIntStateOf(0)
        private set

    fun send() {
        changes += 1
    }
}

class Published<T>(initialValue: T) {
    var wrappedValue: T by mutableStateOf(initialValue)
}
