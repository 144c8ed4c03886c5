/*
 * Defines the app's named colors as read-only extension properties on Color.Companion, so callers
 * write Color.dpPrimaryColor and the like. Extension properties cannot have backing fields, so
 * each getter returns a private top-level value built once when the file's properties are
 * initialized, and every read yields that same instance. Channels are mostly written on a 0–255
 * scale divided by 255, so 178.0 / 255.0 ≈ 0.698. Several names hold identical channels under
 * different groups, so a palette change must be made in each of them.
 */
package daily.prompt.mobile

import skip.ui.Color

// MARK: DP Palette

val Color.Companion.defaultActionColor: Color
    get() = ColorCompaniondefaultActionColorstorage
/**
 * All channels are zero, so this is black. It has the same values as textOnSurfaceBackground but
 * is a separate instance.
 */
private val ColorCompaniondefaultActionColorstorage: Color = Color(red = 0.0, green = 0.0, blue = 0.0)

val Color.Companion.dpPrimaryColor: Color
    get() = ColorCompaniondpPrimaryColorstorage
/**
 * Red 178 / 255 ≈ 0.698, green 27 / 255 ≈ 0.106, blue 190 / 255 ≈ 0.745. fillPrimary and
 * textOnSurfaceBackgroundHighlight repeat these exact channels.
 */
private val ColorCompaniondpPrimaryColorstorage: Color = Color(red = 178.0 / 255.0, green = 27.0 / 255.0, blue = 190.0 / 255.0)

val Color.Companion.dpSecondaryColor: Color
    get() = ColorCompaniondpSecondaryColorstorage
/**
 * fillSecondary has the same channels. textLink differs only in red (73 against 75), so it is not
 * an alias of this one.
 */
private val ColorCompaniondpSecondaryColorstorage: Color = Color(red = 75.0 / 255.0, green = 181.0 / 255.0, blue = 171.0 / 255.0)

val Color.Companion.dpGray10: Color
    get() = ColorCompaniondpGray10storage
/**
 * Start of a gray ramp. In every step red equals green and blue sits above them, and all three
 * fall as the suffix grows: 245/245/250 here down to 51/51/64 at dpGray100.
 */
private val ColorCompaniondpGray10storage: Color = Color(red = 245.0 / 255.0, green = 245.0 / 255.0, blue = 250.0 / 255.0)

val Color.Companion.dpGray20: Color
    get() = ColorCompaniondpGray20storage
private val ColorCompaniondpGray20storage: Color = Color(red = 235.0 / 255.0, green = 235.0 / 255.0, blue = 245.0 / 255.0)

val Color.Companion.dpGray40: Color
    get() = ColorCompaniondpGray40storage
private val ColorCompaniondpGray40storage: Color = Color(red = 200.0 / 255.0, green = 200.0 / 255.0, blue = 224.0 / 255.0)

val Color.Companion.dpGray50: Color
    get() = ColorCompaniondpGray50storage
private val ColorCompaniondpGray50storage: Color = Color(red = 175.0 / 255.0, green = 175.0 / 255.0, blue = 204.0 / 255.0)

val Color.Companion.dpGray60: Color
    get() = ColorCompaniondpGray60storage
/**
 * Same channels as textOnBackgroundSurfaceMinor (142, 142, 171).
 */
private val ColorCompaniondpGray60storage: Color = Color(red = 142.0 / 255.0, green = 142.0 / 255.0, blue = 171.0 / 255.0)

val Color.Companion.dpGray70: Color
    get() = ColorCompaniondpGray70storage
private val ColorCompaniondpGray70storage: Color = Color(red = 112.0 / 255.0, green = 112.0 / 255.0, blue = 138.0 / 255.0)

val Color.Companion.dpGray80: Color
    get() = ColorCompaniondpGray80storage
private val ColorCompaniondpGray80storage: Color = Color(red = 88.0 / 255.0, green = 88.0 / 255.0, blue = 110.0 / 255.0)

val Color.Companion.dpGray100: Color
    get() = ColorCompaniondpGray100storage
private val ColorCompaniondpGray100storage: Color = Color(red = 51.0 / 255.0, green = 51.0 / 255.0, blue = 64.0 / 255.0)

val Color.Companion.dpGold: Color
    get() = ColorCompaniondpGoldstorage
/**
 * Same channels as fillFirst (248, 204, 70).
 */
private val ColorCompaniondpGoldstorage: Color = Color(red = 248.0 / 255.0, green = 204.0 / 255.0, blue = 70.0 / 255.0)

val Color.Companion.dpGradientDarkPrimary: Color
    get() = ColorCompaniondpGradientDarkPrimarystorage
/**
 * Darker than dpPrimaryColor in red (153 against 178) and blue (163 against 190), with green kept
 * at 27.
 */
