/*
 * Lays out a writing card's footer: a row of genre pills, a Spacer, then like and comment counts
 * each shown with an icon. The three parts go directly into the caller's context in that order, so
 * the Spacer separates the genres from the counts only when the parent stacks them. Styling is set
 * on the enclosing stacks, so the icons and numbers inherit the gray color and the 12-point font
 * rather than setting them one by one.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.sref
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Image
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.View

internal class WritingCardFooter(private val writingCard: WritingCard): View {

    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        HStack {
            ComposeBuilder { composectx: ComposeContext ->
                writingCard.writing.genres.sref()?.let { genres ->
                    ForEach(genres, { it }) { genre ->
                        ComposeBuilder { composectx: ComposeContext ->
                            GenrePill(genre).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                }
                ComposeResult.ok
            }
        }.Compose(context)
        // Grows to fill the free space in the parent and pushes the counts to the far end.
        Spacer().Compose(context)
        HStack(spacing = Double.paddingLarge) {
            ComposeBuilder { composectx: ComposeContext ->
                HStack(spacing = Double.paddingLarge) {
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = Double.paddingExtraSmall) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Image(systemName = "hand.thumbsup").Compose(composectx)
                                // The count goes in as an interpolation, so a likes value of 3
                                // shows as "3" with no literal text around it.
                                val str = LocalizedStringKey.StringInterpolation(0, 0)
                                str.appendInterpolation(writingCard.writing.likes)
                                Text(LocalizedStringKey(str)).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                        HStack(spacing = Double.paddingExtraSmall) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Image(systemName = "bubble.right").Compose(composectx)
                                val str = LocalizedStringKey.StringInterpolation(0, 0)
                                str.appendInterpolation(writingCard.writing.comments)
                                Text(LocalizedStringKey(str)).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .font(Font.system(size = 12.0))
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
            .foregroundColor(Color.dpGray60)
            .Compose(context)

        return ComposeResult.ok
    }
}
