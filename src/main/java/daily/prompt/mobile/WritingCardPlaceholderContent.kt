/*
 * Draws a grey skeleton of a writing card. It has a header with a profile image and short bars,
 * four text-line bars, and a footer with two pills on the left and two small square pairs on the
 * right. WritingCardPlaceholder.body builds this from nested stacks, and each ComposeBuilder
 * closure composes its children into the given composectx in order, then returns ComposeResult.ok.
 * WritingCardPlaceholderContent is a separate composable entry point. It wraps
 * WritingCardPlaceholderItem in stacks and applies shadowCardStyle, and does not call
 * WritingCardPlaceholder.
 */
package daily.prompt.mobile

import androidx.compose.runtime.Composable
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.VStack
import skip.ui.View

// 写作卡片的占位骨架
internal class WritingCardPlaceholder: View {
    /**
     * body returns one ComposeBuilder, and nothing is drawn until that builder is composed.
     * Sibling views appear in the order their Compose calls run, so moving a Compose line reorders
     * the skeleton.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingRegular) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ProfileImage("").Compose(composectx)
                            // The header column holds a 40x10 bar above a row that contains a 40x8
                            // bar and a 45x8 bar.
                            VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingRegular) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    RoundedRectangle(cornerRadius = Double.cornerTiny)
                                        .foregroundColor(Color.gray.opacity(0.3))
                                        .frame(width = 40.0, height = 10.0).Compose(composectx)
                                    // The outer HStack wraps a single inner HStack, so only the
                                    // inner paddingExtraSmall spacing applies between the two
                                    // bars.
                                    HStack(spacing = Double.paddingSmall) { ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            HStack(spacing = Double.paddingExtraSmall) { ->
                                                ComposeBuilder { composectx: ComposeContext ->
                                                    RoundedRectangle(cornerRadius = Double.cornerTiny)
                                                        .foregroundColor(Color.gray.opacity(0.3))
                                                        .frame(width = 40.0, height = 8.0).Compose(composectx)
                                                    // Opacity 0.2 instead of the 0.3 used above makes
                                                    // this bar a shade lighter than its neighbour.
                                                    RoundedRectangle(cornerRadius = Double.cornerTiny)
                                                        .foregroundColor(Color.gray.opacity(0.2))
                                                        .frame(width = 45.0, height = 8.0).Compose(composectx)
                                                    // Each closure must end with ComposeResult.ok,
                                                    // because that is the value the ComposeBuilder
                                                    // lambda returns.
                                                    ComposeResult.ok
                                                }
                                            }.Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }.Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)

                    // The body lines come from ForEach over 0 until 4, which yields indices 0 to
                    // 3, so four 12-point-tall bars are drawn. No width is fixed, so their width
                    // comes from the enclosing layout.
                    VStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ForEach(0 until 4) { _ ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    RoundedRectangle(cornerRadius = Double.cornerTiny)
                                        .foregroundColor(Color.dpGray80.opacity(0.2))
                                        .frame(height = 12.0).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // The footer row places a left group of pills, then a Spacer, then a right
                    // group of icon pairs.
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            HStack { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    ForEach(0 until 2) { _ ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            RoundedRectangle(cornerRadius = Double.cornerSmall)
                                                .fill(Color.dpSecondaryColor)
                                                .frame(width = 50.0, height = 22.0).Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }.Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            // The Spacer takes the leftover horizontal room and pushes the
                            // following group to the trailing edge.
                            Spacer().Compose(composectx)
                            // Two pairs sit paddingLarge apart, and each pair is a 16x16 square
                            // next to a 10x10 square at paddingExtraSmall spacing.
                            HStack(spacing = Double.paddingLarge) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    ForEach(0 until 2) { _ ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            HStack(spacing = Double.paddingExtraSmall) { ->
                                                ComposeBuilder { composectx: ComposeContext ->
                                                    RoundedRectangle(cornerRadius = Double.cornerTiny)
                                                        .fill(Color.gray.opacity(0.2))
                                                        .frame(width = 16.0, height = 16.0).Compose(composectx)
                                                    RoundedRectangle(cornerRadius = Double.cornerTiny)
                                                        .fill(Color.gray.opacity(0.2))
                                                        .frame(width = 10.0, height = 10.0).Compose(composectx)
                                                    ComposeResult.ok
                                                }
                                            }.Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }.Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            // The outer builder's result is ok once the whole tree has been composed.
            ComposeResult.ok
        }
    }
}

/**
 * Used by calling an instance with a ComposeContext through operator invoke, rather than as a View
 * with a body.
 */
internal class WritingCardPlaceholderContent {
    @Composable operator fun invoke(composectx: ComposeContext): ComposeResult {
        // The Compose result of the styled outer VStack is returned directly to the caller.
        return VStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingLarge) { ->
                    ComposeBuilder(WritingCardPlaceholderItem)
                }.Compose(composectx)
                // The result of the inner VStack is ignored, and the outer closure reports ok
                // itself.
                ComposeResult.ok
            }
        }.shadowCardStyle().Compose(composectx)
    }
}
