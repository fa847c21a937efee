/*
 * Shows a man-of-the-match poll with two team questions as one list item, whose inner RecyclerView
 * shows either one team's votable players or a ranking across both teams. bind sets up the
 * adapter, the team switch and the static texts, then refreshContent chooses between the voting
 * list and rebuildItems. updateItems later turns the existing rows into result rows. submitVote
 * sends one real vote, plus a blank vote for the other question when needed. subItems, answers and
 * pollResult are shared state, and callers clear subItems before a rebuild appends to it.
 */
package app.polls2

import analytics.events.InteractionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import polls.PollListener as PollCallback
import app.poll.item.PollFooterItem
import app.poll.item.PollMenOfTheMatchOptionVoteItem
import app.poll.item.PollTeamSwitchItem
import app.ui3.getExtensionValue
import app.ui3.getOptionPercentage
import app.util.collections.merge
import app.viewbinding.PollItemBinding
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.domain.entities.polls.PollVote
import com.xwray.groupie.viewbinding.GroupieViewHolder
import android.view.View
import com.pridato.tv2.R

/**
 * Custom implementation of the Men of the Match poll.
 * This poll has two questions (one for each team) but they are mutually exclusive, so we toggle between team A/B man of the match
 * instead of showing the list of all options for both teams.
 */
