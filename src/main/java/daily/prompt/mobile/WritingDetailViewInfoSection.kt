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
 * Lays out three rows under the title: the author, the genres, then the read and like counts.
 */
internal class WritingDetailViewInfoSection {
    private val view: WritingDetailView
    constructor(view: WritingDetailView) {
        this.view = view
    }

    @Composable operator fun invoke(composectx: ComposeContext): ComposeResult {
        // The profile image always renders and falls back to an empty URL. The whole row is
        // tappable, but it only appends to the path when authorProfileURL is non-null.
        HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ProfileImage(url = view.viewModel.writing.authorProfileURL ?: "", size = 40.0)
                    .Compose(composectx)
                val displayName = view.viewModel.writing.displayName
                // With no display name the byline is left out and only the image remains.
                if (displayName != null) {
                    Text({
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
            val authorProfileURL = view.viewModel.writing.authorProfileURL
            if (authorProfileURL != null) {
                view.path.append(authorProfileURL)
            }
        }.Compose(composectx)
        // Null genres leave this row empty rather than failing.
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
        // The caption font set on this stack applies to both counts.
        HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (view.viewModel.writing.readCount > 0) {
                    Text({
                        var s: LocalizedStringKey.StringInterpolation = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                        s.appendInterpolation(view.viewModel.writing.readCount)
                        s.appendLiteral(" Reads")
                        LocalizedStringKey(stringInterpolation = s)
                    }()).Compose(composectx)
                }
                if (view.viewModel.writing.likeCount > 0) {
                    Text({
                        var s: LocalizedStringKey.StringInterpolation = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                        s.appendInterpolation(view.viewModel.writing.likeCount)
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
