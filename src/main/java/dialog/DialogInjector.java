package dialog;

import app.ui.dialog.SportMessageDialog;

/**
 * The fragment component's injector for the sport message dialog.
 */
public interface DialogInjector {
    void injectSportMessageDialog(SportMessageDialog fragment);
}
