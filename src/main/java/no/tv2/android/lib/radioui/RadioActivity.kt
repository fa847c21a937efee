/*
 * Hosts the radio screen. attachBaseContext takes the injector and string provider from the shared
 * radio component and wraps the base context with the provider before any resources load. onCreate
 * applies the configured theme, inflates a frame layout and, on a first create only, adds a
 * RadioFragment that carries the resolved config.
 */
package no.tv2.android.lib.radioui

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.pridato.tv2.R
import configresolver.RadioConfigResolver
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import wr.RadioComponentImpl
import rr.RadioComponentHolder
import radioscreen.RadioFragment
import strings.StringProvider
import java.util.Objects

public class RadioActivity : AppCompatActivity(), HasAndroidInjector {

  companion object {}

  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  lateinit var stringProvider: StringProvider

  /**
   * attachBaseContext runs before onCreate, so RadioComponentHolder must already hold its
   * component when the activity starts; the cast throws if it holds another implementation.
   */
  override fun attachBaseContext(newBase: Context) {
    val component = RadioComponentHolder.component as RadioComponentImpl
    androidInjector = component.dispatchingAndroidInjector()
    stringProvider = component.stringProvider
    lateinit var contextWithDynamicStrings: Context
    contextWithDynamicStrings = stringProvider.wrapContext(newBase)
    // Handing the wrapped context to super sends every resource lookup this activity makes through
    // the provider's wrapper.
    super.attachBaseContext(contextWithDynamicStrings)
  }

  override fun androidInjector(): AndroidInjector<Any> {
    return androidInjector
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val themeResId = RadioConfigResolver.resolve(this).themeRes
    // A themeRes of 0 means none is configured, so the manifest theme stays; setTheme has to come
    // before super.onCreate for the views to pick it up.
    if (themeResId != 0) {
      setTheme(themeResId)
    }
    super.onCreate(savedInstanceState)
    val rootView = layoutInflater.inflate(R.layout.activity_radio, null, false)
    Objects.requireNonNull(rootView, "rootView")
    setContentView(rootView as FrameLayout)

    // After recreation the fragment manager restores the fragment itself, so adding it again would
    // stack a second copy.
    if (savedInstanceState == null) {
      val transaction = supportFragmentManager.beginTransaction()
      val radioConfig = RadioConfigResolver.resolve(this)
      val fragment = RadioFragment()
      fragment.arguments = Bundle(1).apply { putParcelable("parcel", radioConfig) }
      transaction.add(R.id.fragment_container, fragment).commit()
    }
  }
}
