package dalrerel;

import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment;

/**
 * Implemented by the fragment component. Each method is called at most once per fragment instance,
 * from the fragment's Hilt base on first attach.
 */
public interface DalreRelInjector {
  void injectDalreRelFragment(DalreRelFragment dalreRelFragment);
}
