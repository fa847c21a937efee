/*
 * Sets the activity result from an observed Boolean, 11 if the league selector should show and 10
 * otherwise, then finishes.
 */
package app.onboarding

import androidx.lifecycle.Observer
import com.pridato.tv2.onboarding.OnboardingActivity

class OnboardingFinishHandler(private val activity: OnboardingActivity) : Observer<Boolean> {
    override fun onChanged(showLeagueSelector: Boolean) {
        val f = activity
        f.setResult(if (showLeagueSelector == true) 11 else 10)
        f.finish()
    }
}
