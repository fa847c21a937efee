/*
 * Injection entry point the bubble service's generated component is cast to in onCreate.
 */
package app.livescore;

import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService;

public interface LivescoreBubbleInjector {

    void inject(LivescoreBubbleService livescoreBubbleService);
}
