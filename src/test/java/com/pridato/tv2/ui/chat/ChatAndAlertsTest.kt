/*
 * Runs chat, opinions and match alerts through MainActivity backed by the Firebase libraries and
 * the server started in server(). start builds and idles MainActivity. page, composeNodes and
 * click find the current fragment and press Compose nodes by their semantics. pushReady waits
 * until the push set-up has an instance id and the network is reported available. Only after that
 * are subscription documents under prod/fcm/device_data/<deviceToken> read or written through push
 * and ids. The tests compare those document ids and PushSubscriptionManager.subscriptionsSubject
 * with what the bell and the alert sheet chose.
 */
package com.pridato.tv2.ui.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.CheckBox
import android.widget.TextView
import app.auth.LogIn
import app.obbetra.PushSubscriptionManager
import app.push.EventSubscriptionEntity.FULL_TIME
import app.push.EventSubscriptionEntity.GOAL
import app.push.EventSubscriptionEntity.KICKOFF
import app.push.EventSubscriptionEntity.LINEUP_CONFIRMED
import java.time.Duration
import app.push.EventSubscriptionEntity.RED_CARD
import androidx.test.core.app.ApplicationProvider
import app.obbetra.MatchAlertSheet
import app.ui3.findNavHostChildFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.SubscriptionType
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.moremenu.MoreMenuFragment
import com.pridato.tv2.ui.opinions.OpinionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.StandInServer
import java.util.Date

