package app.host

import android.content.Context
import app.config.RemoteConfigKey
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.SportType
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Класс для работы с дефолтной конфигурацией приложения.
 *
 */
data class FirebaseDefaultConfig(val context: Context) {
    /**
     * Заполним ключи значениями по умолчанию.
     */
    val defaults: Map<String, Any> =
        mapOf(
            RemoteConfigKey.TEXT_COMING_SOON_TITLE.value to context.getString(R.string.text_coming_soon_title),
            RemoteConfigKey.TEXT_COMING_SOON_BODY.value to context.getString(R.string.text_coming_soon_body),
            RemoteConfigKey.IS_HOCKEY_PERSON_STATS_ENABLED.value to true,
            RemoteConfigKey.IS_HANDBALL_PERSON_STATS_ENABLED.value to true,
            RemoteConfigKey.SUMO_PURCHASE_REGEX.value to context.getString(R.string.purchase_regex),
            RemoteConfigKey.LATEST_STORE_VERSION_NUMBER.value to "7.14.0",
            RemoteConfigKey.SERVER_URL_QA.value to context.getString(R.string.server_url_qa),
            RemoteConfigKey.SERVER_URL_PROD.value to context.getString(R.string.server_url_prod),
            RemoteConfigKey.FEEDBACK_EMAIL.value to context.getString(R.string.text_feedback_email),
            RemoteConfigKey.FEEDBACK_EMAIL_SUBJECT.value to context.getString(R.string.text_feedback_email_subject),
            RemoteConfigKey.KILLSWITCH_APP_VERSION.value to "7.14.0",
            RemoteConfigKey.SUGGESTED_APP_VERSION.value to "7.14.0",
            RemoteConfigKey.SUMO_DEEP_LINK_PREFIX.value to context.getString(R.string.deeplink_prefix),
            RemoteConfigKey.SUMO_DEEP_LINK_PATHS.value to
                "/sport,/serier,/programmer,/film,/leiefilm,/dokumentarer,/nyheter,/barn,/oiii,/c-more,/hayu,/vice,/direkte-tv,/login,/innlogging,/min-play,/innhold,/soek",
            RemoteConfigKey.SUMO_DEEP_LINK_HOSTS.value to "play.broadcaster.example,",
            RemoteConfigKey.SUMO_GOOGLE_PLAY_URL.value to "https://play.google.com/store/apps/details?id=com.example.player",
            RemoteConfigKey.MELMEVO_RADIO.value to "1586585",
            RemoteConfigKey.NEW_SERVER_URL_QA.value to "https://resultatservice-api.stage-play.broadcaster.example/api",
            RemoteConfigKey.NEW_SERVER_URL_PROD.value to "https://resultatservice-api.play.broadcaster.example/api",
            RemoteConfigKey.AUTHORIZATION_URL.value to "https://sports.broadcaster.example/api/v2/",
            RemoteConfigKey.AUTHORIZATION_POLLS_URL.value to "https://poll-and-quiz.broadcaster.example/api/v2/",
            RemoteConfigKey.ADS_VISIBILITY_RULE.value to "0",
            RemoteConfigKey.ADS_INCREMENT_TIME_LIMIT.value to "1",
            RemoteConfigKey.CHAT_LOBBY_URL.value to "",
            RemoteConfigKey.LAUNCH_ON_LIVE.value to false,
            RemoteConfigKey.SPONSOR_DISCOVERY_TOURNAMENTS.value to "",
            RemoteConfigKey.SPORTS_ORDER_IN_SELECTOR.value to
                listOf(
                    SportType.FOOTBALL.analyticsId,
                    SportType.ICE_HOCKEY.analyticsId,
                    SportType.HANDBALL.analyticsId,
                    SportType.WINTER_SPORTS.analyticsId,
                    SportType.CYCLING.analyticsId,
                ).joinToString(separator = ","),
            RemoteConfigKey.BUFF_CLIENT_NAME.value to "YOUR_BUFF_CLIENT_NAME",
            RemoteConfigKey.BUFF_API_URL.value to "https://api.buff.broadcaster.example",
            RemoteConfigKey.REELS_PAGINATION_PAGE_SIZE.value to "10",
            RemoteConfigKey.REELS_SCROLL_DELAY.value to "500",
            RemoteConfigKey.REELS_SHOULD_SHOW_FEEDBACK_COMPONENT.value to false,
            RemoteConfigKey.REELS_IS_FEEDBACK_COMPONENT_BANNER.value to false,
            RemoteConfigKey.REELS_SHARE_URL_ASSET.value to "https://www.broadcaster.example/klipp/asset/",
            RemoteConfigKey.REELS_FILTERING_HISTORY_ENABLED.value to true,
            RemoteConfigKey.BOTTOM_MAIN_TAB_VARIANT.value to "none",
            RemoteConfigKey.DELETE_ACCOUNT_URL.value to
                "https://hjelp.broadcaster.example/hovedkategori/konto-og-abonnement/slettebruker",
            RemoteConfigKey.FANTASY_CTA_VELVELIA_ENABLED.value to false,
            RemoteConfigKey.MORE_MENU_STRUCTURE.value to
                BufferedReader(InputStreamReader(context.resources.openRawResource(R.raw.more_menu))).use { it.readText() },
            RemoteConfigKey.WEB_REELS_HOME_URL.value to
                "https://www.broadcaster.example/video/playlist/nTYiFYPcqN?featureLinkedAsset=on",
        )
}
