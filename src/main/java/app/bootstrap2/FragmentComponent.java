/*
 * Per-fragment dependency component, made by ActivityComponent.fragmentComponentBuilder over the
 * app-wide AppComponent and the hosting ActivityComponent. Its inject methods assign fragment and
 * dialog fields. App-wide services come from AppComponent providers and factory methods. The web
 * fragments also get a new WebViewHelper and FullscreenVideoChromeClient from the activity
 * component, so their chrome client wraps the hosting activity. View-model factory requests go
 * straight to the activity component, which builds new state on each call.
 */
package app.bootstrap2;

import app.authui.NavigationEventType;
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment;
import com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment;
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment;
import com.pridato.tv2.onboarding.OnboardingFragment;
import com.pridato.tv2.onboarding.OnboardingPushNewsFragment;
import com.pridato.tv2.ui.chat.ChatFragment;
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment;
import com.pridato.tv2.ui.favourites.manage.ManageFavouritesFragment;
import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment;
import com.pridato.tv2.ui.moremenu.MoreMenuFragment;
import com.pridato.tv2.ui.news.NewsFragment;
import com.pridato.tv2.ui.opinions.OpinionsFragment;
import com.pridato.tv2.ui.polls.PollsFragment;
import com.pridato.tv2.ui.quiz.QuizFragment;
import com.pridato.tv2.ui.settings.SettingsFragment;
import app.ui.dialog.SportMessageDialog;
import app.favourites.FavouritesMessageDialog;
import app.host.EventEmitter;
import app.host.TimeConstants;
import app.obbetra.MatchAlertSheet;
import app.obbetra.PushSubscriptionManager;
import dialog.RemoteMessageDialogFragment;
import dialog.RemoteMessagePresenter;
import app.tracking.TrackingController;
import app.hilt.viewmodel.HiltViewModelFactories;

public final class FragmentComponent extends FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent {
    /**
     * The hosting activity's component; it supplies the web helpers and the view-model factory
     * state.
     */
    public final ActivityComponent activityComponent;
    /**
     * App-wide component handed down by the activity component; most fields are filled from its
     * providers.
     */
    public final AppComponent appComponent;

