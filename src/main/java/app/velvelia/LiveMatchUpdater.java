/*
 * Holds a live match and a switch given at construction, so a state holder can apply them later to
 * whatever view state it currently has.
 */
package app.velvelia;

import com.pridato.tv2.network.domain.entity.LiveMatchEntity;

import kotlin.jvm.functions.Function1;

/**
 * State update: returns a copy of the given VelveLiaViewState with the last flag recomputed.
 */
public final class LiveMatchUpdater implements Function1<VelveLiaViewState, VelveLiaViewState> {

  public final LiveMatchEntity liveMatch;

  public final boolean includeActive;

  public LiveMatchUpdater(LiveMatchEntity liveMatch, boolean includeActive) {
    this.liveMatch = liveMatch;
    this.includeActive = includeActive;
  }

  @Override
  public final VelveLiaViewState invoke(VelveLiaViewState $this$copy) {
    // The six other fields are copied through their getters; the last argument is true only if the
    // match is not finished and includeActive is set, so an unfinished match with includeActive
    // false gives false.
    return $this$copy.copy($this$copy.getSportTypes(), $this$copy.getSelectedSportType(), $this$copy.getBaseUrl(),
        $this$copy.getIdForPush(), $this$copy.getToolbarTitle(), $this$copy.isFantasyBtnEnabled(),
        liveMatch.isNotFinished() && includeActive);
  }
}
