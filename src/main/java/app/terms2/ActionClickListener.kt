package app.terms2

import android.view.View
import androidx.fragment.app.Fragment
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment
import com.pridato.tv2.ui.news.NewsFragment

/**
 * Each type casts fragment to a different class, so a mismatched pairing throws ClassCastException
 * on click.
 */
internal class ActionClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (type) {
      TYPE_CANCEL -> {
        (fragment as TermsUpdatedFragment).termsUpdatedViewModel.onDismiss()
      }
      TYPE_CONSENT -> (fragment as NewsFragment).viewModel.run {
        consentHandler.dismiss()
        showConsent.postValue(false)
      }
      else -> {
        (fragment as DynamicWebTabFragment).run {
          when {
            // Steps back through web history first and reloads the root URL only when there is
            // none.
            webViewNavigator.canGoBack() -> webViewNavigator.goBack()
            else -> navigateToRootUrl()
          }
          Unit
        }
      }
    }
  }

  companion object {

    const val TYPE_CANCEL = 0
    const val TYPE_CONSENT = 1
  }
}
