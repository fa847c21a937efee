package extra;

import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment;

/**
 * The fragment component's injector for the debug configuration screen.
 */
public interface ExtraInjector {
    void injectDebugConfigurationFragment(DebugConfigurationFragment fragment);
}
