/*
 * Shares the text given at construction as plain text through the system chooser, using it as both
 * subject and body.
 */
package app.news.flow

import android.content.Intent
import android.view.View
import com.pridato.tv2.ui.news.NewsFragment

class ShareClickListener(private val fragment: NewsFragment, private val text: String) : View.OnClickListener {

    override fun onClick(view: View?) = with(fragment) {
        // Does nothing while the fragment is detached or being removed.
        if (!isDetached && !isRemoving) {
            // Plain-text share of the same value as subject and body
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, text)
            intent.putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(intent, null))
        }
    }
}
