/*
 * Exercises OnboardingActivity under Robolectric. Two tests step through its pages with
 * clickAndIdle and then check the activity's result code, whether it is finishing, and the
 * onboarding flag stored in AppPreferences. The third test attaches one OnboardingPageFragment
 * with its arguments and reads the subtitle and image it inflates. Each test builds its own
 * activity, so the stored preference is the only state that can outlast a test.
 */
package com.pridato.tv2.onboarding

import android.app.Activity
import android.os.Looper
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import com.pridato.tv2.R
import com.pridato.tv2.ui.onboarding.OnboardingPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Onboarding: the welcome video page, "next" to the push step, whose answer closes with 11 or 10. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    /**
     * A click only queues the page change. Advancing the main looper's clock by two seconds lets
     * posted and delayed steps run before the next assertion reads the views.
     */
    private fun clickAndIdle(activity: Activity, id: Int) {
        activity.findViewById<Button>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun welcomePageThenPushStepWhoseNextClosesWith11AndCompletesOnboarding() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<android.widget.TextView>(R.id.titleView).text.isNotBlank())

        // The first "next" leaves the welcome page, so the push step's skip button must now be on
        // screen.
        clickAndIdle(activity, R.id.buttonNext)
        assertTrue(activity.findViewById<Button>(R.id.buttonSkip).isShown)
        clickAndIdle(activity, R.id.buttonNext)

        // The second "next" answers the push step. The activity then finishes with 11 and stores
        // the completed flag.
        assertEquals(11, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertTrue(AppPreferences(ApplicationProvider.getApplicationContext()).onboardingCompleted)
    }

    @Test
    fun skipOnThePushStepClosesWith10() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // This test does not idle after setup; the two seconds in clickAndIdle also cover the
        // start-up work.
        clickAndIdle(activity, R.id.buttonNext)
        clickAndIdle(activity, R.id.buttonSkip)
        assertEquals(10, shadowOf(activity).resultCode)
    }

    @Test
    fun aTipsPageShowsItsPictureAndSubtitle() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val page = OnboardingPageFragment().apply {
            arguments = bundleOf("subtitle" to "Follow your teams", "image_res" to R.drawable.favourite_add)
        }
        // commitNow attaches the page at once, so requireView can be called on the next line
        // without idling.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val view = page.requireView()
        assertEquals("Follow your teams", view.findViewById<android.widget.TextView>(R.id.textview_subtitle).text.toString())
        val image = view.findViewById<android.widget.ImageView>(R.id.image_view)
        assertTrue(image.isShown)
        // createdFromResId shows that the drawable was built from the "image_res" resource id, not
        // just that some image is visible.
        assertEquals(R.drawable.favourite_add, shadowOf(image.drawable).createdFromResId)
    }
}
