package app.main

import android.net.Uri
import app.ui3.findNavHostChildFragment
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.news.NewsFragment

/**
 * Posted by MainActivity.navigateToPushLink once the news tab is selected: the news page loads
 * the push link's uri.
 */
class PushLinkRunnable(private val activity: MainActivity, private val uri: Uri) : Runnable {
    override fun run() {
        val child = findNavHostChildFragment(activity.supportFragmentManager)
        (child as? NewsFragment)?.webViewNavigator?.loadUrl(uri.toString())
    }
}