private val ColorCompaniondpGradientDarkPrimarystorage: Color = Color(red = 153.0 / 255.0, green = 27.0 / 255.0, blue = 163.0 / 255.0)

val Color.Companion.dpTertiary: Color
    get() = ColorCompaniondpTertiarystorage
/**
 * Same channels as fillTertiary (83, 58, 113).
 */
private val ColorCompaniondpTertiarystorage: Color = Color(red = 83.0 / 255.0, green = 58.0 / 255.0, blue = 113.0 / 255.0)

val Color.Companion.dpTertiary15: Color
    get() = ColorCompaniondpTertiary15storage
private val ColorCompaniondpTertiary15storage: Color = Color(red = 229.0 / 255.0, green = 225.0 / 255.0, blue = 234.0 / 255.0)

// MARK: Surface Background

val Color.Companion.backgroundPrimary: Color
    get() = ColorCompanionbackgroundPrimarystorage
/**
 * White written as 1.0 per channel instead of /255. surface, surfaceLevel1, surfaceLevel2 and
 * textOnAction hold the same value, and so does fillBlank through 255.0 / 255.0.
 */
private val ColorCompanionbackgroundPrimarystorage: Color = Color(red = 1.0, green = 1.0, blue = 1.0)

// MARK: Surface Color Palette

val Color.Companion.surface: Color
    get() = ColorCompanionsurfacestorage
private val ColorCompanionsurfacestorage: Color = Color(red = 1.0, green = 1.0, blue = 1.0)

val Color.Companion.surfaceLevel1: Color
    get() = ColorCompanionsurfaceLevel1storage
/**
 * Identical to surface and surfaceLevel2, so the first two levels do not differ in color.
 */
private val ColorCompanionsurfaceLevel1storage: Color = Color(red = 1.0, green = 1.0, blue = 1.00)

val Color.Companion.surfaceLevel2: Color
    get() = ColorCompanionsurfaceLevel2storage
private val ColorCompanionsurfaceLevel2storage: Color = Color(red = 1.0, green = 1.0, blue = 1.00)

val Color.Companion.surfaceLevel3: Color
    get() = ColorCompanionsurfaceLevel3storage
/**
 * Channels 97, 131, 215. fillQuaternary is one step higher in green and blue (132, 216), so the
 * two are not interchangeable.
 */
private val ColorCompanionsurfaceLevel3storage: Color = Color(red = 97.0 / 255.0, green = 131.0 / 255.0, blue = 215.0 / 255.0)

val Color.Companion.surfaceHighlight: Color
    get() = ColorCompanionsurfaceHighlightstorage
private val ColorCompanionsurfaceHighlightstorage: Color = Color(red = 232.0 / 255.0, green = 246.0 / 255.0, blue = 244.0 / 255.0)

// MARK: Action Palette

val Color.Companion.actionPrimary: Color
    get() = ColorCompanionactionPrimarystorage
/**
 * Brighter than dpPrimaryColor on each channel: 189/60/199 against 178/27/190.
 */
private val ColorCompanionactionPrimarystorage: Color = Color(red = 189.0 / 255.0, green = 60.0 / 255.0, blue = 199.0 / 255.0)

val Color.Companion.actionPrimaryFaded: Color
    get() = ColorCompanionactionPrimaryFadedstorage
/**
 * A lighter form of actionPrimary, with every channel raised: 236/198/239 against 189/60/199.
 */
private val ColorCompanionactionPrimaryFadedstorage: Color = Color(red = 236.0 / 255.0, green = 198.0 / 255.0, blue = 239.0 / 255.0)

val Color.Companion.actionNeutral: Color
    get() = ColorCompanionactionNeutralstorage
/**
 * Equal channels at 243 / 255 ≈ 0.953, a near-white neutral gray.
 */
private val ColorCompanionactionNeutralstorage: Color = Color(red = 243.0 / 255.0, green = 243.0 / 255.0, blue = 243.0 / 255.0)

val Color.Companion.actionTertiary: Color
    get() = ColorCompanionactionTertiarystorage
private val ColorCompanionactionTertiarystorage: Color = Color(red = 249.0 / 255.0, green = 244.0 / 255.0, blue = 250.0 / 255.0)

val Color.Companion.actionTertiaryFaded: Color
    get() = ColorCompanionactionTertiaryFadedstorage
private val ColorCompanionactionTertiaryFadedstorage: Color = Color(red = 242.0 / 255.0, green = 229.0 / 255.0, blue = 247.0 / 255.0)

// MARK: - Fill Colors

val Color.Companion.fillFirst: Color
    get() = ColorCompanionfillFirststorage
private val ColorCompanionfillFirststorage: Color = Color(red = 248.0 / 255.0, green = 204.0 / 255.0, blue = 70.0 / 255.0)

val Color.Companion.fillSecond: Color
    get() = ColorCompanionfillSecondstorage
