package betting;

import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment;

/**
 * Implemented by the fragment component. Each method is called at most once per fragment instance,
 * from the fragment's Hilt base on first attach.
 */
public interface BettingInjector {
  void injectChampionsLeagueBettingFragment(ChampionsLeagueBettingFragment championsLeagueBettingFragment);
}
