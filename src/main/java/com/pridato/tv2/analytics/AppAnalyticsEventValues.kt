/*
 * Supplies fixed string values for event parameters such as sport or action type. Unlike the other
 * analytics enums it implements no interface, so callers read value directly.
 */
package com.pridato.tv2.analytics

enum class AppAnalyticsEventValues(val value: String) {
    TOPSCORERS("topScorers"),
    ASSISTS("assists"),
    YELLOW_CARDS("yellowCards"),
    RED_CARDS("redCards"),

    SPORT_TYPE_FOOTBALL("football"),
    SPORT_TYPE_HOCKEY("iceHockey"),
    SPORT_TYPE_HANDBALL("handball"),
    SPORT_TYPE_WINTER_SPORTS("winterSports"),

    ACTION_SWIPE_DOWN("swipeDown"),
    ACTION_SWIPE_LEFT("swipeLeft"),
    ACTION_SWIPE_RIGHT("swipeRight"),
    ACTION_BACK_BTN("backButton"),
    ACTION_CLOSE_BTN("closeButton"),
    ACTION_ARROW("arrow"),
    ACTION_PICKER("picker"),
    GOAL_BUTTON("goalButton")
}
