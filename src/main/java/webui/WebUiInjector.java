package webui;

import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCFragment;

/**
 * Implemented by the fragment component. Each method is called at most once per fragment instance,
 * from the fragment's Hilt base on first attach.
 */
public interface WebUiInjector {
  void injectWebBiathlonWCFragment(WebBiathlonWCFragment webBiathlonWCFragment);

  void injectDynamicWebTabFragment(DynamicWebTabFragment dynamicWebTabFragment);
}
