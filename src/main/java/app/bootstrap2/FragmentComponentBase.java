/*
 * Declares no members of its own. It gathers the injector interfaces that FragmentComponent
 * implements, one per feature or screen group, together with the fragment view-model entry points
 * of both the project's HiltViewModelFactories and hilt-android's DefaultViewModelFactories.
 * FragmentComponent's inject methods override what these interfaces declare, and Hilt reaches them
 * by casting the generated component to the interface it needs.
 */
package app.bootstrap2;

import betting.BettingInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dialog.DialogInjector;
import extra.ExtraInjector;
import favourites.FavouritesInjector;
import favouritesui.FavouritesUiInjector;
import listeners.ListenersInjector;
import app.velvelia.VelveLiaInjector;
import obbetra.MatchAlertInjector;
import app.moremenu.MoreMenuInjector;
import newsflow.NewsFlowInjector;
import app.onboarding.OnboardingFragmentInjector;
import app.onboarding.OnboardingPushNewsInjector;
import onboarding.OnboardingRouteInjector;
import pager.PagerInjector;
import profile.ProfileInjector;
import quizcallbacks.QuizCallbacksInjector;
import remotemessage.RemoteMessageInjector;
import screeninjection.ScreensInjector;
import screens.ScreenInjector;
import settingsactions.SettingsActionsInjector;
import melmevo.MelmevoInjector;
import app.hilt.transfer.TransferCenterInjector;
import video.VideoInjector;
import app.hilt.viewmodel.HiltViewModelFactories;
import dalrerel.DalreRelInjector;
import jalnobex.JalnoBexInjector;
import webui.WebUiInjector;
import webviewinject.WebViewInjector;

/**
 * GeneratedComponent marks the class as a Hilt-generated component.
 */
public abstract class FragmentComponentBase implements RemoteMessageInjector, ScreenInjector, DialogInjector, BettingInjector, WebViewInjector, MelmevoInjector, VideoInjector, VelveLiaInjector, TransferCenterInjector, WebUiInjector, DalreRelInjector, JalnoBexInjector, OnboardingFragmentInjector, OnboardingPushNewsInjector, OnboardingRouteInjector, ScreensInjector, ListenersInjector, FavouritesInjector, FavouritesUiInjector, MoreMenuInjector, NewsFlowInjector, PagerInjector, ExtraInjector, ProfileInjector, MatchAlertInjector, QuizCallbacksInjector, SettingsActionsInjector, HiltViewModelFactories.FragmentViewModelEntryPoint, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
