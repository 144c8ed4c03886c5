package daily.prompt.mobile

/**
 * Names of the colour assets used by the app.
 */
class Theme {
    /**
     * These values are asset names, not colours. Each must match its asset exactly, including
     * case, underscores and dots, since nothing here checks it.
     */
    companion object {
        internal val primaryBackground = "background_primary"
        internal val secondaryBackgroundColor = "background_secondary"
        /**
         * These use the bg_ prefix, unlike background_ above. Both forms must stay as the asset
         * names are written.
         */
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
        /**
         * This entry lacks the text_ prefix its neighbours use. The string must still match its
         * asset as written.
         */
        internal val textOnSurfaceBackgroundMuted = "textOnSurfaceBackgroundMuted"
        internal val textOnAction = "text_onAction"
        internal val textOnSurfaceBackgroundHighlight = "text_onSurfaceBackgroundHighlight"
        internal val textOnBackgroundSurfaceMinor = "text_onBackgroundSurfaceMinor"
        internal val textOnSurfaceBackground = "text_onSurfaceBackground"
        internal val textLink = "text_link"
        internal val primaryBorderColor = "border_primary"
        internal val secondaryBorderColor = "border_secondary"
        internal val colourPrimaryCallToAction = "action_primaryCallToAction"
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
         * These names contain dots. A renamed asset needs the identical string here.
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
