package app.terms2

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Each type casts fragment to a different class, so a mismatched pairing throws ClassCastException
 * on click. (Only the terms screen's type is built: nothing creates the consent or web-tab roles of
 * the merged class, which are left out.)
 */
internal class ActionClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (type) {
      TYPE_CANCEL -> {
        (fragment as TermsUpdatedFragment).termsUpdatedViewModel.onDismiss()
      }
    }
  }

  companion object {

    const val TYPE_CANCEL = 0
    const val TYPE_CONSENT = 1
  }
}
