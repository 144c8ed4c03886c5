/*
 * Renders a Prompt as a tappable card whose layout is picked in body from the prompt's promptType.
 * Getter properties assemble the layout pieces: the outer card views wrap helper content views
 * that are each built from this card. Taps on either card layout call onReadButtonTapped. Writes
 * to the stored properties go through willmutate and didmutate for MutableStruct, and scopy
 * rebuilds the card from its three stored values.
 */
package daily.prompt.mobile

import daily.prompt.model.Prompt
import daily.prompt.model.PromptKind
import skip.lib.CGSize
import skip.lib.MutableStruct
import skip.lib.infinity
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.EmptyView
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.RoundedRectangle
import skip.ui.VStack
import skip.ui.View

/**
 * Displays a prompt as a card, laid out according to the prompt's type.
 */
@Suppress("MUST_BE_INITIALIZED")
internal class PromptCard: View, MutableStruct {
	/**
	 * The prompt to display.
	 */
	internal var prompt: Prompt
		get() = field.sref({ this.prompt = it })
		set(newValue) {
			@Suppress("NAME_SHADOWING") val newValue = newValue.sref()
			// Each stored property brackets its write with willmutate and didmutate, the
			// MutableStruct hooks that work with smutatingcount and supdate below.
			willmutate()
			field = newValue
			didmutate()
		}

	/**
	 * Whether this card is shown in the detail view.
	 */
	internal var isDetailView: Boolean
		set(newValue) {
			willmutate()
			field = newValue
			didmutate()
		}

	/**
	 * Called when the card is tapped.
	 */
	internal var onReadButtonTapped: (() -> Unit)? = null
		set(newValue) {
			willmutate()
			field = newValue
			didmutate()
		}

	/**
	 * With the defaults, the card is not in detail view and has no tap handler, so a tap does
	 * nothing because the handler is called with ?.invoke.
	 */
	internal constructor(prompt: Prompt, isDetailView: Boolean = false, onReadButtonTapped: (() -> Unit)? = null) {
		this.prompt = prompt
		this.isDetailView = isDetailView
		this.onReadButtonTapped = onReadButtonTapped
	}

	internal val actionSection: View
		get() {
			// A vertical stack holding one horizontal row, into which ActionSectionButton composes
			// with this card.
			return VStack(spacing = Double.paddingRegular) { ->
				ComposeBuilder { composectx: ComposeContext ->
					HStack(spacing = Double.paddingRegular) { ->
						ComposeBuilder { composectx: ComposeContext ->
							ActionSectionButton(this@PromptCard)(composectx)
							ComposeResult.ok
						}
					}.Compose(composectx)
					ComposeResult.ok
				}
			}
		}

	// MARK: - LAYOUT CARDS
	internal val imagePromptCard: View
		get() {
			// Unlike textPromptCard, this layout has zero spacing and no padding. The white
			// background is clipped to the rounded shape before the shadow is applied.
			return VStack(spacing = 0.0) { ->
				ComposeBuilder { composectx: ComposeContext ->
					ImagePromptCardContent(this@PromptCard)(composectx)
					ComposeResult.ok
				}
			}
			.background(Color.white)
			.clipShape(RoundedRectangle(cornerSize = CGSize(width = Double.cornerRegular, height = Double.cornerRegular)))
			.shadow(color = Color.gray.opacity(0.3), radius = 5.0, x = 0.0, y = 2.0)
			.onTapGesture { _ ->
				onReadButtonTapped?.invoke()
			}
		}

	internal val textContentSection: View
		get() {
			return VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingRegular) { ->
				ComposeBuilder { composectx: ComposeContext ->
					TextContentSectionContent(this@PromptCard)(composectx)
					ComposeResult.ok
				}
			}
			.frame(maxWidth = Double.infinity, alignment = Alignment.leading)
		}

	/**
	 * The padding sits inside the white background. The full-width frame comes after the shadow,
	 * so the frame places the card at the leading edge without stretching its background.
	 */
	internal val textPromptCard: View
		get() {
			return VStack(alignment = HorizontalAlignment.leading, spacing = Double.paddingLarge) { ->
				ComposeBuilder { composectx: ComposeContext ->
					TextPromptCardContent(this@PromptCard)(composectx)
					ComposeResult.ok
				}
			}
			.padding(Double.paddingLarge)
			.background(Color.white)
			.clipShape(RoundedRectangle(cornerSize = CGSize(width = Double.cornerRegular, height = Double.cornerRegular)))
			.shadow(color = Color.gray.opacity(0.3), radius = 5.0, x = 0.0, y = 2.0)
			.frame(maxWidth = Double.infinity, alignment = Alignment.leading)
			.onTapGesture { _ ->
				onReadButtonTapped?.invoke()
			}
		}

	internal val topSection: View
		get() {
			return HStack(spacing = 0.0) { ->
				ComposeBuilder { composectx: ComposeContext ->
					TopSectionContent(this@PromptCard)(composectx)
					ComposeResult.ok
				}
			}
		}

	override fun body(): View {
		return ComposeBuilder { composectx: ComposeContext ->
			when (prompt.promptType) {
				PromptKind.text -> textPromptCard.Compose(composectx)
				PromptKind.image -> imagePromptCard.Compose(composectx)
				// noPrompt renders EmptyView, so there is no card and no tap target.
				PromptKind.noPrompt -> EmptyView().Compose(composectx)
			}
			ComposeResult.ok
		}
	}

	override var supdate: ((Any) -> Unit)? = null
	override var smutatingcount = 0
	/**
	 * The copy carries over prompt, isDetailView and onReadButtonTapped. supdate and
	 * smutatingcount start again at null and 0.
	 */
	override fun scopy(): MutableStruct = PromptCard(prompt, isDetailView, onReadButtonTapped)
}
