/*
 * Sets up the Android Application entry point. In onCreate it runs the platform startup, logs a
 * start message and passes the application context to ProcessInfo.launch.
 */
package daily.prompt.mobile

import android.app.Application
import skip.foundation.ProcessInfo

open class AndroidAppMain: Application {
    constructor() {
    }

    @Suppress("MISSING_DEPENDENCY_SUPERCLASS_IN_TYPE_ARGUMENT", "MISSING_DEPENDENCY_CLASS_IN_TYPE_PARAMETER_ERROR", "NOTHING_TO_INLINE")
    override fun onCreate() {
        // The platform onCreate must run before the application context is used below.
        super.onCreate()
        logger.info("starting app")
        ProcessInfo.launch(applicationContext)
    }

    companion object {
    }
}
