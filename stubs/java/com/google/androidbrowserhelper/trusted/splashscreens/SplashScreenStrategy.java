/*
 * Stand-in for Android Browser Helper's splash-screen strategy type (see TwaLauncher): the Auth0
 * SDK passes none, so it has no members here.
 */
package com.google.androidbrowserhelper.trusted.splashscreens;

public interface SplashScreenStrategy {
}
