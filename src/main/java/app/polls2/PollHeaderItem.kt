/*
 * A card item for one poll. It draws the poll's images, colour, question text and attendance, and
 * it hosts a nested list of winners and questions. bind fills the card, rebuilds the shared
 * entries list and pushes it into the item's own GroupAdapter. It then subscribes to this device's
 * votes through the repository and tracks that subscription in disposables. unbind disposes the
 * subscription, detaches the nested adapter and resets the label and list to their collapsed look.
 * This lets a recycled card start clean.
 */
package app.polls2

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import polls.PollListener
import app.notifications.PollVotesConsumer
import app.poll.item.PollQuestionItem
import app.poll.list.SectionItem
import app.poll.list.WinnerItem
import app.util.bindPollText
import app.util.loadImage
import app.util.loadImageWithOptions
import app.ui3.getPollColor
import app.viewbinding.CardListBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.ui.widget.TopCropImageView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

class PollHeaderItem(
    private val pollEntity: PollEntity,
    private val pollCallback: PollListener,
) : BindableItem<CardListBinding>() {

    /**
     * This is set at the start of bind and cleared in unbind. It is read during bind to get a
     * Context for the questions header.
     */
    private var binding: CardListBinding? = null
    /**
     * The nested adapter belongs to the item, not the view, so it outlives rebinds. The init block
     * turns on stable ids so rows can be matched across updates.
     */
    private val adapter = GroupAdapter<GroupieViewHolder<ViewBinding>>()
    /**
     * This holds the votes subscriptions. clear() in unbind disposes them but leaves the container
     * usable for the next bind.
     */
    private val disposables = CompositeDisposable()
    /**
     * The winner and question rows for the nested list. bind refills the list from scratch on
     * every call.
     */
    internal val entries: ArrayList<Group> = arrayListOf()

    init {
        adapter.setHasStableIds(true)
    }

    /**
     * Equality compares the whole entity, while hashCode uses only its id. Equal entities share an
     * id, so equal items still hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PollHeaderItem -> {
                val entity = other.pollEntity
                return pollEntity == entity
            }

            else -> false
        }
    }

    override fun hashCode(): Int {
        return pollEntity.id.hashCode()
    }

    /**
     * The stable id comes from the entity id's hash, widened from Int to Long. The same poll
     * therefore keeps the same id across rebuilds.
     */
    override fun getId(): Long {
        return hashCode().toLong()
    }

    override fun getLayout(): Int {
        return R.layout.card_list
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Any other item type gives null from the safe cast, and null never equals the entity, so
        // the result is false.
        return (other as? PollHeaderItem)?.pollEntity == pollEntity
    }

    override fun unbind(viewHolder: GroupieViewHolder<CardListBinding>) {
        disposables.clear()
        // These steps reset the card to its collapsed state with the down arrow and "show winners"
        // text. A recycled view does not keep the previous poll's expanded list.
        viewHolder.binding.apply {
            // Nulling the adapter detaches the nested RecyclerView from this item's adapter.
            list.adapter = null
            list.visibility = View.GONE
            label.text = label.context.getString(R.string.show_winners)
            label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_simple, 0, 0, 0)
        }
        binding = null
        super.unbind(viewHolder)
    }

    override fun bind(binding: CardListBinding, position: Int) {
        this.binding = binding

        pollEntity.run {
            // If imageUrl is null or blank, the image view is hidden and no load is attempted.
            // Otherwise the image is loaded and shown.
            val hasUrl = !imageUrl.isNullOrBlank()
            binding.pollImage.apply {
                if (hasUrl) {
                    loadImage(imageUrl)
                }
                visibility = if (hasUrl) View.VISIBLE else View.GONE
            }
            // When schemaEntity is null, the URL passed here is null as well. The same holds for
            // the logo below.
            binding.pollBackground.loadImageWithOptions(
                schemaEntity?.backgroundUrl,
                true,
                R.drawable.bg_poll_default
            )

            val pollColor = getPollColor(pollEntity, binding.root.context)
            binding.container.setBackgroundColor(pollColor)
            binding.pollLogo.loadImageWithOptions(schemaEntity?.logoUrl, true, R.drawable.ic_poll_logo_placeholder)

            binding.pollQuestion.bindPollText(title) {
                pollCallback.onSuggestClicked(it)
            }

            binding.subtitle?.apply {
                // A null attendance fills the placeholder with an empty string.
                text = context.getString(R.string.attendance_placeholder, attendance?.toString() ?: "")
            }
            (binding.label.paintFlags or Paint.UNDERLINE_TEXT_FLAG).apply {
                binding.label.paintFlags = this
            }
            binding.label.setOnClickListener(ExpandableSectionClickListener(binding))

            binding.list.run {
                // Turning off change animations makes nested row updates apply in place rather
                // than cross-fade.
                if (itemAnimator is SimpleItemAnimator) {
                    (itemAnimator as SimpleItemAnimator).apply {
                        supportsChangeAnimations = false
                    }
                }
                layoutManager = LinearLayoutManager(context)
                adapter = this@PollHeaderItem.adapter
            }

            // The list is cleared before refilling so a rebind does not duplicate rows. Each
            // winner group adds a SectionItem only when groupName is non-null, followed by one
            // WinnerItem per winner. For example, a named group with two winners plus an unnamed
            // group with one winner gives the section, then three WinnerItems.
            entries.apply {
                clear()
                addAll(winners.orEmpty().flatMap { winner ->
                    buildList<Group> {
                        winner.groupName?.let { grouping ->
                            add(SectionItem(grouping))
                        }
                        winner?.winners?.let { winners ->
                            addAll(winners.map { WinnerItem(it) })
                        }
                    }
                })
            }

            // The questions header and rows always come after the winners. With no winners and two
            // questions, entries holds three groups.
            entries.addAll(buildList<Group> {
                // The stored binding was assigned at the top of bind, so it is non-null here.
                add(SectionItem(this@PollHeaderItem.binding?.root?.context?.getString(R.string.questions)))
                questions?.forEach { question ->
                    add(PollQuestionItem(question, imageUrl, pollCallback))
                }
            })
            // update diffs the new entries against what the nested adapter already shows.
            adapter.update(entries)

            // Loads the votes of this device for the poll
            val repository = pollCallback.pollRepository()
            // The lookup is keyed by poll id, device id and user id from the callback.
            val votes = repository.fetchPollQuestions(id, pollCallback.deviceId(), pollCallback.userId())
            // On success, the loaded votes go to PollVotesConsumer with this item. Errors go to
            // VotesErrorHandler. The observer is itself a Disposable, and adding it lets unbind
            // cancel a pending load.
            val observer = ConsumerSingleObserver(PollVotesConsumer(this@PollHeaderItem), VotesErrorHandler)
            votes.subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun initializeViewBinding(view: View): CardListBinding {
        // As in the other items, id tracks the lookup in progress so the exception names the
        // missing view. The cast to CardView assumes the layout root is a CardView.
        var id = R.id.label
        val label = ViewBindings.findChildViewById<TextView>(view, id)
        if (label != null) {
            val root = view as CardView
            id = R.id.poll_background
            val pollBackground = ViewBindings.findChildViewById<TopCropImageView>(view, id)
            if (pollBackground != null) {
                id = R.id.poll_container
                val container = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                if (container != null) {
                    id = R.id.poll_image
                    val pollImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (pollImage != null) {
                        id = R.id.poll_logo
                        val pollLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (pollLogo != null) {
                            id = R.id.poll_question
                            val pollQuestion = ViewBindings.findChildViewById<TextView>(view, id)
                            if (pollQuestion != null) {
                                id = R.id.poll_subtitle
                                val subtitle = ViewBindings.findChildViewById<TextView>(view, id)
                                if (subtitle != null) {
                                    id = R.id.list
                                    val list = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (list != null) {
                                        return CardListBinding(
                                            root,
                                            label,
                                            pollBackground,
                                            container,
                                            pollImage,
                                            pollLogo,
                                            pollQuestion,
                                            subtitle,
                                            list
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
