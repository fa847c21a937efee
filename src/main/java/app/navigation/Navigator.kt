/*
 * Turns integer navigation codes and ResultListener events into fragment changes on a NavHost, or
 * into reset and flush calls on an optional profile listener. resolveNavigationRequest maps a code
 * to an enum entry and builds a matching event in StartedState. It then hands that event to
 * dispatchEvent, which picks a fragment by event type and attaches a Bundle of arguments. The
 * fragment is then shown either through pushFragment or through the same two steps written inline.
 * In every path showFragment is called before the replace action is applied. The only state kept
 * between calls is the listener passed in at construction.
 */
package app.navigation

import app.analytics.Analytics
import app.authui.AuthEvent
import app.authui.EditPasswordEvent
import app.authui.EditProfileEvent
import app.authui.ForgotPasswordEvent
import app.authui.NavigationEventType.NavigationEventCode
import app.authui.ParentalControlEvent
import app.authui.FenlaRoEvent
import app.authui.TocEvent
import app.channel.ResultListener
import app.channel.ResultState
import app.editpassword.PasswordEditFragment
import app.parentalcontrol.ParentalControlFragment
import app.profile.ProfileSelectable
import app.profile.UIEventProfileSelector as UiEventProfileSelector
import app.terms.TermsUpdateMetadata
import app.terms2.TermsUpdatedFragment
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import auth.forgotpassword.ForgotPasswordFragment
import auth.fenlaro.ui.FenlaRoFragment
import authui.edit.UserEditFragment

/**
 * A class for navigating internal auth app views.
 */
class Navigator(
    val router: Analytics?,
    private val listener: ProfileSelectable?
) {
    /**
     * Shows [fragment] in [navHost] and replaces the current fragment with it,
     * optionally adding the transaction to the back stack.
     * @param navHost the navigation host
     * @param fragment the new fragment
     */
    fun pushFragment(
        navHost: NavHost,
        fragment: Fragment,
        tag: String? = null,
        addToBackStack: Boolean = false
    ) {
        // The host is told about the fragment first, then the FragmentReplaceAction is applied;
        // the EditPassword and ForgotPassword branches repeat this order inline.
        navHost.showFragment(fragment)
        navHost.applyFragmentTransaction(
            FragmentReplaceAction(
                fragment,
                tag,
                addToBackStack
            )
        )
    }

    /**
     * Maps the navigation request [code] to its event and dispatches it.
     * Unknown codes fall back to [NavigationEventCode.AUTH].
     */
    fun resolveNavigationRequest(navActivity: NavHost, code: Int, parcelable: Parcelable? = null) {
        // Every event built here starts in StartedState, whatever the code.
        val state = ResultState.StartedState
        // Finds the enum entry whose code equals the given Int, and from here on this local hides
        // the parameter; for example, a code that matches no entry gives null and so resolves to
        // AUTH.
        val code = NavigationEventCode.values().firstOrNull { it.code == code }
                ?: NavigationEventCode.AUTH
        val event: ResultListener = when (code) {
            NavigationEventCode.AUTH -> AuthEvent(state)
            NavigationEventCode.PARENTAL_CONTROL -> ParentalControlEvent(state)
            NavigationEventCode.TOC -> TocEvent(state)
            NavigationEventCode.EDIT -> EditProfileEvent(state)
            NavigationEventCode.EDIT_PASSWORD -> EditPasswordEvent(state)
            NavigationEventCode.FORGOT_PASSWORD -> ForgotPasswordEvent(state)
            // PIN_SELECT yields a FenlaRoEvent, which dispatchEvent shows as FenlaRoFragment under
            // the tag PIN_SELECT.
            NavigationEventCode.PIN_SELECT -> FenlaRoEvent(state)
        }
        // The parcelable passes through unchanged; only the TocEvent and ParentalControlEvent
        // branches read it.
        dispatchEvent(navActivity, event, parcelable)
    }

    /**
     * Dispatches and handles [event]: updates the profile selector or presents the
     * corresponding fragment in [navHost].
     */
    fun dispatchEvent(navHost: NavHost, event: ResultListener, parcelable: Parcelable?
    ) {
        // This when is a statement, so branches are tried top to bottom and an event whose type
        // matches none of them has no effect.
        when (event) {
            is UiEventProfileSelector -> {
                // With a null listener, both calls are skipped through the safe call.
                if (event.blocking) {
                    listener?.reset()
                } else {
                    listener?.flush()
                }
            }

            is TocEvent -> {
                TermsUpdatedFragment().apply {
                    arguments = Bundle().apply {
                        // The payload is stored under "parcel" even when it is null.
                        putParcelable("parcel", parcelable)
                    }
                }.run {
                    // as? yields null for a null payload or any other Parcelable type, so a back
                    // stack entry is added only for TermsUpdateMetadata with showIntro false;
                    // showIntro true gives no entry.
                    val metadata = parcelable as? TermsUpdateMetadata
                    pushFragment(navHost, this, addToBackStack = metadata != null && !metadata.showIntro)
                }
            }

            is EditPasswordEvent ->
                PasswordEditFragment().also {
                    it.arguments = Bundle().apply {
                        // The same flag below decides the back stack entry, so only an opening
                        // from user edit adds one.
                        putBoolean("from_user_edit", event.fromUserEdit)
                    }
                    navHost.showFragment(it)
                    navHost.applyFragmentTransaction(FragmentReplaceAction(it, "EDIT_PASSWORD", event.fromUserEdit))
                }

            is ForgotPasswordEvent -> {
                // The event's email wins; a null email falls back to navHost.url, which then
                // becomes the user_email argument.
                val email = event.email ?: navHost.url
                ForgotPasswordFragment().also {
                    it.arguments = Bundle().apply {
                        putString("user_email", email)
                        putBoolean("from_user_edit", event.fromUserEdit)
                    }
                    navHost.showFragment(it)
                    navHost.applyFragmentTransaction(
                        FragmentReplaceAction(it, "FORGOT_PASSWORD", event.fromUserEdit)
                    )
                }
            }

            is FenlaRoEvent -> {
                // No back stack entry, since pushFragment defaults addToBackStack to false.
                pushFragment(navHost, FenlaRoFragment(), tag = "PIN_SELECT")
            }

            is ParentalControlEvent -> {
                ParentalControlFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("parcel", parcelable)
                    }
                }.also {
                    // Pushed untagged and off the back stack.
                    pushFragment(navHost, it)
                }
            }

            is EditProfileEvent -> {
                pushFragment(navHost, UserEditFragment(), tag = "EDIT")
            }
        }
    }
}
