package newsflow;

import com.pridato.tv2.ui.news.NewsFragment;

/**
 * Implemented by the fragment component. Each method is called at most once per fragment instance,
 * from the fragment's Hilt base on first attach.
 */
public interface NewsFlowInjector {
  void injectNewsFragment(NewsFragment newsFragment);
}
