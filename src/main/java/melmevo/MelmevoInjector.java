package melmevo;

import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment;

/**
 * Implemented by the fragment component. Each method is called at most once per fragment instance,
 * from the fragment's Hilt base on first attach.
 */
public interface MelmevoInjector {
  void injectWebEuro2024Fragment(WebEuro2024Fragment webEuro2024Fragment);
}
