package app.inject

import android.content.Context
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.auth.viewmodel.AuthViewModelFactory
import app.auth0.Auth0Client
import app.auth4.DefaultWebViewModel
import app.authapi.ErrorMessageApi
import app.authui.AuthNavViewModel
import app.authui.DefaultAuthNavViewModel
import app.authui.NavigationEventType
import app.channel.ChannelApi
import app.device.Validators
import app.fenlaro.DefaultFenlaRoViewModel
import app.pin.viewmodel.PinViewModel
import app.login.LoginViewModel
import app.parentalcontrol.ParentalControlFragment
import app.profile.viewmodel.ProfileViewModel
import app.user.edit.UserEditViewModel
import no.tv2.android.lib.data.sumo.user.UserService
import passwordedit.presentation.DefaultPasswordEditViewModel
import app.profile.ProfileSelectable
import app.resource.StringResourceFormatter
import app.auth.forgotpw.DefaultForgotPasswordViewModel
import app.sumo.api.SumoApi
import app.terms.TermsUpdateController
import app.terms2.TermsUpdatedFragment
import app.viewmodel.ViewModelAccessor
import app.viewmodel.ViewModelFactory
import auth.fenlaro.ui.FenlaRoFragment
import auth.forgotpassword.ForgotPasswordFragment
import config.RequestConfiguration
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import gate.AbstractPinGate
import javax.inject.Provider
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel
import passwordedit.viewmodel.PasswordEditViewModel

/**
 * The auth library's component (hand-written, built by the app's log-in graph): the view models of
 * the auth screens behind one factory, the shared AuthNavViewModel of SumoAuthActivity, and the
 * injectors that fill the screens' fields when they attach (through the activity's
 * [androidInjector]).
 *
 * [analytics] and [navigationConfig] (the profile selection) are optional: the app supplies none.
 */
internal class AuthComponent(
    val context: Context,
    val authPresentationApi: AuthViewModelFactory,
    val eventApi: ChannelApi,
    val analytics: Analytics?,
    val navigationConfig: ProfileSelectable?,
    val navigator: ErrorMessageApi,
    val sumoApi: SumoApi,
    val authClient: Auth0Client?,
    val stringResourceFormatter: StringResourceFormatter,
    val requestConfiguration: RequestConfiguration,
    private val navigationEventType: NavigationEventType,
    private val viewModelFactory: ViewModelFactory,
) {

    /** The auth-UI API of the host (log-in, log-out, account screens). */
    fun navigationEventApi(): NavigationEventType = navigationEventType

    /** The factory of the auth screens' view models, SumoAuthActivity's AuthNavViewModel among them. */
    fun viewModelFactory(): ViewModelFactory = viewModelFactory

    private val injectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        FenlaRoFragment::class.java to injector<FenlaRoFragment> { fragment ->
            fragment.authPresentationApi = authPresentationApi
            fragment.viewModelFactory = viewModelFactory
            // The page tracking is optional; the app has none.
            fragment.navigator = null
        },
        ForgotPasswordFragment::class.java to injector<ForgotPasswordFragment> { fragment ->
            fragment.authPresentationApi = authPresentationApi
            fragment.viewModelFactory = viewModelFactory
            // The screen tracking is optional; the app has none.
            fragment.tracker = null
        },
        ParentalControlFragment::class.java to injector<ParentalControlFragment> { fragment ->
            fragment.authPresentationApi = authPresentationApi
            fragment.viewModelFactory = viewModelFactory
            // The screen tracking is optional; the app has none.
            fragment.navigator = analytics
        },
        TermsUpdatedFragment::class.java to injector<TermsUpdatedFragment> { fragment ->
            fragment.authPresentationApi = authPresentationApi
            fragment.viewModelFactory = viewModelFactory
            fragment.analytics = analytics
        },
    )

    /** The edit screens call it when they attach; the graph is built whole, so nothing is left to do. */
    fun initialize() = Unit

    private val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())

    /** Injects the auth screens; SumoAuthActivity hands it to its fragments. */
    fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Provider<AndroidInjector.Factory<*>> =
        Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> inject(instance) } } }

    companion object {
        /**
         * Builds the component over the graph's APIs: one view-model factory for the auth screens
         * and the shared AuthNavViewModel, and the view-model accessor over it.
         */
        fun create(
            context: Context,
            channelApi: ChannelApi,
            analytics: Analytics?,
            profileSelectable: ProfileSelectable?,
            errorMessageApi: ErrorMessageApi,
            sumoApi: SumoApi,
            authClient: Auth0Client?,
            stringResourceFormatter: StringResourceFormatter,
            requestConfiguration: RequestConfiguration,
            navigationEventType: NavigationEventType,
            portalLoginViewModel: Provider<out PortalLoginViewModel>,
            termsUpdateController: Provider<out TermsUpdateController>,
            userService: UserService,
        ): AuthComponent {
            val viewModels: Map<Class<*>, Provider<out ViewModel>> = mapOf(
                AuthNavViewModel::class.java to Provider { DefaultAuthNavViewModel(channelApi) },
                AbstractPinGate::class.java to Provider { DefaultWebViewModel(sumoApi) },
                PasswordEditViewModel::class.java to Provider {
                    DefaultFenlaRoViewModel(sumoApi, analytics, stringResourceFormatter)
                },
                PinViewModel::class.java to Provider {
                    DefaultForgotPasswordViewModel(sumoApi, analytics, stringResourceFormatter, Validators())
                },
                LoginViewModel::class.java to Provider {
                    DefaultPasswordEditViewModel(sumoApi, analytics, stringResourceFormatter, Validators())
                },
                UserEditViewModel::class.java to Provider {
                    app.user.edit2.UserEditViewModel(sumoApi, analytics, stringResourceFormatter, Validators())
                },
                ProfileViewModel::class.java to Provider {
                    parentalcontrol.ParentalControlViewModel(stringResourceFormatter, userService, sumoApi, analytics)
                },
                PortalLoginViewModel::class.java to portalLoginViewModel,
                TermsUpdateController::class.java to termsUpdateController,
            )
            val viewModelFactory = ViewModelFactory(viewModels)
            return AuthComponent(
                context.applicationContext,
                ViewModelAccessor(viewModelFactory),
                channelApi,
                analytics,
                profileSelectable,
                errorMessageApi,
                sumoApi,
                authClient,
                stringResourceFormatter,
                requestConfiguration,
                navigationEventType,
                viewModelFactory,
            )
        }
    }
}
