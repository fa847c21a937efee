/*
 * Names the screens reported to analytics, with each constant carrying the human-readable screen
 * string exposed through AnalyticsScreen.
 */
package com.pridato.tv2.analytics

import analytics.AnalyticsScreen

/**
 * Screen strings use spaces and title case, with " - " separating a section from its sub-view, as
 * in "Match - Lineup".
 */
enum class AppAnalyticsScreen(override val screen: String) : AnalyticsScreen {
    NEWS("News"),
    /**
     * The constant LIVE_OVERVIEW_ICE_HOKEY reports "Live Overview - Ice Hockey", and callers refer
     * to it by the constant name as written.
     */
    LIVE_OVERVIEW_ICE_HOKEY("Live Overview - Ice Hockey"),
    LIVE_OVERVIEW_HANDBALL("Live Overview - Handball"),
    LIVE_OVERVIEW_FOOTBALL("Live Overview - Football"),
    LIVE_OVERVIEW_WINTER_SPORTS("Live Overview - Winter Sports"),
    LIVE_OVERVIEW_CYCLING("Live Overview - Cycling"),
    CALENDAR("Calendar"),
    GOALSHOW("Goalshow"),
    MATCH_SUMMARY("Match - Summary"),
    MATCH_LINEUP("Match - Lineup"),
    MATCH_TABLE("Match - Table"),
    CUP_TABLE("Cup - Table"),
    CUP_MATCHES("Cup - Matches"),
    LEAGUE_MATCHES("League - Matches"),
    LEAGUE_TABLE("League - Table"),
    PLAYER_PROFILE("Player Profile"),
    STATS_OVERVIEW("Stats Overview"),
    STATS_ASSISTS("Stats - Assists"),
    STATS_TOP_SCORERS("Stats - Top Scorers"),
    STATS_RED_CARDS("Stats - Red Cards"),
    STATS_YELLOW_CARDS("Stats - Yellow Cards"),
    STATS_MANAGE_FAVORITE_LEAGUES("Stats - Manage Favorite Leagues"),
    TEAM_MATCHES("Team - Matches"),
    TEAM_TABLE("Team - Table"),
    TEAM_SQUAD("Team - Squad"),
    SETTINGS("Settings"),
    LOGIN_MODAL("Login Modal"),
    CHAT("Chat"),
    POLL("Poll"),
    QUIZ("Quiz"),
    QUIZ_RESULT("Quiz - Results"),
    VIDEO("Video"),
    ONBOARDING_WELCOME("Onboarding - Welcome"),
    ONBOARDING_TIPS("Onboarding - Tips"),
    ONBOARDING_PUSH_NOTIFICATIONS("Onboarding - Push notifications"),
    UNKNOWN("Unknown"),
    POLL_ACTIVE("Poll - Active"),
    POLL_FINISHED("Poll - Finished"),
    MORE_MENU("More Menu"),
    /**
     * Section order is reversed from the constant names: SEARCH_FAVORITES reports "Favorites -
     * Search" and MANAGE_FAVORITES reports "Favorites - Manage".
     */
    SEARCH_FAVORITES("Favorites - Search"),
    MANAGE_FAVORITES("Favorites - Manage"),
    VIDEO_REELS("Video Reels"),
    WEB_REELS_MODAL("Web Reels Modal"),
    VELVELIA("Velvelia"),
    TRANSFER_CENTER("Transfer Center"),
    /**
     * CL_BETTING reports the full string "Champions League Betting".
     */
    CL_BETTING("Champions League Betting"),
    EURO_2024("Euro 2024"),
    HANDBALL_EURO2024("Handball Euro 2024"),
    BIATHLON_WORLD_CHAMPIONSHIP("Biathlon World Championship"),
    FANTASY_ELITESERIEN("Fantasy Eliteserien"),
    /**
     * Its value contains an apostrophe, the only character in this list besides letters, digits,
     * spaces and hyphens.
     */
    BALLON_DOR("Ballon d'Or");
}
