package widget

import app.newsfeed.NewsFeedSource

/**
 * What the home-screen widgets take from the application's component.
 */
interface WidgetDependencies {
    fun newsFeedSource(): NewsFeedSource
}
