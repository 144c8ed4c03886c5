/*
 * Maps a raw key string back to its ProfilePictureSize case and returns null for any string not
 * listed.
 */
package daily.prompt.mobile

internal fun ProfilePictureSize(rawValue: String): ProfilePictureSize? = when (rawValue) {
    "profile_image_1024x1024" -> ProfilePictureSize.origional
    "profile_image_512x512" -> ProfilePictureSize.profilePage
    "profile_image_128x128" -> ProfilePictureSize.thumbnail
    else -> null
}
