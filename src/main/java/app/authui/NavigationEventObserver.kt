/*
 * Turns flow result events from the auth view model into actions on the auth activity: finishing
 * with success, popping a screen or tracking analytics. The value is matched first by event type
 * and then by result state, so each type reacts to its own set of states. Profile selector events
 * keep their state in result instead of state. AbortedState pops the back stack and tracks an
 * abort only for AuthEvent. For TocEvent it is only tracked.
 */
package app.authui

import androidx.lifecycle.Observer
import app.channel.ResultListener
import app.channel.ResultState
import app.sumo.api.AnalyticsEvent
import app.profile.UIEventProfileSelector as UiEventProfileSelector
import no.tv2.android.lib.authui.SumoAuthActivity

/**
 * Maps each flow result event to an activity action. FinishedState mostly finishes the flow with
 * success, and states not matched are ignored.
 */
class NavigationEventObserver(
    private val activity: SumoAuthActivity
) : Observer<ResultListener> {
    override fun onChanged(value: ResultListener) {
        // router may be null. In that case the analytics calls below are skipped and the other
        // actions still run.
        val router = activity.navigationResolver.router
        // This when has no else branch, so a ResultListener of any type not listed here has no
        // effect.
        when (value) {
            is AuthEvent -> {
                when (value.state) {
                    ResultState.FinishedState -> {
                        activity.finishWithSuccess()
                    }
                    ResultState.AbortedState -> {
                        // An aborted login steps back one screen instead of closing the whole
                        // flow, then records the abort.
                        activity.supportFragmentManager.popBackStack()
                        router?.trackEvent(AnalyticsEvent.LOGIN_ABORTED)
                    }
                    else -> {
                        // NOOP
                    }
                }
            }
            is UiEventProfileSelector -> {
                when (value.result) {
                    ResultState.FinishedState -> {
                        activity.finishWithSuccess()
                    }
                    else -> {
                        // NOOP
                    }
                }
            }
            is TocEvent -> {
                when (value.state) {
                    ResultState.AbortedState -> {
                        // A terms abort is only tracked: no screen is popped and the activity
                        // stays open.
                        router?.trackEvent(
                            AnalyticsEvent.TERMS_ABORTED
                        )
                    }
                    ResultState.FinishedState -> {
                        activity.finishWithSuccess()
                    }
                    else -> {
                        // NOOP
                    }
                }
            }

            is ForgotPasswordEvent -> {
                when (value.state) {
                    ResultState.FinishedState -> {
                        // For a finished password reset, popBackStack true returns to the previous
                        // screen. False ends the whole flow as a success.
                        if (value.popBackStack) {
                            activity.supportFragmentManager.popBackStack()
                        } else {
                            activity.finishWithSuccess()
                        }
                    }
                    else -> {
                        // NOOP
                    }
                }
            }

            is EditPasswordEvent -> {
                when (value.state) {
                    ResultState.FinishedState -> {
                        // Follows the same rule as ForgotPasswordEvent: the event's flag chooses
                        // between popping one screen and finishing.
                        if (value.popBackStack) {
                            activity.supportFragmentManager.popBackStack()
                        } else {
                            activity.finishWithSuccess()
                        }
                    }
                    else -> {
                        // NOOP
                    }
                }
            }

            is FenlaRoEvent -> {
                // Like the two types that follow, this reacts only to FinishedState, and every
                // other state is ignored.
                when (value.state) {
                    ResultState.FinishedState -> {
                        activity.finishWithSuccess()
                    }
                    else -> {
                        // NOOP
                    }
                }
            }

            is EditProfileEvent -> {
                when (value.state) {
                    ResultState.FinishedState -> {
                        activity.finishWithSuccess()
                    }
                    else -> {
                        // NOOP
                    }
                }
            }

            is ParentalControlEvent -> {
                when (value.state) {
                    ResultState.FinishedState -> {
                        activity.finishWithSuccess()
                    }
                    else -> {
                        // NOOP
                    }
                }
            }
        }
    }
}
