/*
 * Renders the author row of a writing card from the WritingCard it is given. The profile image is
 * composed first, straight into the caller's context, and forwards taps to the card's profile
 * callback. It is followed by a leading-aligned column holding the bold title and a row with the
 * byline and the relative creation time. Every value is read from writingCard.writing on each
 * composition, so new data shows up on the next recomposition.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import daily.prompt.core.timeAgo
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * Holds no state of its own, and both children go into the caller's context, so their arrangement
 * depends on the container hosting this view.
 */
internal class WritingCardAuthorSection(private val writingCard: WritingCard): View {

    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        // A missing userID still shows an image, keyed by an empty id.
        ProfileImage(writingCard.writing.userID ?: "")
            // The tap does nothing unless both userID and onProfileTapped are non-null.
            .onTapGesture { _ ->
                writingCard.writing.userID?.let { writingCard.onProfileTapped?.invoke(it) }
            }
            .Compose(context)
        VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingExtraExtraSmall) {
            ComposeBuilder { composectx: ComposeContext ->
                Text(writingCard.writing.title)
                    .font(Font.system(size = 16.0))
                    .bold()
                    .lineLimit(2)
                    .Compose(composectx)
                HStack(spacing = Double.paddingSmall) {
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = Double.paddingExtraSmall) {
                            ComposeBuilder { composectx: ComposeContext ->
                                writingCard.writing.userDisplayName?.let { userDisplayName ->
                                    // The key is rebuilt only when the display name changes
                                    val key = remember(userDisplayName) {
                                        {
                                            // The name is added as an interpolation rather than
                                            // literal text, so the key keeps the "By " pattern
                                            // with a placeholder for the name.
                                            val str = LocalizedStringKey.StringInterpolation(0, 0)
                                            str.appendLiteral("By ")
                                            str.appendInterpolation(userDisplayName)
                                            LocalizedStringKey(str)
                                        }
                                    }
                                    // remember caches the lambda, not the key, so calling it
                                    // builds a new LocalizedStringKey on every composition.
                                    Text(key())
                                        .font(Font.system(size = 13.0))
                                        .lineLimit(2)
                                        .Compose(composectx)
                                }
                                // A null createdAt still composes an empty Text, which keeps the
                                // row's spacing in place.
                                Text(writingCard.writing.createdAt?.timeAgo() ?: "")
                                    .font(Font.system(size = 11.0))
                                    .foregroundColor(Color.dpGray80)
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }.Compose(context)

        // Each nested builder returns ok to close its block, and this return closes the whole
        // view.
        return ComposeResult.ok
    }
}
