package onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of an onboarding tips page: its subtitle ("subtitle") and the picture above it
 * ("image_res", the key the onboarding pager's page bundles use for it).
 */
data class OnboardingPageArgs(val subtitle: String, val imageRes: Int) : NavArgs {

    companion object {
        /** A missing subtitle is empty and a missing picture is 0. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingPageArgs {
            bundle.classLoader = OnboardingPageArgs::class.java.classLoader
            return OnboardingPageArgs(bundle.getString("subtitle").orEmpty(), bundle.getInt("image_res"))
        }
    }
}
