/*
 * Shows a bottom sheet where the user picks which match events (lineup, kickoff, half time, full
 * time, goal, missed penalty, red card) trigger push alerts for one match. onCreate reads the
 * match id, start time and subscription type from the arguments. onCreateView inflates and checks
 * the layout and opens the sheet fully. onViewCreated builds seven rows whose checked state comes
 * from the stored subscription for this match. One mutable list of selected event types is handed
 * to both the row check listener and the action button's listener, which submits it through
 * SubscriptionUpdater.
 */
package app.obbetra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.main.MultiAction
import app.push.EventSubscriptionEntity
import app.viewbinding.ListButtonBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import obbetra.HiltMatchAlertSheet
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.SubscriptionType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
public final class MatchAlertSheet : HiltMatchAlertSheet() {
    /**
     * Set in onCreateView; the !! reads in onCreateView and onViewCreated depend on that call
     * order.
     */
    private var binding: ListButtonBinding? = null

    @Inject
    public lateinit var pushEventSubscriptionHandler: PushSubscriptionManager
    /**
     * SubscribeClickListener reads these three and only sends an update when all of them are
     * non-null.
     */
    public var matchId: String? = null
    public var matchStart: Long? = null
    public var subscriptionType: SubscriptionType? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = getArguments()
        // Without arguments the three fields stay null, so confirming the sheet only dismisses it.
        if (extras != null) {
            matchId = extras.getString("id")
            // Bundle.getLong returns 0 for an absent key, so once arguments exist this is never
            // null and may be 0, which SubscriptionUpdater turns into a Date at the epoch.
            matchStart = extras.getLong("match_start")
            subscriptionType = extras.getSerializable("subscription_type") as SubscriptionType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.list_button, container, false)
        // Each required child is looked up, and a missing one fails at once with an exception
        // naming its resource, so a layout change surfaces here rather than later as a null view.
        val detailsList =
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.detailsList)
                ?: throw
                NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.detailsList)
                    )
        val actionButton =
            ViewBindings.findChildViewById<AppCompatButton>(root, R.id.actionButton)
                ?: throw
                NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.actionButton)
                    )
        val imageView =
            ViewBindings.findChildViewById<ImageView>(root, R.id.imageView)
                ?: throw
                NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.imageView)
                    )
        // The indicator and tvTitle views are only checked for presence and are not passed into
        // the binding.
        ViewBindings.findChildViewById<View>(root, R.id.indicator)
            ?: throw
            NullPointerException(
                    "Missing required view with ID: " +
                        root.getResources().getResourceName(R.id.indicator)
                )
        ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle)
            ?: throw
            NullPointerException(
                    "Missing required view with ID: " +
                        root.getResources().getResourceName(R.id.tvTitle)
                )
        val b = ListButtonBinding(root as ConstraintLayout, detailsList, actionButton, imageView)
        binding = b
        // The dialog exists by the time onCreateView runs, and this cast requires it to be a
        // BottomSheetDialog.
        with(getDialog() as BottomSheetDialog) {
            val behavior = getBehavior()
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // With the sheet fully open and the collapsed state skipped, a downward drag hides the
            // sheet instead of stopping at a peek height.
            behavior.setSkipCollapsed(true)
        }
        return binding!!.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val s = pushEventSubscriptionHandler
        val id = matchId
        // getValue is null before the subject has emitted, and then no row starts checked.
        val subscriptions = s.subscriptionsSubject.getValue()
        val matchSubscription =
            subscriptions?.find { it.subscriptionId == id }
        // A new ArrayList lets the user's checks change this list instead of the stored
        // subscription's list; with no matching subscription it starts empty.
        val selectedItems = ArrayList(
                matchSubscription?.subscriptionTypes ?: emptyList()
            )
        val ctx = requireContext()
        // Each row's isSelected reflects whether its event type is already in selectedItems; for
        // example, a stored [KICKOFF, GOAL] makes the kickoff and goal rows start checked.
        val item1 = NotificationDialogItem(
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_playlist_add_check_24),
                title = ctx.getString(R.string.score_notification_lineup_confirmed),
                pushEventSubscriptionType = EventSubscriptionEntity.LINEUP_CONFIRMED,
                isSelected = SubscriptionTypes.containsType(EventSubscriptionEntity.LINEUP_CONFIRMED, selectedItems),
            )
        val item2 = NotificationDialogItem(
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_style_24),
                title = ctx.getString(R.string.score_notification_kick_off),
                pushEventSubscriptionType = EventSubscriptionEntity.KICKOFF,
                isSelected = SubscriptionTypes.containsType(EventSubscriptionEntity.KICKOFF, selectedItems),
            )
        val item3 = NotificationDialogItem(
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_star_24),
                title = ctx.getString(R.string.score_notification_halftime),
                pushEventSubscriptionType = EventSubscriptionEntity.HALF_TIME,
                isSelected = SubscriptionTypes.containsType(EventSubscriptionEntity.HALF_TIME, selectedItems),
            )
        val item4 = NotificationDialogItem(
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_star_24),
                title = ctx.getString(R.string.score_notification_full_time),
                pushEventSubscriptionType = EventSubscriptionEntity.FULL_TIME,
                isSelected = SubscriptionTypes.containsType(EventSubscriptionEntity.FULL_TIME, selectedItems),
            )
        val item5 = NotificationDialogItem(
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_sports_soccer_24),
                title = ctx.getString(R.string.score_notification_goal),
                pushEventSubscriptionType = EventSubscriptionEntity.GOAL,
                isSelected = SubscriptionTypes.containsType(EventSubscriptionEntity.GOAL, selectedItems),
            )
        val item6 = NotificationDialogItem(
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_do_not_disturb_on_24),
                title = ctx.getString(R.string.score_notification_missed_penalty),
                pushEventSubscriptionType = EventSubscriptionEntity.MISSED_PENALTY,
                isSelected = SubscriptionTypes.containsType(EventSubscriptionEntity.MISSED_PENALTY, selectedItems),
            )
        val item7 = NotificationDialogItem(
                icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_style_24),
                title = ctx.getString(R.string.score_notification_red_card),
                pushEventSubscriptionType = EventSubscriptionEntity.RED_CARD,
                isSelected = SubscriptionTypes.containsType(EventSubscriptionEntity.RED_CARD, selectedItems),
            )
        val items = listOf(
                item1,
                item2,
                item3,
                item4,
                item5,
                item6,
                item7,
            )
        // The same selectedItems instance goes to this listener and to SubscribeClickListener
        // below, so the list the rows change is the list that gets submitted.
        val listener = MultiAction(selectedItems, 2)
        binding!!.recyclerView.setAdapter(
                NotificationItemAdapter(
                    items = items,
                    onItemChecked = listener,
                )
            )
        // Mode 0 makes SheetActionListener dismiss this sheet without saving anything.
        binding!!.iconImage.setOnClickListener(
            SheetActionListener(
                fragment = this@MatchAlertSheet,
                mode = 0,
            )
        )
        // Confirming passes the live selection on; the sheet is dismissed afterward whether or not
        // an update is sent.
        binding!!.actionButton.setOnClickListener(
            SubscribeClickListener(
                sheet = this@MatchAlertSheet,
                selectedItems = selectedItems,
            )
        )
    }
}
