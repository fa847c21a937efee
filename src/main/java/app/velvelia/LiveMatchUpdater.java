package app.velvelia;

import com.pridato.tv2.network.domain.entity.LiveMatchEntity;

import lambdas.Function1;

/**
 * State update: returns a copy of the given VelveLiaViewState with the last flag recomputed.
 */
public final class LiveMatchUpdater implements Function1 {

  public final LiveMatchEntity liveMatch;

  public final boolean includeActive;

  public LiveMatchUpdater(LiveMatchEntity liveMatch, boolean includeActive) {
    this.liveMatch = liveMatch;
    this.includeActive = includeActive;
  }

  @Override
  public final Object invoke(Object obj) {
    VelveLiaViewState $this$copy = (VelveLiaViewState) obj;
    // The flag is true only when the match is not finished and includeActive is set.
    return VelveLiaViewState.copy($this$copy, null, null, null, null, null, false, liveMatch.isNotFinished() && includeActive, 63);
  }
}
