/*
 * Suspend callable that calls loadImage on the given ProfileImage through MainActor.run.
 */
package daily.prompt.mobile

import skip.lib.MainActor

internal class ProfileImageLoadTask(private val image: ProfileImage) {
    suspend operator fun invoke() {
        MainActor.run { image.loadImage() }
    }
}
