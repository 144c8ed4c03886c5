/*
 * Central design tokens for the app's UI: colour asset names as constants on Theme's companion,
 * and corner radii, paddings, share image sizes, layout widths and fonts as read-only extension
 * properties on the companions of Double, CGSize and Font, so callers write forms such as
 * Double.cornerSmall or Font.defaultBodyBold wherever those types are expected. Each extension
 * getter just returns a private top-level value, which Kotlin initializes once when the file's
 * class is loaded, so every read yields the same instance. Nothing here holds mutable state, and
 * no call order matters.
 */
package daily.prompt.mobile

import skip.lib.CGSize
import skip.ui.Font

/**
 * Names of the colour assets used by the app.
 */
class Theme {
    /**
     * Held on the companion so colours are read as Theme.surface and so on without an instance;
     * internal keeps them inside this module. The strings mix underscores, dots and camel case, so
     * each is kept exactly as its asset is named rather than derived from the property name.
     */
    companion object {
        internal val primaryBackground = "background_primary"
        internal val secondaryBackgroundColor = "background_secondary"
        internal val secondary75BackgroundColor = "bg_secondary_75"
        internal val tertiaryBackgroundColor = "bg_tertiary"
        internal val tertiary15BackgroundColor = "bg_tertiary_15"
        internal val surface = "surface"
        internal val surfaceLevel1 = "surface_level_1"
        internal val surfaceLevel2 = "surface_level_2"
        internal val surfaceLevel3 = "surface_level_3"
        internal val surfaceHighlight = "surface_highlight"
        internal val primaryAction = "action_defaultPrimary"
        internal val primaryActionFaded = "action_defaultPrimaryFaded"
        internal val neutralAction = "action_neutral"
        internal val tertiaryAction = "action_tertiary"
        internal val tertiaryActionFaded = "action_tertiaryFaded"
        internal val primaryButtonTextColor = "text_primaryButton"
        internal val secondaryButtonTextColor = "text_secondaryButton"
        internal val textMinorColor = "text_minor"
        internal val textOnSurfaceBackgroundMuted = "textOnSurfaceBackgroundMuted"
        internal val textOnAction = "text_onAction"
        internal val textOnSurfaceBackgroundHighlight = "text_onSurfaceBackgroundHighlight"
        internal val textOnBackgroundSurfaceMinor = "text_onBackgroundSurfaceMinor"
        internal val textOnSurfaceBackground = "text_onSurfaceBackground"
        internal val textLink = "text_link"
        internal val primaryBorderColor = "border_primary"
        internal val secondaryBorderColor = "border_secondary"
        internal val colourPrimaryCallToAction = "action_primaryCallToAction"
        /**
         * The gray scale is listed out of numeric order (70 comes before 40); the order here has
         * no effect on any value.
         */
        internal val colourGray10 = "gray_10"
        internal val colourGray20 = "gray_20"
        internal val colourGray70 = "gray_70"
        internal val colourGray40 = "gray_40"
        internal val colourGray50 = "gray_50"
        internal val colourGray60 = "gray_60"
        internal val colourGray80 = "gray_80"
        internal val colourGray100 = "gray_100"
        internal val primaryColor = "dpPrimary"
        internal val secondaryColor = "dpSecondary"
        internal val defaultActionColor = "defaultActionColor"
        internal val colorGold = "gold"
        internal val colorGradientDarkPrimary = "gradientDarkPrimary"
        /**
         * Fill names use dots as separators, unlike the underscored names above.
         */
        internal val fillFirst = "fill.first"
        internal val fillSecond = "fill.second"
        internal val fillThird = "fill.third"
        internal val fillBlank = "fill.blank"
        internal val fillPrimary = "fill.primary"
        internal val fillSecondary = "fill.secondary"
        internal val fillTertiary = "fill.tertiary"
        internal val fillQuaternary = "fill.quaternary"
    }
}

/**
 * Corner radii, smallest to largest: 2, 4, 6, 8, 12, 16, 22 and 32; the steps are uneven, so pick
 * by name rather than assuming a fixed ratio between sizes.
 */
private val cornerTinyValue: Double = 2.0

private val cornerExtraExtraSmallValue: Double = 4.0

private val cornerExtraSmallValue: Double = 6.0

private val cornerSmallValue: Double = 8.0

private val cornerRegularValue: Double = 12.0

private val cornerLargeValue: Double = 16.0

private val cornerExtraLargeValue: Double = 22.0

