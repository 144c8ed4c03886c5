/*
 * Builds the author, genre and statistics rows shown under a writing's title. Each call to invoke
 * emits three horizontal rows in order, and each row reads the current writing from the view's
 * view model. The first row holds the author's avatar and byline, the second one pill per genre,
 * and the third the read and like counts in a caption font.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.sref
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Text

/**
 * Holds the WritingDetailView so that each composition reads the current writing and path from it.
 */
internal class WritingDetailViewInfoSection {
    private val view: WritingDetailView
    constructor(view: WritingDetailView) {
        this.view = view
    }

    /**
     * The three rows are composed straight into the caller's context, so they stack in whatever
     * container invokes this.
     */
    @Composable operator fun invoke(composectx: ComposeContext): ComposeResult {
        // The profile image always renders and falls back to an empty user id. The whole row is
        // tappable, but it only appends to the path when userID is non-null.
        HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ProfileImage(userId = view.viewModel.writing.userID ?: "", profileSize = 40.0)
                    .Compose(composectx)
                // Without a display name the byline is left out, and the row shows only the image.
                val displayName = view.viewModel.writing.userDisplayName
                if (displayName != null) {
                    Text({
                        // The text is built as a localized key rather than a plain string, so the
                        // literal and the interpolated name are localized together.
                        var s: LocalizedStringKey.StringInterpolation = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                        s.appendLiteral("By ")
                        s.appendInterpolation(displayName)
                        LocalizedStringKey(stringInterpolation = s)
                    }())
                        .font(Font.defaultCalloutRegular)
                        .italic()
                        .Compose(composectx)
                }
                ComposeResult.ok
            }
        }.onTapGesture { _ ->
            val userID = view.viewModel.writing.userID
            if (userID != null) {
                view.path.append(userID)
            }
        }.Compose(composectx)
        // When genres is null the let block is skipped and this row composes nothing.
        HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                view.viewModel.writing.genres.sref()?.let { genres ->
                    // Each genre is its own identifier
                    ForEach(genres, { it }) { genre ->
                        ComposeBuilder { composectx: ComposeContext ->
                            GenrePill(genre = genre).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                }
                ComposeResult.ok
            }
        }.Compose(composectx)
        // Counts of zero or less are hidden, so with no reads and no likes this row is empty. For
        // example, reads 12 and likes 0 shows only "12 Reads". Both texts take the caption2 font
        // set on the row.
        HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (view.viewModel.writing.reads > 0) {
                    Text({
                        var s: LocalizedStringKey.StringInterpolation = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                        s.appendInterpolation(view.viewModel.writing.reads)
                        s.appendLiteral(" Reads")
                        LocalizedStringKey(stringInterpolation = s)
                    }()).Compose(composectx)
                }
                if (view.viewModel.writing.likes > 0) {
                    Text({
                        var s: LocalizedStringKey.StringInterpolation = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                        s.appendInterpolation(view.viewModel.writing.likes)
                        s.appendLiteral(" likes")
                        LocalizedStringKey(stringInterpolation = s)
                    }()).Compose(composectx)
                }
                ComposeResult.ok
            }
        }.font(Font.defaultCaption2Regular).Compose(composectx)
        return ComposeResult.ok
    }
}
