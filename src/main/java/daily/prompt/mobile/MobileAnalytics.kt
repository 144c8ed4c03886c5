/*
 * Turns app actions into analytics events that are sent through the Firebase Analytics bridge
 * under fixed string names, each with an optional map of string keys to values. Two enums hold the
 * allowed event names and parameter keys, and each case's raw value is the exact string that is
 * sent. Callers go through the companion object. trigger hands off to track, which always passes a
 * dictionary (an empty one if none is given) to Analytics.logEvent. Two lookup functions turn a
 * raw string back into an enum case. writingViewed is a ready-made caller that builds the
 * parameters for one event from a Writing.
 */
package daily.prompt.mobile

import daily.prompt.model.Writing
import skip.firebase.analytics.Analytics
import skip.lib.Dictionary
import skip.lib.RawRepresentable
import skip.lib.Tuple2
import skip.lib.dictionaryOf

/**
 * The class has no fields or instance methods, and every shown entry point is in the companion
 * object, so callers use the class name and never need an instance.
 */
@Suppress("MemberVisibilityCanBePrivate", "CascadeIf") class MobileAnalytics {

    /**
     * Each case's rawValue is the event name that track passes to Analytics.logEvent, so renaming
     * a raw value changes the event name that gets recorded. The raw values do not follow one
     * casing scheme: most are lower snake case, some start with "Writing_" and a capital W, and
     * the streak repair cases are camel case. The unusedp parameter has type Nothing? with a null
     * default, so null is the only value it can hold, and no case passes it.
     */
    enum class AnalyticName(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<String> {
        appleSignInError("apple_sign_in_error"),
        onboardingPromptLikeCount("onboarding_prompt_like_count"),
        onboardingPromptFoundCount("onboarding_prompt_found_count"),
        onboardingPromptJudged("onboarding_prompt_judged"),
        screenViewed("screen_viewed"),
        onboardingStarted("onboarding_started"),
        onboardingCompleted("onboarding_completed"),
        onboardingSkipped("onboarding_skipped"),
        onboardingNotificationSkipped("onboarding_notification_skipped"),
        signUpStarted("sign_up_started"),
        signUpCompleted("sign_up_completed"),
        notificationSet("notification_set"),
        appReviewRequested("app_review_requested"),
        writingViewed("writing_viewed"),
        /**
         * The capital W in this raw value matters, because the companion lookup compares strings
         * exactly: "Writing_started" finds this case but "writing_started" returns null.
         */
        writingStarted("Writing_started"),
        writingSaved("Writing_saved"),
        writingEditingStarted("Writing_editingStarted"),
        /**
         * Unlike its neighbours, this case name starts with a capital letter. Kotlin code must
         * refer to it as AnalyticName.WritingEditingCompleted, while the value sent stays
         * "Writing_editingCompleted".
         */
        WritingEditingCompleted("Writing_editingCompleted"),
        writingPostCompleted("Writing_postCompleted"),
        wordLimitReached("word_limit_reached"),
        writingStartedPlaying("Writing_started_playing"),
        /**
         * The case name puts the words in a different order from the raw value. The string that is
         * logged is "Writing_stopped_playing", which matches the naming of writingStartedPlaying
         * above.
         */
        stoppedPlayingWriting("Writing_stopped_playing"),
        aiWritingScreenViewed("ai_writing_screen_viewed"),
        aiWritingFeedbackTapped("ai_writing_feedback_tapped"),
        aiWritingFeedbackLimitHit("ai_writing_feedback_limit_hit"),
        commentPosted("comment_posted"),
        competitionWritingStarted("competition_writing_started"),
        competitionWritingPosted("competition_writing_posted"),
        browsePromptsViewed("browse_prompts_viewed"),
        promptOverviewViewed("prompt_overview_viewed"),
        profileViewed("profile_viewed"),
        promptFavourited("prompt_favourited"),
        tipCompleted("tip_completed"),
        personalisePromptsViewed("personalise_prompts_viewed"),
        personalisePromptsStarted("personalise_prompts_started"),
        personalisePromptsChanged("personalise_prompts_changed"),
        communityTabViewed("community_tab_viewed"),
        liveEventJoined("live_event_joined"),
        liveEventLeft("live_event_left"),
        promptMinimalTapped("prompt_minimal_tapped"),
        /**
         * The case names here say "Purchased", but the logged strings say "purchase". Searching
         * recorded events for this case's name will not find them.
         */
        inAppPurchasedViewed("in_app_purchase_viewed"),
        inAppPurchasedTapped("in_app_purchase_tapped"),
        inAppPurchaseError("in_app_purchase_error"),
        inAppPurchasePromoProduct("in_app_purchase_promo_product"),
        /**
         * The raw value uses the short prefix "iap_" instead of "in_app_purchase_", so it does not
         * group with the other purchase events under a shared prefix.
         */
        inAppPurchaseRestoreError("iap_restore_error"),
        inAppPurchaseCompleted("in_app_purchase_completed"),
        hasBillingIssue("has_billing_issue"),
        subscriptionCancelFeedback("subscription_cancel_feedback"),
        createAccountFlowCompleted("create_account_flow_completed"),
        tryProTapped("try_pro_tapped"),
        writersGroupCtaTapped("writers_group_cta_tapped"),
        revCatSetUserIdError("rc_set_user_id_error"),
        shareStarted("share_started"),
        shareCompleted("share_completed"),
        shareCancelled("share_cancelled"),
        liveEventShared("live_event_shared"),
        writingCompetitionIntroViewed("writing_competition_intro_viewed"),
        competitionsViewed("competitions_viewed"),
        competitionOverviewViewed("competition_overview_viewed"),
        /**
         * The raw value is plural ("writings") while the case name is singular. The lookup maps
         * only the plural string to this case.
         */
        discoverWritingViewed("discover_writings_viewed"),
        browsePromptsCompleted("browse_prompts_completed"),
        /**
         * The raw value begins "writing_comp_" instead of "competition_", so the case name is not
         * a reliable guide to the string that is sent.
         */
        competitionNotificationTurnedOn("writing_comp_notification_turned_on"),
        competitionCTAButtonTapped("writing_competition_cta_button_tapped"),
        favouriteGenre("favourite_genre"),
        preferredPromptStyle("preferred_prompt_style"),
        preferredPromptType("preferred_prompt_type"),
        discoverPageLoading("discover_page_loading"),
        writerInsightsViewed("writer_insights_viewed"),
        freeCompetitionEntryGiftViewed("free_comp_entry_gift_viewed"),
        linkTapped("link_tapped"),
        tipViewed("tip_viewed"),
        authorProfileViewed("author_profile_viewed"),
        deleteAccount("delete_account"),
        signOut("sign_out"),
        notificationSettingsViewed("notification_settings_viewed"),
        /**
         * The raw value leaves out "description", so the logged event is "new_feature_viewed".
         */
        newFeatureDescriptionViewed("new_feature_viewed"),
        idfaTrackingAuthorized("idfa_tracking_authorized"),
        idfaTrackingDenied("idfa_tracking_denied"),
        idfaTrackingRestricted("idfa_tracking_restricted"),
        promptPackageViewed("prompt_package_viewed"),
        /**
         * These four streak repair raw values are camel case with no underscores, unlike the snake
         * case streak freeze events below them. They must be matched exactly as written.
         */
        streakRepairLostPopUp("streakRepairLostPopUp"),
        streakRepairLostDismissed("streakRepairLostDismissed"),
        streakRepairLostTappedPremium("streakRepairLostTappedPremium"),
        streakRepaired("streakRepaired"),
        streakFreezePurchaseTapped("streak_freeze_purchase_tapped"),
        streakFreezePurchased("streak_freeze_purchased"),
        streakFreezeActivationError("streak_freeze_activation_error"),
        chatDirectMessageTapped("chat_direct_message_tapped"),
        lifetimeUpsellTapped("lifetime_upsell_tapped"),
        floatingButtonTapped("floating_button_tapped"),
        floatingOptionTapped("floating_option_tapped"),
        freeWriteTapped("free_write_tapped"),
        communityGuidelinesCompleted("community_guidelines_completed"),
        aiWritingTipTrySave("ai_writing_tip_try_save"),
        aiWritingTipPreference("ai_writing_tip_preference"),
        aiWritingTipContinue("ai_writing_tip_continue"),
        homeCrown("home_crown"),
        /**
         * Here "unknown" is an ordinary event name that can be triggered and looked up. Passing
         * "unknown" to the lookup returns this case, not null, so a null result and this case mean
         * different things.
         */
        unknown("unknown"),
        /**
         * The semicolon ends the list of enum entries. Any new case added after it would fail to
         * compile, so new entries belong before it.
         */
        showOnboardingPaywall("show_onboarding_paywall");
    }

    /**
     * The raw values are the keys of the parameter dictionaries passed to logEvent. writingViewed
     * below uses contentId and wordCount. Other callers would use rawValue in the same way to
     * build keys.
     */
    enum class AnalyticParameter(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<String> {
        error("error"),
        promptCategory("promptCategory"),
        screen("screen"),
        source("source"),
        viewName("viewName"),
        /**
         * The trailing underscore appears only in the Kotlin name. The key that is sent and looked
         * up is "value", so the lookup maps "value" to this case and "value_" to null.
         */
        value_("value"),
        reason("reason"),
        promptType("promptType"),
        promptId("promptId"),
        contentType("contentType"),
        contentId("contentId"),
        userId("userId"),
        isPremiumUser("isPremiumUser"),
        isPublic("isPublic"),
        wordCount("wordCount"),
        isUsersContent("isUsersContent"),
        medium("medium"),
        durationPlayed("durationPlayed"),
        hour("hour"),
        minute("minute"),
        purchaseProductId("purchaseProductId"),
        position("position"),
        sentiment("sentiment"),
        type("type"),
        /**
         * This is the only parameter key written in snake case. "currentStreak" does not find this
         * case; only "current_streak" does.
         */
        currentStreak("current_streak"),
        writingType("writingType"),
        platform("platform");
    }

    /**
     * Every function here is static in effect. trigger is the internal way in, and track, the only
     * caller of logEvent, is private, so code outside the companion object cannot skip trigger.
     */
    companion object {

        /**
         * The parameters argument can be left out or passed as null, and either way the event is
         * logged with an empty parameter map. Values are typed Any, so nothing here checks that
         * the Analytics library accepts a given value's type.
         */
        internal fun trigger(event: AnalyticName, parameters: Dictionary<String, Any>? = null) {
            track(event = event, parameters = parameters)
        }

        /**
         * This is the only place in this class that calls Analytics.logEvent. Only the enum's
         * rawValue reaches the library, so the set of possible event names is fixed by the
         * AnalyticName cases.
         */
        private fun track(event: AnalyticName, parameters: Dictionary<String, Any>? = null) {
            // A non-null map is passed through as it is. For example, the two-entry map built by
            // writingViewed reaches logEvent unchanged.
            if (parameters != null) {
                Analytics.logEvent(event.rawValue, parameters)
            } else {
                // A null argument is swapped for an empty dictionaryOf(), so logEvent is always
                // given a map and never null.
                Analytics.logEvent(event.rawValue, dictionaryOf())
            }
        }

        // Returns the event whose raw value matches, or null.
        internal fun AnalyticName(rawValue: String): AnalyticName? {
            // A call written as AnalyticName("...") looks like a constructor but resolves to this
            // function, because Kotlin does not let code call an enum's constructor. Matching is
            // an exact, case-sensitive string comparison: "Writing_saved" gives writingSaved,
            // while "writing_saved" or a value with surrounding spaces falls through to null. Each
            // enum case needs its own branch with the same string as its rawValue. If a case is
            // added to the enum without a branch here, that case is still logged but its string
            // returns null here.
            return when (rawValue) {
                "apple_sign_in_error" -> AnalyticName.appleSignInError
                "onboarding_prompt_like_count" -> AnalyticName.onboardingPromptLikeCount
                "onboarding_prompt_found_count" -> AnalyticName.onboardingPromptFoundCount
                "onboarding_prompt_judged" -> AnalyticName.onboardingPromptJudged
                "screen_viewed" -> AnalyticName.screenViewed
                "onboarding_started" -> AnalyticName.onboardingStarted
                "onboarding_completed" -> AnalyticName.onboardingCompleted
                "onboarding_skipped" -> AnalyticName.onboardingSkipped
                "onboarding_notification_skipped" -> AnalyticName.onboardingNotificationSkipped
                "sign_up_started" -> AnalyticName.signUpStarted
                "sign_up_completed" -> AnalyticName.signUpCompleted
                "notification_set" -> AnalyticName.notificationSet
                "app_review_requested" -> AnalyticName.appReviewRequested
                "writing_viewed" -> AnalyticName.writingViewed
                "Writing_started" -> AnalyticName.writingStarted
                "Writing_saved" -> AnalyticName.writingSaved
                "Writing_editingStarted" -> AnalyticName.writingEditingStarted
                "Writing_editingCompleted" -> AnalyticName.WritingEditingCompleted
                "Writing_postCompleted" -> AnalyticName.writingPostCompleted
                "word_limit_reached" -> AnalyticName.wordLimitReached
                "Writing_started_playing" -> AnalyticName.writingStartedPlaying
                "Writing_stopped_playing" -> AnalyticName.stoppedPlayingWriting
                "ai_writing_screen_viewed" -> AnalyticName.aiWritingScreenViewed
                "ai_writing_feedback_tapped" -> AnalyticName.aiWritingFeedbackTapped
                "ai_writing_feedback_limit_hit" -> AnalyticName.aiWritingFeedbackLimitHit
                "comment_posted" -> AnalyticName.commentPosted
                "competition_writing_started" -> AnalyticName.competitionWritingStarted
                "competition_writing_posted" -> AnalyticName.competitionWritingPosted
                "browse_prompts_viewed" -> AnalyticName.browsePromptsViewed
                "prompt_overview_viewed" -> AnalyticName.promptOverviewViewed
                "profile_viewed" -> AnalyticName.profileViewed
                "prompt_favourited" -> AnalyticName.promptFavourited
                "tip_completed" -> AnalyticName.tipCompleted
                "personalise_prompts_viewed" -> AnalyticName.personalisePromptsViewed
                "personalise_prompts_started" -> AnalyticName.personalisePromptsStarted
                "personalise_prompts_changed" -> AnalyticName.personalisePromptsChanged
                "community_tab_viewed" -> AnalyticName.communityTabViewed
                "live_event_joined" -> AnalyticName.liveEventJoined
                "live_event_left" -> AnalyticName.liveEventLeft
                "prompt_minimal_tapped" -> AnalyticName.promptMinimalTapped
                "in_app_purchase_viewed" -> AnalyticName.inAppPurchasedViewed
                "in_app_purchase_tapped" -> AnalyticName.inAppPurchasedTapped
                "in_app_purchase_error" -> AnalyticName.inAppPurchaseError
                "in_app_purchase_promo_product" -> AnalyticName.inAppPurchasePromoProduct
                "iap_restore_error" -> AnalyticName.inAppPurchaseRestoreError
                "in_app_purchase_completed" -> AnalyticName.inAppPurchaseCompleted
                "has_billing_issue" -> AnalyticName.hasBillingIssue
                "subscription_cancel_feedback" -> AnalyticName.subscriptionCancelFeedback
                "create_account_flow_completed" -> AnalyticName.createAccountFlowCompleted
                "try_pro_tapped" -> AnalyticName.tryProTapped
                "writers_group_cta_tapped" -> AnalyticName.writersGroupCtaTapped
                "rc_set_user_id_error" -> AnalyticName.revCatSetUserIdError
                "share_started" -> AnalyticName.shareStarted
                "share_completed" -> AnalyticName.shareCompleted
                "share_cancelled" -> AnalyticName.shareCancelled
                "live_event_shared" -> AnalyticName.liveEventShared
                "writing_competition_intro_viewed" -> AnalyticName.writingCompetitionIntroViewed
                "competitions_viewed" -> AnalyticName.competitionsViewed
                "competition_overview_viewed" -> AnalyticName.competitionOverviewViewed
                "discover_writings_viewed" -> AnalyticName.discoverWritingViewed
                "browse_prompts_completed" -> AnalyticName.browsePromptsCompleted
                "writing_comp_notification_turned_on" -> AnalyticName.competitionNotificationTurnedOn
                "writing_competition_cta_button_tapped" -> AnalyticName.competitionCTAButtonTapped
                "favourite_genre" -> AnalyticName.favouriteGenre
                "preferred_prompt_style" -> AnalyticName.preferredPromptStyle
                "preferred_prompt_type" -> AnalyticName.preferredPromptType
                "discover_page_loading" -> AnalyticName.discoverPageLoading
                "writer_insights_viewed" -> AnalyticName.writerInsightsViewed
                "free_comp_entry_gift_viewed" -> AnalyticName.freeCompetitionEntryGiftViewed
                "link_tapped" -> AnalyticName.linkTapped
                "tip_viewed" -> AnalyticName.tipViewed
                "author_profile_viewed" -> AnalyticName.authorProfileViewed
                "delete_account" -> AnalyticName.deleteAccount
                "sign_out" -> AnalyticName.signOut
                "notification_settings_viewed" -> AnalyticName.notificationSettingsViewed
                "new_feature_viewed" -> AnalyticName.newFeatureDescriptionViewed
                "idfa_tracking_authorized" -> AnalyticName.idfaTrackingAuthorized
                "idfa_tracking_denied" -> AnalyticName.idfaTrackingDenied
                "idfa_tracking_restricted" -> AnalyticName.idfaTrackingRestricted
                "prompt_package_viewed" -> AnalyticName.promptPackageViewed
                "streakRepairLostPopUp" -> AnalyticName.streakRepairLostPopUp
                "streakRepairLostDismissed" -> AnalyticName.streakRepairLostDismissed
                "streakRepairLostTappedPremium" -> AnalyticName.streakRepairLostTappedPremium
                "streakRepaired" -> AnalyticName.streakRepaired
                "streak_freeze_purchase_tapped" -> AnalyticName.streakFreezePurchaseTapped
                "streak_freeze_purchased" -> AnalyticName.streakFreezePurchased
                "streak_freeze_activation_error" -> AnalyticName.streakFreezeActivationError
                "chat_direct_message_tapped" -> AnalyticName.chatDirectMessageTapped
                "lifetime_upsell_tapped" -> AnalyticName.lifetimeUpsellTapped
                "floating_button_tapped" -> AnalyticName.floatingButtonTapped
                "floating_option_tapped" -> AnalyticName.floatingOptionTapped
                "free_write_tapped" -> AnalyticName.freeWriteTapped
                "community_guidelines_completed" -> AnalyticName.communityGuidelinesCompleted
                "ai_writing_tip_try_save" -> AnalyticName.aiWritingTipTrySave
                "ai_writing_tip_preference" -> AnalyticName.aiWritingTipPreference
                "ai_writing_tip_continue" -> AnalyticName.aiWritingTipContinue
                "home_crown" -> AnalyticName.homeCrown
                "unknown" -> AnalyticName.unknown
                "show_onboarding_paywall" -> AnalyticName.showOnboardingPaywall
                else -> null
            }
        }

        // Returns the parameter whose raw value matches, or null.
        internal fun AnalyticParameter(rawValue: String): AnalyticParameter? {
            // This works the same way as the event lookup above, with one branch per
            // AnalyticParameter case and a null result for any string that matches none. Note the
            // two keys that differ from their case names: "value" returns value_, and
            // "current_streak" returns currentStreak. Any new parameter case needs a matching
            // branch added here.
            return when (rawValue) {
                "error" -> AnalyticParameter.error
                "promptCategory" -> AnalyticParameter.promptCategory
                "screen" -> AnalyticParameter.screen
                "source" -> AnalyticParameter.source
                "viewName" -> AnalyticParameter.viewName
                "value" -> AnalyticParameter.value_
                "reason" -> AnalyticParameter.reason
                "promptType" -> AnalyticParameter.promptType
                "promptId" -> AnalyticParameter.promptId
                "contentType" -> AnalyticParameter.contentType
                "contentId" -> AnalyticParameter.contentId
                "userId" -> AnalyticParameter.userId
                "isPremiumUser" -> AnalyticParameter.isPremiumUser
                "isPublic" -> AnalyticParameter.isPublic
                "wordCount" -> AnalyticParameter.wordCount
                "isUsersContent" -> AnalyticParameter.isUsersContent
                "medium" -> AnalyticParameter.medium
                "durationPlayed" -> AnalyticParameter.durationPlayed
                "hour" -> AnalyticParameter.hour
                "minute" -> AnalyticParameter.minute
                "purchaseProductId" -> AnalyticParameter.purchaseProductId
                "position" -> AnalyticParameter.position
                "sentiment" -> AnalyticParameter.sentiment
                "type" -> AnalyticParameter.type
                "current_streak" -> AnalyticParameter.currentStreak
                "writingType" -> AnalyticParameter.writingType
                "platform" -> AnalyticParameter.platform
                else -> null
            }
        }

        /**
         * This sends the writingViewed event with two parameters read from the Writing:
         * "contentId" set to writing.id and "wordCount" set to writing.wordCount. For example, a
         * writing with 250 words is logged with wordCount 250 next to its id. Both values are
         * passed as they are, as Any, with no conversion or range check here.
         */
        internal fun writingViewed(writing: Writing) {
            // Because a dictionary is always built here, track takes its non-null branch and
            // passes this two-entry map to logEvent.
            trigger(
                event = AnalyticName.writingViewed,
                parameters = dictionaryOf(
                    Tuple2(AnalyticParameter.contentId.rawValue, writing.id),
                    Tuple2(AnalyticParameter.wordCount.rawValue, writing.wordCount)
                )
            )
        }
    }
}
