/*
 * Draws an image card's header. The prompt image is loaded from its URL and shown 250 points tall,
 * full width and clipped. A rounded placeholder shape stands in until it loads, and the card's top
 * section follows with large top and side padding.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.lib.infinity
import skip.ui.AsyncImage
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Image

/**
 * ImagePromptCardContent wraps this in a top-aligned ZStack, so the top section is layered over
 * the image's top edge.
 */
internal fun ImagePromptCardAsyncImage(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    AsyncImage(
        url = card.prompt.imageURLURL,
        content = { image: Image -> ComposeBuilder(ImagePromptCardImage(image)) },
        placeholder = { ComposeBuilder(ImagePromptCardShape) }
    )
        .foregroundColor(color = Color.gray.opacity(0.4))
        .frame(height = 250.0)
        .frame(maxWidth = Double.infinity)
        .clipped()
        .Compose(composectx)
    card.topSection.padding(Edge.Set.top, Double.paddingLarge)
        .padding(Edge.Set.horizontal, Double.paddingLarge)
        .Compose(composectx)
    ComposeResult.ok
}