    /**
     * Keeps no fragment reference, because the builder's fragment call discards the fragment.
     */
    public FragmentComponent(AppComponent appComponent, ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * Each call goes back to the activity component, which builds a new HiltViewModelFactoryState
     * and a new ViewModelBuilder every time.
     */
    @Override
    public final HiltViewModelFactories.HiltViewModelFactoryState getFactoryState() {
        return activityComponent.getFactoryState();
    }

    /** The same for hilt-android's default fragment factory: the activity's classes and builder. */
    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Every fragment injector in this class sets remoteMessageDialogHandler from the same
     * provider, while the dialog and sheet injectors at the end do not.
     */
    @Override
    public final void injectNewsFragment(NewsFragment newsFragment) {
        AppComponent appComponent1 = appComponent;
        newsFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        appComponent1.createPreferences();
        newsFragment.getClass();
        newsFragment.eventEmitter = (EventEmitter) appComponent1.eventEmitterProvider.get();
        // Field names here do not follow the types: tracker receives the NavigationEventType and
        // imageLoader the TrackingController.
        newsFragment.tracker = (NavigationEventType) appComponent1.navigationEventTypeProvider.get();
        // The activity component builds the web helper and the chrome client on each call, so this
        // fragment shares neither with other fragments.
        newsFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        newsFragment.chromeClient = activityComponent.provideActivityHelper();
        newsFragment.imageLoader = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectChampionsLeagueBettingFragment(ChampionsLeagueBettingFragment championsLeagueBettingFragment) {
        AppComponent appComponent1 = appComponent;
        championsLeagueBettingFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // This fragment gets the dialog presenter, a new web helper and a new chrome client, but
        // no tracker field is set.
        championsLeagueBettingFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        championsLeagueBettingFragment.chromeClient = activityComponent.provideActivityHelper();
        EventEmitter eventEmitter = (EventEmitter) appComponent1.eventEmitterProvider.get();
    }

    @Override
    public final void injectDalreRelFragment(DalreRelFragment dalreRelFragment) {
        // These are the same three fields as the other web fragments: dialog presenter, web helper
        // and chrome client from the activity component.
        dalreRelFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent.remoteMessagePresenterProvider.get();
        dalreRelFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        dalreRelFragment.chromeClient = activityComponent.provideActivityHelper();
    }

    @Override
    public final void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
        AppComponent appComponent1 = appComponent;
        // Onboarding fragments get only the dialog presenter and the TrackingController.
        onboardingFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        onboardingFragment.snowplowTrackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectLorvoLixFragment(LorvoLixFragment lorvoLixFragment) {
        AppComponent appComponent1 = appComponent;
        // settings is filled by createRemoteConfigRepository, and playbackController by the
        // EventEmitter provider.
        lorvoLixFragment.settings = appComponent1.createRemoteConfigRepository();
        lorvoLixFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        lorvoLixFragment.playbackController = (EventEmitter) appComponent1.eventEmitterProvider.get();
    }

    @Override
    public final void injectGenericWebFragment(GenericWebFragment genericWebFragment) {
        AppComponent appComponent1 = appComponent;
        genericWebFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // Besides the web helper and chrome client, the TrackingController goes to
        // snowplowTracker.
        genericWebFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        genericWebFragment.chromeClient = activityComponent.provideActivityHelper();
        EventEmitter eventEmitter = (EventEmitter) appComponent1.eventEmitterProvider.get();
        genericWebFragment.snowplowTracker = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectChatFragment(ChatFragment chatFragment) {
        AppComponent appComponent1 = appComponent;
        chatFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        appComponent1.createPreferences();
        chatFragment.getClass();
    }

    @Override
    public final void injectWebBiathlonWCFragment(WebBiathlonWCFragment webBiathlonWCFragment) {
        webBiathlonWCFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent.remoteMessagePresenterProvider.get();
        // This fragment gets the web helper and chrome client without a tracker, like
        // DalreRelFragment.
        webBiathlonWCFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        webBiathlonWCFragment.chromeClient = activityComponent.provideActivityHelper();
    }

    @Override
    public final void injectTransferCenterFragment(TransferCenterFragment transferCenterFragment) {
        transferCenterFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent.remoteMessagePresenterProvider.get();
        // TransferCenterFragment gets a chrome client but no web helper.
        transferCenterFragment.chromeClient = activityComponent.provideActivityHelper();
    }

    @Override
    public final void injectWebEuro2024Fragment(WebEuro2024Fragment webEuro2024Fragment) {
        AppComponent appComponent1 = appComponent;
        webEuro2024Fragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        webEuro2024Fragment.webHelper = activityComponent.provideRemoteConfigHelper();
        webEuro2024Fragment.chromeClient = activityComponent.provideActivityHelper();
        // eventTracker receives the EventEmitter.
        webEuro2024Fragment.eventTracker = (EventEmitter) appComponent1.eventEmitterProvider.get();
    }

    @Override
    public final void injectJalnoBexFragment(JalnoBexFragment jalnoBexFragment) {
        AppComponent appComponent1 = appComponent;
        jalnoBexFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        jalnoBexFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        jalnoBexFragment.chromeClient = activityComponent.provideActivityHelper();
        // pageHelper receives the TrackingController.
        jalnoBexFragment.pageHelper = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectMoreMenuFragment(MoreMenuFragment moreMenuFragment) {
        AppComponent appComponent1 = appComponent;
        moreMenuFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // authHandler receives the NavigationEventType here, not a session graph as in the
        // activities.
        moreMenuFragment.authHandler = (NavigationEventType) appComponent1.navigationEventTypeProvider.get();
    }

    @Override
    public final void injectOnboardingPushNews(OnboardingPushNewsFragment onboardingPushNewsFragment) {
        AppComponent appComponent1 = appComponent;
        // These are the same two fields as OnboardingFragment.
        onboardingPushNewsFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        onboardingPushNewsFragment.snowplowTrackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectPollsFragment(PollsFragment pollsFragment) {
        AppComponent appComponent1 = appComponent;
        pollsFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // authHandler comes from AppComponent.createSessionGraph, called once per injection, while
        // viewModelFactory below receives the NavigationEventType.
        pollsFragment.authHandler = AppComponent.createSessionGraph(appComponent1);
        TimeConstants timeConstants = (TimeConstants) appComponent1.timeConstantsProvider.get();
        pollsFragment.viewModelFactory = (NavigationEventType) appComponent1.navigationEventTypeProvider.get();
        pollsFragment.snowplowTrackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectQuizFragment(QuizFragment quizFragment) {
        AppComponent appComponent1 = appComponent;
        quizFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        quizFragment.snowplowTrackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectOpinionsFragment(OpinionsFragment opinionsFragment) {
        // OpinionsFragment receives only the dialog presenter.
        opinionsFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent.remoteMessagePresenterProvider.get();
    }

    @Override
    public final void injectDebugConfigurationFragment(DebugConfigurationFragment debugConfigurationFragment) {
        AppComponent appComponent1 = appComponent;
        debugConfigurationFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // viewModelFactory receives the EventEmitter, and tracker receives the
        // NavigationEventType.
        debugConfigurationFragment.viewModelFactory = (EventEmitter) appComponent1.eventEmitterProvider.get();
        debugConfigurationFragment.tracker = (NavigationEventType) appComponent1.navigationEventTypeProvider.get();
    }

    @Override
    public final void injectDynamicWebTabFragment(DynamicWebTabFragment dynamicWebTabFragment) {
        AppComponent appComponent1 = appComponent;
        dynamicWebTabFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // Wired the same way as GenericWebFragment: web helper, chrome client and snowplowTracker.
        dynamicWebTabFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        dynamicWebTabFragment.chromeClient = activityComponent.provideActivityHelper();
        EventEmitter eventEmitter = (EventEmitter) appComponent1.eventEmitterProvider.get();
        dynamicWebTabFragment.snowplowTracker = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectSearchFavouritesFragment(SearchFavouritesFragment searchFavouritesFragment) {
        AppComponent appComponent1 = appComponent;
        searchFavouritesFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // Gets the same dialog presenter and tracker pair as the onboarding and quiz fragments.
        searchFavouritesFragment.snowplowTrackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectSettingsFragment(SettingsFragment settingsFragment) {
        AppComponent appComponent1 = appComponent;
        settingsFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // navController receives the NavigationEventType, and sharedPreferenceStorage gets the
        // result of its own createPreferences call.
        settingsFragment.navController = (NavigationEventType) appComponent1.navigationEventTypeProvider.get();
        appComponent1.createRemoteConfigRepository();
        settingsFragment.getClass();
        settingsFragment.sharedPreferenceStorage = appComponent1.createPreferences();
        settingsFragment.snowplowTrackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectVelveLiaFragment(VelveLiaFragment velveLiaFragment) {
        AppComponent appComponent1 = appComponent;
        velveLiaFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        // VelveLiaFragment gets a web helper but no chrome client.
        velveLiaFragment.webHelper = activityComponent.provideRemoteConfigHelper();
        // VelveLiaFragment gets the TrackingController in a field named tracker, unlike the
        // snowplowTracker fields of other web fragments.
        velveLiaFragment.tracker = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectManageFavouritesFragment(ManageFavouritesFragment manageFavouritesFragment) {
        AppComponent appComponent1 = appComponent;
        manageFavouritesFragment.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
        manageFavouritesFragment.trackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    /**
     * From here down, dialogs and sheets are injected without the dialog presenter, and each gets
     * a single field.
     */
    @Override
    public final void injectFavouritesMessageDialog(FavouritesMessageDialog favouritesMessageDialog) {
        // authUiApi receives the NavigationEventType.
        favouritesMessageDialog.authUiApi = (NavigationEventType) appComponent.navigationEventTypeProvider.get();
    }

    @Override
    public final void injectSportMessageDialog(SportMessageDialog sportMessageDialog) {
        sportMessageDialog.snowplowTracker = (TrackingController) appComponent.trackingControllerProvider.get();
    }

    @Override
    public final void injectMatchAlertSheet(MatchAlertSheet matchAlertSheet) {
        // The sheet gets the push subscription manager, as MainActivity and SportModalWebActivity
        // do.
        matchAlertSheet.pushEventSubscriptionHandler = (PushSubscriptionManager) appComponent.pushSubscriptionManagerProvider.get();
    }

    @Override
    public final void injectRemoteMessageDialogFragment(RemoteMessageDialogFragment remoteMessageDialogFragment) {
        // The remote-message dialog itself receives only the EventEmitter.
        remoteMessageDialogFragment.eventEmitter = (EventEmitter) appComponent.eventEmitterProvider.get();
    }
}