private val cornerExtraExtraLargeValue: Double = 32.0

/**
 * Each extension getter returns its private backing value, so callers write Double.cornerTiny
 * where a radius Double is expected and cannot reassign it.
 */
val Double.Companion.cornerTiny: Double
    get() = cornerTinyValue

val Double.Companion.cornerExtraExtraSmall: Double
    get() = cornerExtraExtraSmallValue

val Double.Companion.cornerExtraSmall: Double
    get() = cornerExtraSmallValue

val Double.Companion.cornerSmall: Double
    get() = cornerSmallValue

val Double.Companion.cornerRegular: Double
    get() = cornerRegularValue

val Double.Companion.cornerLarge: Double
    get() = cornerLargeValue

val Double.Companion.cornerExtraLarge: Double
    get() = cornerExtraLargeValue

val Double.Companion.cornerExtraExtraLarge: Double
    get() = cornerExtraExtraLargeValue

/**
 * Padding scale, smallest to largest: 2, 4, 8, 10, 12, 16, 20 and 32.
 */
private val paddingExtraExtraSmallValue: Double = 2.0

private val paddingExtraSmallValue: Double = 4.0

private val paddingSmallValue: Double = 8.0

private val paddingMediumValue: Double = 10.0

private val paddingRegularValue: Double = 12.0

private val paddingLargeValue: Double = 16.0

/**
 * paddingXLarge is 20 while paddingExtraLarge is 32, so these two similar names are different
 * sizes.
 */
private val paddingXLargeValue: Double = 20.0

private val paddingExtraLargeValue: Double = 32.0

val Double.Companion.paddingExtraExtraSmall: Double
    get() = paddingExtraExtraSmallValue

val Double.Companion.paddingExtraSmall: Double
    get() = paddingExtraSmallValue

val Double.Companion.paddingSmall: Double
    get() = paddingSmallValue

val Double.Companion.paddingMedium: Double
    get() = paddingMediumValue

val Double.Companion.paddingRegular: Double
    get() = paddingRegularValue

val Double.Companion.paddingLarge: Double
    get() = paddingLargeValue

val Double.Companion.paddingXLarge: Double
    get() = paddingXLargeValue

val Double.Companion.paddingExtraLarge: Double
    get() = paddingExtraLargeValue

/**
 * Tall is 1080 by 1350, a width-to-height ratio of 4:5 (1080 / 1350 = 0.8); square is 1080 by
 * 1080, a ratio of 1:1.
 */
private val instagramTallValue: CGSize = CGSize(1080.0, 1350.0)

private val instagramSquareValue: CGSize = CGSize(1080.0, 1080.0)

val CGSize.Companion.instagramTall: CGSize
    get() = instagramTallValue

val CGSize.Companion.instagramSquare: CGSize
    get() = instagramSquareValue

/**
 * A single number, 380, rather than a CGSize, so any caller using it for both sides gets a square.
 */
private val promptCardSizeValue: Double = 380.0

val Double.Companion.promptCardSize: Double
    get() = promptCardSizeValue

/**
 * Width caps, largest first: wide 1100, iPad 800, paywall 600.
 */
private val wideMaxWidthValue: Double = 1100.0

val Double.Companion.wideMaxWidth: Double
    get() = wideMaxWidthValue

private val ipadMaxWidthValue: Double = 800.0

val Double.Companion.ipadMaxWidth: Double
    get() = ipadMaxWidthValue

private val paywallMaxWidthValue: Double = 600.0

val Double.Companion.paywallMaxWidth: Double
    get() = paywallMaxWidthValue

/**
 * Regular fonts mostly take a standard text style at regular weight in the default design;
 * defaultHeadlineRegular instead uses the rounded design and sets no weight, and
 * defaultCaption2Regular uses a fixed size.
 */
private val defaultFootnoteRegularValue: Font = Font.footnote.weight(Font.Weight.regular)

val Font.Companion.defaultFootnoteRegular: Font
    get() = defaultFootnoteRegularValue

private val defaultHeadlineRegularValue: Font = Font.system(Font.TextStyle.headline, design = Font.Design.rounded)

val Font.Companion.defaultHeadlineRegular: Font
    get() = defaultHeadlineRegularValue

private val defaultSubHeadlineRegularValue: Font = Font.subheadline.weight(Font.Weight.regular)

val Font.Companion.defaultSubHeadlineRegular: Font
    get() = defaultSubHeadlineRegularValue