private val ColorCompanionfillSecondstorage: Color = Color(red = 181.0 / 255.0, green = 184.0 / 255.0, blue = 188.0 / 255.0)

val Color.Companion.fillThird: Color
    get() = ColorCompanionfillThirdstorage
private val ColorCompanionfillThirdstorage: Color = Color(red = 202.0 / 255.0, green = 167.0 / 255.0, blue = 137.0 / 255.0)

val Color.Companion.fillBlank: Color
    get() = ColorCompanionfillBlankstorage
/**
 * 255.0 / 255.0 evaluates to exactly 1.0, so this matches the whites written as 1.0 above.
 */
private val ColorCompanionfillBlankstorage: Color = Color(red = 255.0 / 255.0, green = 255.0 / 255.0, blue = 255.0 / 255.0)

val Color.Companion.fillPrimary: Color
    get() = ColorCompanionfillPrimarystorage
private val ColorCompanionfillPrimarystorage: Color = Color(red = 178.0 / 255.0, green = 27.0 / 255.0, blue = 190.0 / 255.0)

val Color.Companion.fillSecondary: Color
    get() = ColorCompanionfillSecondarystorage
private val ColorCompanionfillSecondarystorage: Color = Color(red = 75.0 / 255.0, green = 181.0 / 255.0, blue = 171.0 / 255.0)

val Color.Companion.fillTertiary: Color
    get() = ColorCompanionfillTertiarystorage
private val ColorCompanionfillTertiarystorage: Color = Color(red = 83.0 / 255.0, green = 58.0 / 255.0, blue = 113.0 / 255.0)

val Color.Companion.fillQuaternary: Color
    get() = ColorCompanionfillQuaternarystorage
private val ColorCompanionfillQuaternarystorage: Color = Color(red = 97.0 / 255.0, green = 132.0 / 255.0, blue = 216.0 / 255.0)

// MARK: - Text Colors

// Text color on Surface background highlight
val Color.Companion.textOnSurfaceBackgroundHighlight: Color
    get() = ColorCompaniontextOnSurfaceBackgroundHighlightstorage
private val ColorCompaniontextOnSurfaceBackgroundHighlightstorage: Color = Color(red = 178.0 / 255.0, green = 27.0 / 255.0, blue = 190.0 / 255.0)

val Color.Companion.textBodyFaded: Color
    get() = ColorCompaniontextBodyFadedstorage
/**
 * Shares its base channels (195, 196, 198) with textPlaceholder, which adds half opacity on top.
 */
private val ColorCompaniontextBodyFadedstorage: Color = Color(red = 195.0 / 255.0, green = 196.0 / 255.0, blue = 198.0 / 255.0)

// Text color on Action background
val Color.Companion.textOnAction: Color
    get() = ColorCompaniontextOnActionstorage
private val ColorCompaniontextOnActionstorage: Color = Color(red = 1.0, green = 1.0, blue = 1.0)

// Use muted text color on Surface background
val Color.Companion.textOnSurfaceBackgroundMuted: Color
    get() = ColorCompaniontextOnSurfaceBackgroundMutedstorage
private val ColorCompaniontextOnSurfaceBackgroundMutedstorage: Color = Color(red = 153.0 / 255.0, green = 153.0 / 255.0, blue = 153.0 / 255.0)

val Color.Companion.textOnBackgroundSurfaceMinor: Color
    get() = ColorCompaniontextOnBackgroundSurfaceMinorstorage
private val ColorCompaniontextOnBackgroundSurfaceMinorstorage: Color = Color(red = 142.0 / 255.0, green = 142.0 / 255.0, blue = 171.0 / 255.0)

val Color.Companion.textPlaceholder: Color
    get() = ColorCompaniontextPlaceholderstorage
/**
 * opacity(0.50) is applied to the base color while the value is built. The two colors therefore
 * differ only in transparency, and a channel change must be made in both.
 */
private val ColorCompaniontextPlaceholderstorage: Color = Color(red = 195.0 / 255.0, green = 196.0 / 255.0, blue = 198.0 / 255.0).opacity(0.50)

// Use default text color on Surface background
val Color.Companion.textOnSurfaceBackground: Color
    get() = ColorCompaniontextOnSurfaceBackgroundstorage
/**
 * Black, the same channels as defaultActionColor.
 */
private val ColorCompaniontextOnSurfaceBackgroundstorage: Color = Color(red = 0.0, green = 0.0, blue = 0.0)

val Color.Companion.textLink: Color
    get() = ColorCompaniontextLinkstorage
/**
 * Close to dpSecondaryColor but with red 73 instead of 75, so the two are different colors.
 */
private val ColorCompaniontextLinkstorage: Color = Color(red = 73.0 / 255.0, green = 181.0 / 255.0, blue = 171.0 / 255.0)
