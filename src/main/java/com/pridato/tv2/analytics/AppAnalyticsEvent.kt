/*
 * Lists the analytics events the app can report, with each constant carrying the exact event name
 * string exposed through the AnalyticsEvent interface. Every constant shares the same category,
 * action and labelKey overrides, so only the event string tells events apart. Constants are
 * grouped by the screen or feature they belong to.
 */
package com.pridato.tv2.analytics

import analytics.AnalyticsEvent

/**
 * The constructor value is the reported name. Renaming a constant leaves that name unchanged,
 * while editing the string changes what gets reported.
 */
enum class AppAnalyticsEvent(override val event: String) : AnalyticsEvent {
    LIVE_MATCHES_CLICKED("live_matches_clicked"),
    LIVE_TABLE_CLICKED("live_table_clicked"),
    LIVE_SUB_TABLE_CLICKED("live_sub_table_clicked"),
    LIVE_GOALSHOW_CLICKED("live_goalshow_clicked"),

    SPORT_CHANGED("sport_changed"),
    TABLE_COMPETITION_FILTER("table_competition_filter"),
    MATCHES_COMPETITION_FILTER("matches_competition_filter"),
    TABLE_SEASON_FILTER("table_season_filter"),
    CUP_FILTER("cup_filter"),

    MATCH_CLICKED("match_clicked"),
    CALENDAR_CLICKED("calendar_clicked"),
    DATE_CHANGED("date_changed"),

    PLAYER_CLICKED("player_clicked"),
    PLAYER_BENCH_CLICKED("player_bench_clicked"),
    PLAYER_FILTER("player_filter"),

    STATS_TABLE_CLICKED("stats_table_clicked"),
    STATS_CARD_CLICKED("stats_card_clicked"),
    STATS_CARD_FILTER("stats_card_filter"),
    STATS_LEAGUE_CLICKED("stats_league_clicked"),
    EDIT_FAVORITE_LEAGUES_CLICKED("edit_favorite_leagues_clicked"),
    FAVORITE_LEAGUE_ADDED("favorite_league_added"),
    FAVORITE_LEAGUE_REMOVED("favorite_league_removed"),

    PLAY_MATCH("play_match"),
    PLAY_HIGHLIGHTS("play_highlights"),
    GOALSHOW_PLAY_GOAL("goalshow_play_goal"),
    GOALSHOW_CLOSE("goalshow_close"),
    GOALSHOW_GOAL_SKIPPED("goalshow_goal_skipped"),
    GOALSHOW_FULLSCREEN("goalshow_fullscreen"),

    RESET_DATE("reset_date"),
    HIGHLIGHTS_SWITCH_TOGGLED("highlights_switch_toggled"),

    COMPETITION_COLLAPSE("competition_collapse"),
    COMPETITION_EXPAND("competition_expand"),

    TEAM_CLICKED("team_clicked"),

    MATCH_SUMMARY_SCROLL("match_summary_scroll"),
    MATCH_HEADER_PLAY_GOAL("match_header_play_goal"),
    MATCH_SUMMARY_PLAY_GOAL("match_summary_play_goal"),
    MATCH_LINEUP_SWITCH("match_lineup_switch"),
    MATCH_CLOSE("match_close"),

    LOGIN_CLICKED("login_clicked"),
    LOGOUT_CLICKED("logout_clicked"),
    GIVE_FEEDBACK_CLICKED("give_feedback_clicked"),
    LAUNCH_SCREEN_TOGGLED_ON("launch_screen_toggled_on"),
    LAUNCH_SCREEN_TOGGLED_OFF("launch_screen_toggled_off"),
    NOTIFICATIONS_TURNED_ON("notifications_turned_on"),
    NOTIFICATIONS_TURNED_OFF("notifications_turned_off"),
    NOTIFICATION_OPEN("notification_open"),

    VOTE_REGISTERED("vote_registered"),
    VOTE_CHANGED("vote_changed"),

    VIDEO_TRIGGER_PLAYBACK("video_trigger_playback"),
    VIDEO_AUTO_START("video_auto_start"),
    VIDEO_START("video_start"),
    VIDEO_COMPLETE("video_complete"),

    ONBOARDING_COMPLETE("onboarding_complete"),
    ONBOARDING_SKIP("onboarding_skip"),

    /**
     * Reported names differ from the constant names here: APP_UPDATE_CLICKED reports
     * update_app_button_clicked and APP_UPDATE_AVAILABLE reports update_app_button_shown.
     */
    APP_UPDATE_CLICKED("update_app_button_clicked"),
    APP_UPDATE_AVAILABLE("update_app_button_shown"),

    QUIZ_JOIN("quiz_join"),
    QUIZ_END("quiz_end"),
    QUIZ_SHOW_CORRECT_ANSWERS("quiz_show_correct_answers"),
    QUIZ_HIDE_CORRECT_ANSWERS("quiz_hide_correct_answers"),

    AUDIO_ONLY_CLICKED("audio_only_clicked"),

    LIVE_RACELIST_CLICKED("live_racelist_clicked"),
    LIVE_RACE_CLICKED("live_race_clicked"),
    LIVE_RACE_OVERALL_CLICKED("live_race_overall_clicked"),
    LIVE_STAGE_CLICKED("live_stage_clicked"),
    LIVE_JERSEY_CLICKED("live_jersey_clicked"),
    LIVE_RACELIST_EXPAND("live_racelist_expand"),
    LIVE_RACELIST_COLLAPSE("live_racelist_collapse"),
    LIVE_RACE_EXPAND("live_race_expand"),
    LIVE_RACE_COLLAPSE("live_race_collapse"),
    PLAY_LIVE("play_live"),

    MATCH_SUBSCRIBE_NOTIFICATION("match_subscribe_notification"),
    TEAM_SUBSCRIBE_NOTIFICATION("team_subscribe_notification"),
    /**
     * Reports play_services_available, not a name built from the constant.
     */
    GOOGLE_SERVICE_AVAILABLE("play_services_available"),
    /**
     * The semicolon closes the constant list and is required because member overrides follow.
     */
    GOALSHOW_CTA_CLICKED("goalshow_cta_clicked");

    /**
     * These getter-based overrides return the same empty category and action for every constant,
     * since neither one reads event.
     */
    override val category: String
        get() = ""

    override val action: String
        get() = ""

    /**
     * Null for all constants, so no event here supplies a label key.
     */
    override val labelKey: String?
        get() = null
}
