package obbetra;

import app.obbetra.MatchAlertSheet;

/**
 * The fragment component's injector for the match-alert sheet.
 */
public interface MatchAlertInjector {
    void injectMatchAlertSheet(MatchAlertSheet fragment);
}