data class PollMenOfTheMatchItem(
    override val pollEntity: PollEntity,
    override val pollCallback: PollCallback
) : PollItem<PollItemBinding>(pollEntity, pollCallback) {

    /**
     * Last entity handled by bind; its id and questions decide whether a rebind needs an extra
     * rebuild.
     */
    private var previousPoll : PollEntity? = null
    /**
     * Built in bind from the team short names; only the voting list shows it, above the options.
     */
    private var teamHeaderItem: PollTeamSwitchItem? = null
    /**
     * 0 picks the home question and 1 the away one; it sets both the options shown and the
     * switch's initial state.
     */
    private var questionIndex = 0

    override fun getLayoutId() = R.layout.poll_item

    override fun createBinding(view: View): PollItemBinding = PollItemBinding.bind(view)
    /**
     * Option held back when allowsAction refuses the vote; onVotesChanged retries it once when
     * login was prompted but no access token came back.
     */
    private var pendingOption: PollMenOfTheMatchOptionVoteItem? = null
    /**
     * Computed once at construction from the inherited answers; this is the vote with an empty
     * optionId that clears the other team's question, and submitVote replaces it when the user
     * changes team.
     */
    private var blankVote: PollVote? = answers.firstOrNull { it.optionId == "" }
    /**
     * First answer with a real option; submitVote compares its questionId with the new vote's to
     * choose which votes to send.
     */
    private var selectedVote: PollVote? = answers.firstOrNull { !it.optionId.isNullOrEmpty() }

    /**
     * Clears subItems first because refreshContent only appends. The ranking does not include the
     * switch, so it only acts while the voting list is shown.
     */
    val toggleListener = object : PollTeamSwitchItem.TeamSwitchListener {
        override fun onTeamSelected(homeSelected: Boolean) {
            questionIndex = if (homeSelected) 0 else 1
            subItems.clear()
            refreshContent()
        }
    }

    override fun bind(binding: PollItemBinding) {
        this.binding = binding
        // The cast makes clicks on header or footer rows do nothing.
        adapter.setOnItemClickListener { item, _ ->
            (item as? PollMenOfTheMatchOptionVoteItem)?.let { submitVote(it) }
        }

        val resultsView = binding.resultsView
        // Turns off change animations so vote rows that are updated in place redraw without the
        // change cross-fade.
        if (resultsView.itemAnimator is SimpleItemAnimator) {
            (resultsView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        resultsView.layoutManager = LinearLayoutManager(resultsView.context)
        resultsView.adapter = adapter

        bindHeader(binding)
        bindFooter(binding)

        pollEntity.apply {
            // A missing or non-string extension value gives an empty label.
            val homeText = getExtensionValue(this, "homeTeamShortName") as? String ?: ""
            val awayText = getExtensionValue(this, "awayTeamShortName") as? String ?: ""

            val teams = listOf(homeText, awayText)
            // Recreated on every bind with the current questionIndex, so a rebind keeps the team
            // that was selected.
            teamHeaderItem = PollTeamSwitchItem(teams, questionIndex == 0, toggleListener)

            clearAndRefresh()

        }

        bindAttendance(binding)

        bindSubText(binding)

        val title = pollEntity.title.getText()
        binding.gamename.text = title
        bindStatus()

        // A rebuild also happens for the same poll with changed questions, or for a new id;
        // previousPoll is null on the first bind, which counts as a new id.
        if (pollEntity.id == previousPoll?.id) {
            if (pollEntity.questions != previousPoll?.questions) {
                // Questions have changed. Refresh all
                clearAndRefresh()
                previousPoll = pollEntity
            }
        } else {
            clearAndRefresh()
            previousPoll = pollEntity
        }

        loadVotes()
        refreshState()
    }

    /**
     * Finished polls always get the ranking. Open polls with answers keep their rows and only
     * switch them to result display. Open polls with no answers are left unchanged.
     */
    override fun updateItems(resultOnly: Boolean) {
        if (isFinished()) {
            subItems.clear()
            adapter.update(subItems)
            rebuildItems()
        }
        else if (answers.isNotEmpty()) {
            binding?.let { bindAttendance(it) }

            subItems.forEach {
                (it as? PollMenOfTheMatchOptionVoteItem)?.let { itemVote ->
                    itemVote.userChosen = isVoted(itemVote.option)
                    itemVote.isVotingResult = true
                    // Stays null until pollResult arrives.
                    val percentage = pollResult?.let { result ->
                        getOptionPercentage(
                            result,
                            itemVote.option.questionId,
                            itemVote.option.id
                        )
                    }
                    itemVote.percentageOfAnswers = percentage
                }
            }
            adapter.update(subItems)
            // The rows were changed in place, so a full refresh redraws them.
            adapter.notifyDataSetChanged()
        }
    }

    private fun refreshContent() {
        // The voting list shows while the user has no answers, has no results yet, or may still
        // change the vote. Example: voted, results loaded, editing disabled leads to the ranking.
        if (answers.isEmpty() || pollResult == null || canChangeSelection(null)) {
            // With any other number of questions nothing is added and the adapter is not updated.
            if (pollEntity.questions?.size == 2) {
                teamHeaderItem?.let {
                    subItems.add(it)
                }

                pollEntity.questions?.get(questionIndex)?.options?.let { options ->
                    options.forEach { option ->
                        this.addOptionItem(option)
                    }
                }
                adapter.update(subItems)
            }
        }
        else {
            rebuildItems()
        }
    }

    override fun reset() {
        clearAndRefresh()
    }

    override fun onViewRecycled(viewHolder: GroupieViewHolder<PollItemBinding>) {
        val recycledBinding = viewHolder.binding
        binding = null
        stopListeningForResults()
        // Detaches this item's adapter from the recycled RecyclerView; the binding must be
        // non-null here.
        recycledBinding!!.resultsView.adapter = null
        super.onViewRecycled(viewHolder)
    }

    /**
     * Clearing and pushing the empty list first is needed because both refreshContent and
     * rebuildItems only append.
     */
    private fun clearAndRefresh() {
        subItems.clear()
        adapter.update(subItems)
        refreshContent()
    }

    private fun addOptionItem(option: PollOptionEntity, ranking: Int? = null, teamShortName: String? = null) {
        // A row shows results when the user has voted and results exist, or when the poll has
        // finished. Only rebuildItems passes a ranking and a team name.
        subItems.add(
            PollMenOfTheMatchOptionVoteItem(
                option,
                (answers.isNotEmpty() && this.pollResult != null) || isFinished(),
                isVoted(option),
                this.pollResult?.let { getOptionPercentage(it, option.questionId, option.id) },
                ranking,
                teamShortName,
                isFinished()
            )
        )
    }

    /**
     * teamIndex is the position in pollEntity.questions that findOption and getTeamShortName read.
     */
    data class PlayerFromResult(val fullName : String, val percentage : Double?, val teamIndex : Int)

    private object PlayerNameComparator : Comparator<PlayerFromResult> {
        override fun compare(a: PlayerFromResult, b: PlayerFromResult): Int {
            return compareValues(a.fullName, b.fullName)
        }
    }

    private object PlayerPercentageComparator : Comparator<PlayerFromResult> {
        override fun compare(a: PlayerFromResult, b: PlayerFromResult): Int {
            // b comes before a, so the order is descending; compareValues ranks null below any
            // number, so players with no percentage go last.
            return compareValues(b.percentage, a.percentage)
        }
    }

    fun rebuildItems() {

        pollResult?.let { result ->

            pollEntity.questions?.let {
                // Unless both sides have exactly two questions, no rows are added, but the adapter
                // is still updated with the current subItems.
                if (it.size == 2 && result.questions?.size == 2) {
                    // Home options come first, then away ones, so the list position gives the
                    // team. Positions below the option count of the first result question get team
                    // 0. With 11 options there, positions 0–10 are team 0 and 11 onward are team
                    // 1.
                    val votableOptions: List<PollOptionEntity> = arrayListOf<PollOptionEntity>().apply {
                        addAll(
                            pollEntity.questions?.get(0)?.options ?: listOf()
                        )
                        addAll(
                            pollEntity.questions?.get(1)?.options ?: listOf()
                        )
                    }

                    // For each result question, maps option id to percentage, in the result map's
                    // iteration order.
                    val voteResults: List<Map<String, Double?>?>? = result.questions ?.map { q ->
                        q.value.options?.keys?.map { o ->
                            val optionResult = q.value.options?.get(o)
                            Pair(o, optionResult?.percentage)
                        }?.toMap()
                    }

                    // Map all option results to the same key
                    val mergedVotes = merge(MapMergeFunction(), voteResults?.get(0), voteResults?.get(1))

                    // Map all option results to the actual option and vote text
                    val matchedOptions = votableOptions.mapIndexed { index, option ->
                        PlayerFromResult(
                            option.title?.getText() ?: "",
                            mergedVotes?.get(option.id),
                            if (index < (result.questions?.values?.firstOrNull()?.options?.size
                                    ?: -1)
                            ) 0 else 1
                        )
                    }

                    // sortedWith is stable, so players with equal percentages stay alphabetical.
                    // Example: A 30%, C 30%, B 40% gives B, A, C.
                    val percentageSortedOptions =
                        matchedOptions.sortedWith(PlayerNameComparator).sortedWith(
                            PlayerPercentageComparator
                        )

                    // Show the top five; add the sixth only when the user's choice is not among them
                    var userChosen = false
                    // If findOption finds no match, the row is skipped but the rank still moves
                    // on.
                    for (index in 0 until minOf(5, percentageSortedOptions.size)) {
                        val playerFromResult = percentageSortedOptions[index]
                        findOption(playerFromResult)?.let { option ->
                            if (isVoted(option)) userChosen = true
                            addOptionItem(option, index + 1, getTeamShortName(playerFromResult))
                        }
                    }
                    // The footer row is added ahead of the sixth player only when that player is
                    // the user's own vote.
                    if (!userChosen && 5 < percentageSortedOptions.size) {
                        percentageSortedOptions[5].let { playerFromResult ->
                            findOption(playerFromResult)?.let { option ->
                                if (isVoted(option)) subItems.add(PollFooterItem())
                                addOptionItem(option, 6, getTeamShortName(playerFromResult))
                            }
                        }
                    }
                }
            }

            // Runs whenever pollResult exists, even when the two-question check failed.
            adapter.update(subItems)
        }
    }

    /**
     * Matches by the shown title within the team's question. The first match wins on duplicates,
     * and the result is null when no title matches.
     */
    private fun findOption(playerFromResult: PlayerFromResult): PollOptionEntity? {
        return pollEntity.questions?.get(playerFromResult.teamIndex)?.options?.firstOrNull { it.title?.getText() == playerFromResult.fullName }
    }



    private fun submitVote(option: PollMenOfTheMatchOptionVoteItem) {
        // Refused when the poll is finished, when the tapped option matches the last answer, or
        // when editing is off for the first question after voting.
        if (canChangeSelection(option)) {
            if (allowsAction()) {
                // Relies on adapter positions matching subItems indexes, header row included.
                val selectedIndex = adapter.getAdapterPosition(option)
                subItems.forEachIndexed { index, item ->
                    (item as? PollMenOfTheMatchOptionVoteItem)?.let {
                        it.userChosen =
                            (index == selectedIndex)
                    }
                }
                pollCallback.getEventTracker().track(
                    if (answers.isEmpty())
                        InteractionEvent.PollVoted("Man of the match")
                    else
                        InteractionEvent.PollVoteChanged("Man of the match")
                )

                // If there is no earlier selected vote, replace all older votes
                if (selectedVote == null) {
                    replaceVotes(answers, listOf(createVote(option)))
                }
                else if (createVote(option).questionId == selectedVote?.questionId) {
                    // The option is for the same team that was selected earlier. Keep the blank vote for the other team
                    blankVote?.let {
                        replaceVotes(answers, listOf(createVote(option), it))
                    } ?: run {
                        replaceVotes(answers, listOf(createVote(option)))
                    }
                }
                else if (createVote(option).questionId != selectedVote?.questionId) {
                    // The option is for a different team than the one earlier selected. Select a blank vote to remove the earlier
                    selectedVote?.let {
                        // Example: a home player (question q0) was picked and now an away player
                        // is tapped, so the away vote and a blank q0 vote are sent. A later away
                        // pick takes the same-team branch and keeps that blank.
                        blankVote = it.copy(optionId = "")
                        replaceVotes(answers, listOf(createVote(option), blankVote!!))
                    }
                }

                // Recorded after replaceVotes so the next tap is compared against this vote.
                selectedVote = createVote(option)

                requestLoginIfNeeded()
                return
            }
            else {
                pendingOption = option
            }
        }
    }

    /**
     * Null when the question or its extension is missing or is not a string.
     */
    private fun getTeamShortName(playerFromResult: PlayerFromResult) = pollEntity.questions?.getOrNull(playerFromResult.teamIndex)?.extension?.get("teamShortName") as? String

    override fun onVotesChanged(votes: List<PollVote>) {
        if (votes.isNotEmpty()) {
            onVotesReceived(votes)
        } else {
            if (loginPrompted) {
                // Without an access token, retry the pending vote
                val accessToken: String? = pollCallback.getAccessToken()
                if (accessToken.isNullOrEmpty()) {
                    pendingOption?.let {
                        submitVote(it)
                    }

                } else {
                    answers.clear()
                    clearAndRefresh()
                }
            }

            else {
                answers.clear()
                clearAndRefresh()
            }
        }
        // Reset after every branch, so a pending option set again during the retry is dropped as
        // well.
        pendingOption = null
        loginPrompted = false
    }

    private fun createVote(option: PollMenOfTheMatchOptionVoteItem) = PollVote(
        pollId = pollEntity.id,
        questionId = option.option.questionId,
        optionId = option.option.id,
        deviceId = pollCallback.deviceId()
    )

    /**
     * With a null option, the second clause means the last answer has a non-null optionId and
     * editing is allowed. The first question's flag covers both teams, and null counts as allowed.
     */
    private fun canChangeSelection(option: PollMenOfTheMatchOptionVoteItem?) =
        !isFinished() &&
        (answers.isEmpty() ||
        (answers.lastOrNull()?.optionId != option?.option?.id &&
        pollEntity.questions?.get(0)?.userCanEditSelection != false))

    private fun isVoted(option: PollOptionEntity): Boolean {
        // Also matches pollId, so answers for another poll never mark a row.
        return answers.any { it.optionId == option.id && it.questionId == option.questionId && it.pollId == pollEntity.id }
    }
}
