/*
 * Stacks an image card from two parts: the image header inside a top-aligned ZStack, then the body
 * in a VStack that uses the large padding value for its spacing and its padding.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.VStack
import skip.ui.ZStack

/**
 * Both stacks are emitted in order into the caller's context.
 */
internal fun ImagePromptCardContent(card: PromptCard): @Composable (ComposeContext) -> ComposeResult = { composectx: ComposeContext ->
    ZStack(alignment = Alignment.top) { ComposeBuilder(ImagePromptCardAsyncImage(card)) }.Compose(composectx)
    VStack(spacing = Double.paddingLarge) { ComposeBuilder(ImagePromptCardBody(card)) }.padding(Double.paddingLarge)
        .Compose(composectx)
    ComposeResult.ok
}
