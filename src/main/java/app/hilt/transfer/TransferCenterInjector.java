/*
 * Single injection method, cast to from the generated component, that fills a
 * TransferCenterFragment.
 */
package app.hilt.transfer;

import com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterFragment;

public interface TransferCenterInjector {
  void injectTransferCenterFragment(TransferCenterFragment transferCenterFragment);
}
