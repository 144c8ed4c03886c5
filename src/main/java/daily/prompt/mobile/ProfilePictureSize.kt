/*
 * Enum of profile picture sizes whose raw values are image keys for 1024x1024, 512x512 and
 * 128x128, reversed by ProfilePictureSize(rawValue).
 */
package daily.prompt.mobile

import skip.lib.RawRepresentable

internal enum class ProfilePictureSize(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<String> {
    origional("profile_image_1024x1024"),
    profilePage("profile_image_512x512"),
    thumbnail("profile_image_128x128");
}
