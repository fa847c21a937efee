/*
 * Hosts the log-in screens in an activity. attachBaseContext takes every injected member from the
 * log-in graph first, so they are set before onCreate runs. onCreate then wires AuthNavViewModel,
 * binds the toolbar layout by hand and resolves the destination given in the intent extras.
 * showFragment keeps the toolbar, home icon and close item in step with whichever screen is shown.
 * The state it keeps in closeIconVisible and homeIconResId is internal and open to other classes
 * in the module. finishWithSuccess reports RESULT_OK and a finished event before closing.
 */
package no.tv2.android.lib.authui

import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.authui.AuthFlowResultEvent
import app.authui.AuthHost
import app.authui.AuthMenuProvider
import app.authui.AuthNavViewModel
import app.authui.AuthScreen
import app.authui.BackStackChangeListener
import app.authui.NavigationEventObserver
import app.authui.NavigationResultObserver
import app.authui.SendAbortEventAction
import app.channel.ResultState
import dagger.android.DispatchingAndroidInjector
import debounce.AbortOnBackPressedCallback
import dagger.android.HasAndroidInjector
import app.navigation.FragmentReplaceAction
import app.navigation.NavHost
import app.navigation.Navigator as NavigationResolver
import app.resource.StringResourceFormatter
import app.ui.binding.ToolbarLayoutBinding
import app.viewmodel.ViewModelFactory
import app.sumo.SumoAuthGraph
import com.pridato.tv2.R

class SumoAuthActivity : AppCompatActivity(), HasAndroidInjector, AuthHost,
    NavHost {

    lateinit var dispatchingAndroidFragmentInjector: DispatchingAndroidInjector<Any>
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var navigationResolver: NavigationResolver
    var tracker: Analytics? = null
    lateinit var stringResourceFormatter: StringResourceFormatter
    private lateinit var binding: ToolbarLayoutBinding
    internal lateinit var authViewModel: AuthNavViewModel
    /**
     * Stays null until something outside this class assigns it, and every use goes through ?., so
     * until then changes are kept only in closeIconVisible and homeIconResId.
     */
    internal var closeMenuItem: MenuItem? = null
    internal var closeIconVisible: Boolean = true
    /**
     * The default home icon is the close icon; showFragment goes back to it for any fragment that
     * is not an AuthScreen.
     */
    internal var homeIconResId: Int = R.drawable.tv2_sumo_library_ic_close_24dp

    override fun androidInjector(): DispatchingAndroidInjector<Any> = dispatchingAndroidFragmentInjector

    /**
     * authComponent() throws if the app's log-in graph (SumoAuthGraph) is not built yet.
     */
    override fun attachBaseContext(newBase: Context) {
        // Members are taken from the log-in graph's auth component before the context is attached
        val component = SumoAuthGraph.authComponent()
        dispatchingAndroidFragmentInjector = component.androidInjector()
        viewModelFactory = component.viewModelFactory()
        navigationResolver = NavigationResolver(component.analytics, component.navigationConfig)
        stringResourceFormatter = component.stringResourceFormatter
        tracker = component.analytics
        super.attachBaseContext(newBase)
    }

    /**
     * Only the menu item changes, not closeIconVisible, so the next showFragment call replaces
     * this setting.
     */
    internal fun handleCloseIconVisibility(isVisible: Boolean) {
        closeMenuItem?.isVisible = isVisible
    }

    override fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
    }

    /**
     * With no extras or no "url" key this gives an empty string, never null.
     */
    override val url: String
        get() = intent.extras?.getString("url") ?: ""

    /**
     * An AuthScreen chooses the close icon, the up arrow, the home icon and the title. Any other
     * fragment gets the close icon, the up arrow and the default icon. For example,
     * toolbarTitleResId 0 clears the title instead of calling getString(0).
     */
    override fun showFragment(fragment: Fragment) {
        if (fragment is AuthScreen) {
            closeIconVisible = fragment.shouldShowCloseIcon
            closeMenuItem?.isVisible = closeIconVisible

            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(fragment.isHomeIconVisible)
                setLogo(null)
            }
            homeIconResId = fragment.homeIconResId
            val titleResource = fragment.toolbarTitleResId
            setToolbarTitle(if (titleResource == 0) "" else getString(titleResource))
            // Has the options menu rebuilt, so it picks up the new close and icon state.
            invalidateOptionsMenu()
        } else {
            closeIconVisible = true
            closeMenuItem?.isVisible = closeIconVisible

            supportActionBar?.apply {
                setLogo(null)
                setDisplayHomeAsUpEnabled(true)
            }
            homeIconResId = R.drawable.tv2_sumo_library_ic_close_24dp
        }
        // Runs in both branches, after homeIconResId has been set for this fragment.
        closeMenuItem?.setIcon(homeIconResId)
    }

    /**
     * The action is given the new transaction and returns the one to commit. commit() schedules
     * the change; it does not apply it at once.
     */
    override fun applyFragmentTransaction(action: FragmentReplaceAction) {
        supportFragmentManager.beginTransaction()
            .let(action)
            .commit()
    }

    /**
     * Every fragment in the support manager gets the result, not only the one that made the
     * request, and it gets it before the activity's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authViewModel = ViewModelProvider(this, viewModelFactory)[AuthNavViewModel::class.java]
        // The started event is sent on every onCreate, recreation included, because it is not
        // guarded by savedInstanceState.
        authViewModel.sendEvent(AuthFlowResultEvent(ResultState.StartedState))
        authViewModel.authState.observe(this, NavigationEventObserver(this))
        authViewModel.navEvents.observe(this, NavigationResultObserver(this))

        // The layout is bound by hand; a missing required child view fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_sumo_auth, null, false)
        // missingId names the lookup that failed: the container is checked first, then the
        // toolbar. For example, if the container is found but the toolbar is not, missingId is
        // R.id.toolbar and the exception carries that resource name.
        var missingId = R.id.fragment_container
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container) != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                val layout = view as FrameLayout
                binding = ToolbarLayoutBinding(layout, toolbar)
                setContentView(layout)

                setSupportActionBar(binding.toolbar)
                supportActionBar?.apply {
                    title = null
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(R.drawable.tv2_sumo_library_ic_back_24dp)
                }

                // Runs only on a fresh start; after recreation savedInstanceState is non-null and
                // no destination is resolved again.
                if (savedInstanceState == null) navigateToDestination(intent)

                supportFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(this))

                // Registered with this activity as lifecycle owner, so the back callback is
                // removed when the activity is destroyed.
                onBackPressedDispatcher.addCallback(this, AbortOnBackPressedCallback(SendAbortEventAction(this), this))

                addMenuProvider(AuthMenuProvider(this))
                return
            }
        }
        // Reached only when one of the two required views was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Resolves the new intent's destination as well; it throws if that intent has no extras.
        navigateToDestination(intent)
    }

    /**
     * A missing destination key gives getInt's default of 0. Because the elvis covers the whole
     * let, it throws both when the extras are null and when resolveNavigationRequest returns null.
     */
    private fun navigateToDestination(intent: Intent?) = intent?.extras?.let {
        navigationResolver.resolveNavigationRequest(
            navActivity = this,
            code = it.getInt("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION"),
            parcelable = it.getParcelable("parcel")
        )
    } ?: throw IllegalArgumentException(
        "Missing extras defined destination. Call SumoAuth, not SumoAuthActivity directly."
    )

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * The result is set before finish() so that the caller receives RESULT_OK.
     */
    internal fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        authViewModel.sendEvent(AuthFlowResultEvent(ResultState.FinishedState))
        finish()
    }
}