/**
 * Chat and opinions and match alerts (the bell, the start-up sync, the alert
 * sheet), as the app runs them from the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAndAlertsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }

        /**
         * The chat page's URL when no chat id was requested.
         */
        const val LOBBY = "http://localhost:8089/www/chat.html"
    }

    private val app = ApplicationProvider.getApplicationContext<MelmevoApplication>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idling after setup lets start-up navigation and loads settle before the caller inspects the
     * activity.
     */
    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller
    }

    private fun MainActivity.page() = findNavHostChildFragment(supportFragmentManager)

    /**
     * Depth-first, parent before children, so first() picks the outermost matching node.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeNodes(view: View): List<SemanticsNode> {
        // The Compose root is either the fragment's view itself or one of that view's direct
        // children. A ComposeView nested deeper would fail the cast.
        val compose = if (view is ComposeView) view else (view as ViewGroup).let { group ->
            (0 until group.childCount).map { group.getChildAt(it) }.first { it is ComposeView }
        } as ComposeView
        // The ComposeView's first child is its owner, which exposes the semantics tree from the
        // root.
        val root = (compose.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        return nodes(root)
    }

    /** Clicks the clickable node that shows [text] (or the first clickable one when null). */
    private fun click(view: View, text: String?) {
        val node = composeNodes(view).first { node ->
            node.config.contains(SemanticsActions.OnClick) && (text == null ||
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true)
        }
        // Calls the node's click action directly, not through a touch event, and then idles so the
        // resulting navigation happens.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun ChatFragment.webView(): WebView = scrollController.webView!!

    /**
     * The menu shows one active chat, read from prod/chat/active, and clicking its "Chat" item
     * replaces the menu with ChatFragment.
     */
    private fun openChatFromMoreMenu(main: MainActivity): ChatFragment {
        main.binding.navView.selectedItemId = R.id.navigation_more
        idle()
        val more = main.page() as MoreMenuFragment
        // the active chats (prod/chat/active) are counted on the menu's chat item
        assertEquals(1, more.viewModel.uiState.value.activeChatsCount)
        click(more.requireView(), "Chat")
        return main.page() as ChatFragment
    }

    @Test
    fun chatOpensFromTheMoreMenuOnTheLobbyPageAndItsBackArrowReturns() {
        val main = start().get()
        val chat = openChatFromMoreMenu(main)
        assertEquals(LOBBY, shadowOf(chat.webView()).lastLoadedUrl)

        // the top bar's back arrow: no web history, so the chat closes back to the menu
        click(chat.requireView(), null)
        assertTrue(main.page() is MoreMenuFragment)
    }

    @Test
    fun aChatPushLeadsThroughMainToThatChat() {
        val main = start(Intent(app, MainActivity::class.java).putExtra("chatId", "c42")).get()
        // A "chatId" extra makes MainActivity select the More tab.
        assertEquals(R.id.navigation_more, main.binding.navView.selectedItemId)

        val chat = openChatFromMoreMenu(main)
        // The requested chat id is loaded instead of the lobby, and the extra is removed from the
        // intent so a later chat opening returns to the default.
        assertEquals("http://localhost:8089/www/c42", shadowOf(chat.webView()).lastLoadedUrl)
        assertFalse(main.intent.hasExtra("chatId"))
    }

    @Test
    fun theOpinionsTabPagesTheMenuAndTheChat() {
        val main = start().get()
        // the opinions graph's host, as the bottom bar keeps it
        val host = (0 until 12).map { main.supportFragmentManager.findFragmentByTag("bottomNavigation#$it") as NavHostFragment }
            .first { it.navController.graph.id == R.id.navigation_opinions }
        // The bottom bar keeps a detached NavHostFragment per graph, tagged
        // "bottomNavigation#<index>". Attaching the opinions host creates its OpinionsFragment.
        main.supportFragmentManager.beginTransaction().attach(host).commitNow()
        idle()
        val opinions = host.childFragmentManager.primaryNavigationFragment as OpinionsFragment
        val tabs = opinions.binding.tabLayout
        assertEquals(listOf("Menu", "Chat"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(opinions.fragments[0] is MoreMenuFragment)

        // Selecting the second tab pages the view pager to index 1, where ChatFragment loads the
        // lobby.
        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals(1, opinions.binding.viewPager.currentItem)
        assertEquals(LOBBY, shadowOf((opinions.fragments[1] as ChatFragment).webView()).lastLoadedUrl)
    }

    private fun device() = app.preferenceStorage.deviceToken

    private fun push(kind: String) =
        FirebaseFirestore.getInstance().collection("prod/fcm/device_data/${device()}/$kind")

    /**
     * Blocks on the query's result, so the test reads Firestore's state directly.
     */
    private fun ids(kind: String) = push(kind).get().result.documents.map { it.id }.toSet()

    /** The start-up push set-up is over (device signed in, token read), and the app came online. */
    private fun pushReady(main: MainActivity): PushSubscriptionManager {
        val manager = main.pushEventSubscriptionHandler
        // Waits until the manager has an instance id. Before that, reads of the device's documents
        // would not reflect the start-up sync.
        LogIn.waitFor({ "push set-up" }) { manager.instanceId != null }
        // Coming online triggers the sync, which the following idle lets finish.
        app.onNetworkAvailable()
        idle()
        return manager
    }

    @Test
    fun atStartTheDeviceSignsInRegistersItsTokenAndItsTopicsAreMerged() {
        val main = start().get()
        // The number at the end of each document id goes with its subscriptionType: 5 goal, 2
        // kick-off, 4 full time.
        push("push_participant").document("participant_t9_5").set(mapOf("subscriptionType" to "goal"))
        push("push_event").document("event_m1_2").set(mapOf("subscriptionType" to "kickoff"))
        push("push_event").document("event_m1_4").set(mapOf("subscriptionType" to "full_time"))
        // m1 is part of m12's id: each match keeps only its own topics.
        push("push_event").document("event_m12_5").set(mapOf("subscriptionType" to "goal"))
        val manager = pushReady(main)

        assertNotNull(FirebaseAuth.getInstance().currentUser)
        val deviceDoc = FirebaseFirestore.getInstance().collection("prod/fcm/device_data").document(device()).get().result
        assertEquals(FirebaseMessaging.getInstance().token.result, deviceDoc.get("registrationToken"))
        val merged = manager.subscriptionsSubject.value!!.associate { it.subscriptionId to it.subscriptionTypes.toSet() }
        // Merging groups documents by the id between the prefix and the last number, so "m12"'s
        // goal does not join "m1"'s kick-off and full time.
        assertEquals(mapOf("t9" to setOf(GOAL), "m1" to setOf(KICKOFF, FULL_TIME), "m12" to setOf(GOAL)), merged)
    }

    /**
     * A match with id "m-77". Its hyphen is part of the id, so the document ids read
     * "event_m-77_<n>".
     */
    private val match = EventSubscriptionMatchData("m-77", Date(1_900_000_000_000), SubscriptionType.MATCH, "Home", "Away")

    @Test
    fun theBellSubscribesAMatchAndTapsAgainToUnsubscribe() {
        val main = start().get()
        val manager = pushReady(main)

        // The first call subscribes the match, writing one push_event document per default
        // incident and showing the subscription's title.
        assertTrue(main.isMatchSubscribed(match))
        idle()
        // the saved default incidents: goal, kick-off, full time, line-up
        assertEquals(setOf("event_m-77_5", "event_m-77_2", "event_m-77_4", "event_m-77_1"), ids("push_event"))
        assertTrue(main.isSubscribed("m-77"))
        assertTrue(text(main, R.id.subscription_title_placeholder) == "Home – Away")

        // The same call on a subscribed match unsubscribes it. All its documents are removed and
        // the manager no longer reports it.
        assertTrue(main.isMatchSubscribed(match))
        idle()
        assertEquals(emptySet<String>(), ids("push_event"))
        assertFalse(manager.isSubscribed("m-77"))
    }

    private fun text(main: MainActivity, id: Int) = main.window.decorView.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theAlertSheetFromTheSnackbarChangesWhichIncidentsAreSent() {
        val main = start().get()
        val manager = pushReady(main)
        main.isMatchSubscribed(match)
        idle()

        // The snackbar's action, shown after subscribing, opens the alert sheet. The 300 ms lets
        // its dialog open.
        main.window.decorView.findViewById<View>(R.id.action_complete).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val sheet = main.supportFragmentManager.findFragmentByTag("SubscriptionTypeSelectorBottomSheet") as MatchAlertSheet
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.detailsList)
        // The adapter holds seven incident rows, all matched by their visible title.
        assertEquals(7, rows.adapter!!.itemCount)
        fun row(title: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == title }.findViewById<CheckBox>(R.id.checkBox)
        assertTrue(row("Goal").isChecked)
        // Unchecking Goal and checking Red card leaves line-up, kick-off and full time, and adds
        // red card under 6.
        row("Goal").performClick()
        row("Red card").performClick()
        sheet.requireView().findViewById<View>(R.id.actionButton).performClick()
        idle()

        // Saving rewrites the documents to match the checked rows and updates the manager's
        // subject the same way.
        assertEquals(setOf("event_m-77_1", "event_m-77_2", "event_m-77_4", "event_m-77_6"), ids("push_event"))
        assertEquals(setOf(LINEUP_CONFIRMED, KICKOFF, FULL_TIME, RED_CARD), manager.subscriptionsSubject.value!!.single { it.subscriptionId == "m-77" }.subscriptionTypes.toSet())
        // After saving, the sheet is either being removed or already gone.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
