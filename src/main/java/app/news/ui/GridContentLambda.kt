package app.news.ui

import app.widget2.GridBuilder

/**
 * The content of a widget grid: adds its items to the builder.
 */
typealias GridContentLambda = GridBuilder.() -> Unit
