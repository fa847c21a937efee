/*
 * Single injection method, cast to from the generated component, that fills a VelveLiaFragment.
 */
package app.velvelia;

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment;

public interface VelveLiaInjector {
  void injectVelveLiaFragment(VelveLiaFragment velveLiaFragment);
}
