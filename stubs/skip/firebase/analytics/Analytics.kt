// Stand-in for skip.firebase.analytics (the analytics service is not rebuilt): logs each event and keeps the
// list of (name, parameters) in memory.
package skip.firebase.analytics

import android.util.Log
import skip.lib.Dictionary
import skip.lib.Tuple2
import java.util.Collections

object Analytics {
    /** Every event logged so far, oldest first. */
    val events: MutableList<Tuple2<String, Dictionary<String, Any>>> = Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, parameters: Dictionary<String, Any>) {
        Log.i("Analytics", "$name $parameters")
        // Any name is kept, whereas Firebase drops events whose names break its naming rules.
        events.add(Tuple2(name, parameters))
    }
}
