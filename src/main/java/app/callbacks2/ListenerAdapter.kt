package app.callbacks2

import android.view.View
import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.paging.ItemKeyedDataSource
import app.poll.item.PollMenOfTheMatchOptionVoteItem
import app.polls2.PollMenOfTheMatchItem
import app.review.AppReviewHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider

/**
 * Each method casts target to a different type. An instance only serves the role it was created
 * for.
 */
class ListenerAdapter(val target: Any?) :
    OnFailureListener, l6.a_2, DoubleFunction, Function<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy, l5.k_2, OnCompleteListener<Any?> {

    override fun a(item: l5.i, view: View) {
        val pollMenOfTheMatchItem = target as PollMenOfTheMatchItem
        // Clicks on any other item type are ignored.
        if (item is PollMenOfTheMatchOptionVoteItem) {
            pollMenOfTheMatchItem.submitVote(item)
        }
    }

    override fun apply(input: Any?): Any? {
        return ItemKeyedDataSource.e(target as Function<*, *>, input as List<*>)
    }

    override fun invoke(x: Double): Double {
        return Rgb.i(target as TransferParameters, x)
    }

    override fun onComplete(task: Task<Any?>) {
        val helper = target as AppReviewHelper
        // The launch time is recorded only on success, so a failed launch leaves reviewLaunchedAt
        // unchanged.
        if (task.isSuccessful) {
            ja.a_2.a.a("In-app review flow launched!")
            helper.reviewLaunchedAt.l(System.currentTimeMillis())
        } else {
            ja.a_2.a.d("Error launching in-app review flow")
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabTitles = target as List<*>
        // If position is past the list, the label is empty instead of throwing. A non-String entry
        // still throws ClassCastException.
        val title = tabTitles.getOrNull(position) as String?
        tab.setText(title ?: "")
    }

    override fun onFailure(e: Exception) {
        AndroidAppCheckTokenProvider.a(
            target as TokenProvider.GetTokenCompletionListener,
            e
        )
    }

    override fun run() {
        (target as q6.b_2.a_2).a()
    }
}
