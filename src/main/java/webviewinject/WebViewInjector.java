package webviewinject;

import com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebFragment;

/**
 * Implemented by the fragment component. Each method is called at most once per fragment instance,
 * from the fragment's Hilt base on first attach.
 */
public interface WebViewInjector {
  void injectGenericWebFragment(GenericWebFragment genericWebFragment);
}
