/*
 * Starts a load on the main actor. A non-null stringURL wins over URL, and when both are null no
 * load is started.
 */
package daily.prompt.mobile

import skip.lib.MainActor

internal suspend fun CachedImage<*>.loadImage() {
    MainActor.run {
        val imageUrl = this.stringURL

        if (imageUrl != null) {
            manager.load(imageUrl)
        } else if (this.URL != null) {
            manager.load(this.URL)
        }
    }
}
