/*
 * Declares the one call that injects a MelmevoApplication; GeneratedApplication makes it once,
 * before Application.onCreate.
 */
package app.bootstrap2;

import com.pridato.tv2.MelmevoApplication;

public interface AppInjector {
    void inject(MelmevoApplication melmevoApplication);
}
