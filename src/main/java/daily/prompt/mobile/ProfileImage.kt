/*
 * Shows a user's profile picture as a circle, using a download URL looked up in Firebase Storage.
 * Each setter on the plain properties calls willmutate and didmutate around the change so that
 * copies of this struct-like view can report updates. The two URL values are kept in State
 * holders, which ComposeContent swaps for remembered, saveable ones before the body renders. The
 * body draws an AsyncImage of profileSize and starts a task through ProfileImageLoadTask;
 * loadImage writes imageURL, which redraws the image.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.firebase.storage.Storage
import skip.foundation.URL
import skip.lib.Async
import skip.lib.MutableStruct
import skip.lib.sref
import skip.ui.AsyncImage
import skip.ui.Circle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.State
import skip.ui.View

@Suppress("MUST_BE_INITIALIZED")
class ProfileImage: View, MutableStruct {
    /**
     * Builds the storage path in loadImage, so changing it only matters before the load task runs.
     */
    internal var userId: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var imageSize: ProfilePictureSize
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var profileSize: Double
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var _imageURL = State<URL?>(null)
    internal var _imageUrl = State<String?>(null)

    internal constructor(userId: String = "", imageSize: ProfilePictureSize = ProfilePictureSize.thumbnail, profileSize: Double = 40.0) {
        this.userId = userId
        this.imageSize = imageSize
        this.profileSize = profileSize
    }

    /**
     * The getter gives sref a callback that assigns back through this setter, so changes to the
     * returned value reach the State.
     */
    internal var imageURL: URL?
        get() = _imageURL.wrappedValue.sref({ this.imageURL = it })
        set(newValue) {
            _imageURL.wrappedValue = newValue.sref()
        }
    internal var imageUrl: String?
        get() = _imageUrl.wrappedValue
        set(newValue) {
            _imageUrl.wrappedValue = newValue
        }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            AsyncImage(url = imageURL, content = { image ->
                ComposeBuilder { composectx: ComposeContext -> ProfileImageBodyImage(image)(composectx) }
            }, placeholder = {
                ComposeBuilder { composectx: ComposeContext ->
                    ProfileImageBodyPlaceholder(composectx)
                }
            }).frame(width = profileSize, height = profileSize)
                .clipShape(Circle())
                .task { -> ProfileImageLoadTask(this@ProfileImage)() }.Compose(composectx)
        }
    }

    /**
     * Used by scopy: it makes new State holders seeded with the current values, so a copy does not
     * share state with its source.
     */
    private constructor(copy: MutableStruct) {
        val copy = copy as ProfileImage
        userId = copy.userId
        imageSize = copy.imageSize
        profileSize = copy.profileSize
        _imageURL = State<URL?>(copy.imageURL)
        _imageUrl = State<String?>(copy.imageUrl)
    }

    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        // The first composition keeps the holder built in the constructor, and later
        // recompositions reuse the remembered one.
        _imageURL = rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<URL?>, Any>) { mutableStateOf(_imageURL) }.value
        _imageUrl = rememberSaveable(stateSaver = composectx.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_imageUrl) }.value
        super.ComposeContent(composectx)
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = ProfileImage(this)

    internal suspend fun loadImage() = Async.run {
        // For example, userId "u1" gives users/u1/<rawValue>.jpg.
        val path = "users/$userId/${imageSize.rawValue}.jpg"
        val ref = Storage.storage().reference().child(path)
        // Any failure, such as a missing file or a network error, gives null instead of throwing.
        val url = try {
            ref.downloadURL()
        } catch (error: Throwable) {
            null
        }
        // Writing through the State makes the body recompose with the new URL.
        imageURL = url
    }
}