private val defaultBodyRegularValue: Font = Font.body.weight(Font.Weight.regular)

val Font.Companion.defaultBodyRegular: Font
    get() = defaultBodyRegularValue

private val defaultCalloutRegularValue: Font = Font.callout.weight(Font.Weight.regular)

val Font.Companion.defaultCalloutRegular: Font
    get() = defaultCalloutRegularValue

private val defaultCaption1RegularValue: Font = Font.caption.weight(Font.Weight.regular)

val Font.Companion.defaultCaption1Regular: Font
    get() = defaultCaption1RegularValue

/**
 * Caption2 regular is built from a fixed size of 11 rather than the caption2 text style, unlike
 * defaultCaption2Bold below.
 */
private val defaultCaption2RegularValue: Font = Font.system(11.0).weight(Font.Weight.regular)

val Font.Companion.defaultCaption2Regular: Font
    get() = defaultCaption2RegularValue

/**
 * Largest font here: fixed size 38, rounded design, black weight.
 */
private val defaultCountdownValue: Font = Font.system(38.0, design = Font.Design.rounded).weight(Font.Weight.black)

val Font.Companion.defaultCountdown: Font
    get() = defaultCountdownValue

/**
 * Despite the Large Title name this uses the title text style, at bold weight.
 */
private val defaultLargeTitleBoldValue: Font = Font.system(Font.TextStyle.title, design = Font.Design.rounded).weight(Font.Weight.bold)

val Font.Companion.defaultLargeTitleBold: Font
    get() = defaultLargeTitleBoldValue

/**
 * Title1 and Title2 bold use fixed sizes of 28 and 22 instead of text styles.
 */
private val defaultTitle1BoldValue: Font = Font.system(28.0, design = Font.Design.rounded).weight(Font.Weight.bold)

val Font.Companion.defaultTitle1Bold: Font
    get() = defaultTitle1BoldValue

private val defaultTitle2BoldValue: Font = Font.system(22.0, design = Font.Design.rounded).weight(Font.Weight.bold)

val Font.Companion.defaultTitle2Bold: Font
    get() = defaultTitle2BoldValue

/**
 * Title3 bold is the title2 text style at semibold weight, not bold.
 */
private val defaultTitle3BoldValue: Font = Font.system(Font.TextStyle.title2, design = Font.Design.rounded).weight(Font.Weight.semibold)

val Font.Companion.defaultTitle3Bold: Font
    get() = defaultTitle3BoldValue

/**
 * From here the Bold fonts use semibold weight on the rounded design; the two caption variants
 * below use medium weight instead.
 */
private val defaultHeadlineBoldValue: Font = Font.system(Font.TextStyle.headline, design = Font.Design.rounded).weight(Font.Weight.semibold)

val Font.Companion.defaultHeadlineBold: Font
    get() = defaultHeadlineBoldValue

private val defaultSubHeadlineBoldValue: Font = Font.system(Font.TextStyle.subheadline, design = Font.Design.rounded).weight(Font.Weight.semibold)

val Font.Companion.defaultSubHeadlineBold: Font
    get() = defaultSubHeadlineBoldValue

private val defaultBodyBoldValue: Font = Font.system(Font.TextStyle.body, design = Font.Design.rounded).weight(Font.Weight.semibold)

val Font.Companion.defaultBodyBold: Font
    get() = defaultBodyBoldValue

private val defaultFootnoteBoldValue: Font = Font.system(Font.TextStyle.footnote, design = Font.Design.rounded).weight(Font.Weight.semibold)

val Font.Companion.defaultFootnoteBold: Font
    get() = defaultFootnoteBoldValue

private val defaultCalloutBoldValue: Font = Font.system(Font.TextStyle.callout, design = Font.Design.rounded).weight(Font.Weight.semibold)

val Font.Companion.defaultCalloutBold: Font
    get() = defaultCalloutBoldValue

/**
 * Caption1 bold keeps the default design, while every other Bold font in this file is rounded.
 */
private val defaultCaption1BoldValue: Font = Font.caption.weight(Font.Weight.medium)

val Font.Companion.defaultCaption1Bold: Font
    get() = defaultCaption1BoldValue

private val defaultCaption2BoldValue: Font = Font.system(Font.TextStyle.caption2, design = Font.Design.rounded).weight(Font.Weight.medium)

val Font.Companion.defaultCaption2Bold: Font
    get() = defaultCaption2BoldValue
