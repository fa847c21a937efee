/*
 * Launch screen that renders LaunchViewModel.uiState, checks remote config again on every resume,
 * runs onboarding for a result and then opens MainActivity, carrying a url extra over as a deep
 * link.
 */
package com.pridato.tv2.ui.launch

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.callbacks.LauncherResultHandler
import app.callbacks2.ResultCallback
import app.prefs.PrefsLazyFactory
import app.prefs.PreferenceStorage
import app.session2.ForceUpdateHandler
import app.session2.ForceUpdateSuccessListener
import app.ui.BaseActivity
import app.ui.ComposableContents
import com.pridato.tv2.onboarding.OnboardingActivity
import com.pridato.tv2.ui.main.MainActivity

class LauncherActivity : BaseActivity() {

    /**
     * viewModels returns a Lazy, so the model is created on first access to value, as in onCreate.
     */
    val viewModel = viewModels<LaunchViewModel>()

    /**
     * Registered at construction because result launchers must be registered before the activity
     * is started.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LauncherResultHandler(this))

    lateinit var appSettings : PreferenceStorage

    /**
     * Must be assigned before onResume, since reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var forceUpdateHandler: ForceUpdateHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observation follows this activity's lifecycle, so a state posted while stopped is
        // delivered on restart.
        viewModel.value.uiState.observe(this, ComposableContents(this))
    }

    override fun onResume() {
        super.onResume()
        val prefs = PrefsLazyFactory(this, 2)
        val configClient = forceUpdateHandler.configClient
        // One fetch: its success runs the update check, its failure continues with cached values.
        configClient
            .fetch()
            .addOnSuccessListener(ForceUpdateSuccessListener(forceUpdateHandler, this, prefs))
            .addOnFailureListener(ResultCallback(prefs, 2))
    }

    /** First start: runs onboarding; its result code comes back to LauncherResultHandler. */
    suspend fun prepareLaunch() {
        launcher.launch(Intent(this, OnboardingActivity::class.java))
    }

    fun openMainActivity() = startActivity(Intent(this@LauncherActivity, MainActivity::class.java).also { intent ->
        intent.action = Intent.ACTION_VIEW
        // When present, the url extra is parsed into the intent's data Uri; without it
        // MainActivity gets ACTION_VIEW with no data.
        if (this@LauncherActivity.intent.extras?.getString("url") != null) {
            intent.data = Uri.parse(this@LauncherActivity.intent.extras?.getString("url"))
        }
    })
}
