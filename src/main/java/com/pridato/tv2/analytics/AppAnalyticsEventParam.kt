/*
 * Names the parameter keys attached to analytics events, and param is the literal key string
 * exposed through AnalyticsParam.
 */
package com.pridato.tv2.analytics

import analytics.AnalyticsParam

enum class AppAnalyticsEventParam(override val param: String) : AnalyticsParam {
    ASSET_ID("assetId"),
    ASSET_NAME("assetName"),
    MATCH_ID("matchId"),
    MATCH_NAME("matchName"),
    TEAM_ID("teamId"),
    TEAM_NAME("teamName"),
    PLAYER_NAME("playerName"),
    PLAYER_ID("playerID"),
    PROFILE_ID("profileId"),
    DEPARTMENT("department"),
    DEVICE_CATEGORY("deviceCategory"),
    SCREEN_SIZE("screenSize"),
    APP_NAME("appName"),
    REQUEST_ID("requestId"),
    /**
     * Keys are written out, not derived from the constant names: EXP_NAME maps to experimentName
     * and EXP_ALTERNATIVE to experimentAlternative.
     */
    EXP_NAME("experimentName"),
    EXP_ALTERNATIVE("experimentAlternative"),
    OFFLINE_VIDEO("offlineVideo"),
    STAT_TYPE("statsType"),
    SPORT_TYPE("sportType"),
    ACTION_TYPE("actionType"),
    DATE_VALUE("dateValue"),
    MATCH_STATUS("matchStatus"),
    ONBOARDING_STEP("onbardingStep"),
    PERCENTAGE_COMPLETE("percentageComplete"),
    HIGHLIGHTS_ONLY("highlightsOnly"),
    /**
     * This key uses an underscore, unlike the camelCase keys around it, and the string is reported
     * exactly as written.
     */
    NOTIFICATION_TYPE("notification_type"),
    IS_AVAILABLE("isAvailable"),
    LINK("link"),
    TOURNAMENT_ID("tournamentId"),
    TOURNAMENT_NAME("tournamentName"),
    TOURNAMENT_STAGE_ID("tournamentStageId"),
    TOURNAMENT_STAGE_NAME("tournamentStageName"),
    EVENT_ID("eventId"),
    EVENT_NAME("eventName"),
    EVENT_STATUS_ID("eventStatusId"),
    JERSEY_NAME("jerseyName");
}
