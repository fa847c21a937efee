/*
 * Handles a tap on the news banner. It records a banner-click event with the banner's name, then
 * opens the banner's "url" extra in the fragment's web view when one is present.
 */
package app.news.flow

import android.view.View
import com.pridato.tv2.domain.entities.NewsBannerEntity
import com.pridato.tv2.ui.news.NewsFragment
import analytics.events.InteractionEvent

class BannerClickListener(private val fragment: NewsFragment, private val banner: NewsBannerEntity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val name = banner.name
        fragment.imageLoader.trackUserAction(InteractionEvent.NewsBannerClicked(name))
        (banner.extraData["url"] as String?)?.also { url ->
            fragment.webViewNavigator.loadUrl(url)
        }
    }
}
