/*
 * Per-activity dependency component, created by SingletonComponent.ActivityBuilder over the
 * app-wide AppComponent, the retained SingletonComponent and one Activity. Its inject methods fill
 * the fields of the launcher, main, onboarding and sport modal activities from AppComponent
 * providers and factory methods. provideActivityHelper and provideRemoteConfigHelper build new
 * web-view helpers on every call, and FragmentComponent calls them too. View-model lookups pair a
 * fixed class-name set with a new ViewModelBuilder on each call, fragmentComponentBuilder hands
 * out FragmentComponents over this instance, and views cannot be injected.
 */
package app.bootstrap2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.HashMap;
import java.util.Map;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl;
import com.pridato.tv2.onboarding.OnboardingActivity;
import com.pridato.tv2.ui.launch.LauncherActivity;
import com.pridato.tv2.ui.main.MainActivity;
import com.pridato.tv2.ui.modal.SportModalWebActivity;
import com.pridato.tv2.util.FavouriteController;

import app.host.EventEmitter;
import app.host.SportTypeResolver;
import dagger.internal.Preconditions;
import app.obbetra.PushSubscriptionManager;
import network.api.NetworkStatusApi;
import app.prefs.AppPreferences;
import dialog.RemoteMessagePresenter;
import app.session2.ForceUpdateHandler;
import app.sport.SportRepository;
import app.tracking.TrackingController;
import app.hilt.viewmodel.HiltViewModelFactories;
import com.google.common.collect.ImmutableSet;
import app.webview.ExternalLinkHandler;
import app.webview.FullscreenVideoChromeClient;
import app.webview.WebViewHelper;

public final class ActivityComponent extends ActivityComponentBase implements dagger.hilt.android.components.ActivityComponent {
    /**
     * The activity this component serves; its class loader loads the view-model classes, and each
     * chrome client wraps it.
     */
    public final Activity activity;
    /**
     * App-wide component whose providers and factory methods supply the injected dependencies.
     */
    public final AppComponent appComponent;
    /**
     * Always this instance; it is passed to every FragmentComponent built here, so fragments reach
     * this activity's helpers.
     */
    public final ActivityComponent self;
    /**
     * Retained component that every ViewModelBuilder from getSavedStateComponent is built over.
     */
    public final SingletonComponent singletonComponent;

    /**
     * Called by SingletonComponent.ActivityBuilder.build, which has already rejected a null
     * activity.
     */
    public ActivityComponent(AppComponent appComponent, SingletonComponent singletonComponent, Activity activity) {
        this.self = this;
        this.appComponent = appComponent;
        this.singletonComponent = singletonComponent;
        this.activity = activity;
    }

    /**
     * Each call pairs the class-name list with a new SingletonComponent.ViewModelBuilder. FragmentComponent returns
     * this same result, so fragments resolve view models against the activity's list.
     */
    @Override
    public final HiltViewModelFactories.HiltViewModelFactoryState getFactoryState() {
        return new HiltViewModelFactories.HiltViewModelFactoryState(getViewModelClassNames(), getSavedStateComponent());
    }

    /**
     * hilt-android's default view-model factories ask for this: the view-model classes built here
     * (all others go to the delegate factory) and a new view-model component builder.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getSavedStateComponent());
    }

    /**
     * The classes of getViewModelClassNames, loaded by the activity's class loader.
     */
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // A new map on every call, keyed by class with TRUE as each value, holding one entry for
        // each name in getViewModelClassNames.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        for (String name : getViewModelClassNames()) {
            try {
                // Passing false loads each class through the activity's class loader without
                // running its static initializers.
                keys.put(Class.forName(name, false, activity.getClassLoader()), Boolean.TRUE);
            } catch (ClassNotFoundException e) {
                // One missing name fails the whole lookup, with that name in the message, instead
                // of leaving the view model to the delegate factory.
                throw new IllegalStateException("View model class missing: " + name, e);
            }
        }
        return keys;
    }

    /**
     * Hilt fragments get their component here: one FragmentComponent per fragment, over this
     * activity's component.
     */
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each build returns a new FragmentComponent, so every fragment gets its own component
        // over this shared activity component.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment is only null-checked, since getClass throws NullPointerException on
                // null; it is not kept.
                fragment.getClass();
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new FragmentComponent(appComponent, self);
            }
        };
    }

    /**
     * Provider results are cast to the field types, so a provider bound to another type fails here
     * with ClassCastException.
     */
    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        AppComponent appComponent1 = appComponent;
        mainActivity.sharedPreferences = appComponent1.createPreferences();
        mainActivity.remoteConfig = appComponent1.createRemoteConfigRepository();
        mainActivity.pushEventSubscriptionHandler = (PushSubscriptionManager) appComponent1.pushSubscriptionManagerProvider.get();
        mainActivity.networkStateApi = (NetworkStatusApi) appComponent1.networkStatusApiProvider.get();
        mainActivity.favouriteController = (FavouriteController) appComponent1.favouriteControllerProvider.get();
        mainActivity.eventEmitter = (EventEmitter) appComponent1.eventEmitterProvider.get();
        // createPreferences and createRemoteConfigRepository are called again instead of reusing
        // the values assigned above, so the resolver gets the results of its own calls.
        AppPreferences preferences = appComponent1.createPreferences();
        RemoteConfigRepositoryImpl remoteConfigRepository = appComponent1.createRemoteConfigRepository();
        // The repository is built directly from remote config.
        SportRepository sportRepository = new SportRepository(remoteConfigRepository);
        mainActivity.sportSelectorHelper = new SportTypeResolver(preferences, sportRepository);
        // The session graph comes from the static AppComponent.createSessionGraph, called once per
        // injection.
        mainActivity.authHandler = AppComponent.createSessionGraph(appComponent1);
        mainActivity.snowplowTrackingController = (TrackingController) appComponent1.trackingControllerProvider.get();
    }

    @Override
    public final void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) appComponent.firebaseMessagingProvider.get();
        onboardingActivity.getClass();
    }

    @Override
    public final void injectActivity(SportModalWebActivity sportModalWebActivity) {
        AppComponent appComponent1 = appComponent;
        sportModalWebActivity.authHandler = AppComponent.createSessionGraph(appComponent1);
        sportModalWebActivity.pushEventSubscriptionHandler = (PushSubscriptionManager) appComponent1.pushSubscriptionManagerProvider.get();
        // chromeClient and webHelper come from this component's own helper methods, and each call
        // builds a new object.
        sportModalWebActivity.chromeClient = provideActivityHelper();
        sportModalWebActivity.webHelper = provideRemoteConfigHelper();
        sportModalWebActivity.snowplowTracker = (TrackingController) appComponent1.trackingControllerProvider.get();
        sportModalWebActivity.remoteMessageDialogHandler = (RemoteMessagePresenter) appComponent1.remoteMessagePresenterProvider.get();
    }

    @Override
    public final void injectLauncherActivity(LauncherActivity launcherActivity) {
        // The application context from the context module, not the activity, is what the
        // force-update handler receives.
        Context context = (Context) appComponent.appContextModule.context;
        // Null check on the context before the remote-config repository is created.
        // provideRemoteConfigHelper keeps the same order.
        Preconditions.checkNotNullFromProvides(context);
        RemoteConfigRepositoryImpl createRemoteConfigRepository = appComponent.createRemoteConfigRepository();
        ForceUpdateHandler forceUpdateHandler = new ForceUpdateHandler(context, createRemoteConfigRepository);
        launcherActivity.forceUpdateHandler = forceUpdateHandler;
        launcherActivity.appSettings = appComponent.createPreferences();
    }

    @Override
    public final SingletonComponent.ViewModelBuilder getSavedStateComponent() {
        // A new builder on every call. Its build needs savedStateHandle and viewModelLifecycle set
        // first, or checkBuilderRequirement fails.
        return new SingletonComponent.ViewModelBuilder(appComponent, singletonComponent);
    }

    /**
     * hilt-android's HiltViewModelFactory (hiltViewModel() in the Compose web views) asks for the
     * same view-model component builder.
     */
    @Override
    public final SingletonComponent.ViewModelBuilder getViewModelComponentBuilder() {
        return getSavedStateComponent();
    }

    @Override
    public final ImmutableSet<String> getViewModelClassNames() {
        // This uses Guava's ImmutableSet.of overload that takes six elements plus an array for the
        // rest, and it keeps their order. A view model not named here is missing from
        // getViewModelKeys and getFactoryState, so neither factory path builds it through this
        // component.
        return ImmutableSet.of("com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingViewModel", "com.pridato.tv2.ui.chat.ChatViewModel", "com.pridato.tv2.ui.debugConfiguration.DebugConfigurationViewModel", "com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabViewModel", "com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebViewModel", "com.pridato.tv2.ui.launch.LaunchViewModel", new String[]{"com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel", "com.pridato.tv2.ui.main.MainViewModel", "com.pridato.tv2.ui.favourites.manage.ManageFavouritesViewModel", "com.pridato.tv2.ui.moremenu.MoreMenuViewModel", "com.pridato.tv2.ui.news.NewsViewModel", "com.pridato.tv2.onboarding.OnboardingViewModel", "com.pridato.tv2.ui.polls.PollsViewModel", "com.pridato.tv2.ui.quiz.QuizViewModel", "com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel", "com.pridato.tv2.feature.lorvolix.ui.savedReels.SavedReelsPageViewModel", "com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel", "com.pridato.tv2.ui.settings.SettingsViewModel", "com.pridato.tv2.ui.modal.SportModalWebViewModel", "com.pridato.tv2.feature.webview.melmevo.MelmevoWebViewViewModel", "com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterViewModel", "com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerViewModel", "com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel", "com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel", "com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCViewModel", "com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024ViewModel", "com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelViewModel", "com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexViewModel"});
    }

    /**
     * Each call wraps this component's activity in a new FullscreenVideoChromeClient. Fragments
     * call it through FragmentComponent, so their clients also wrap the hosting activity.
     */
    public final FullscreenVideoChromeClient provideActivityHelper() {
        return new FullscreenVideoChromeClient(activity);
    }

    public final WebViewHelper provideRemoteConfigHelper() {
        Context context = (Context) appComponent.appContextModule.context;
        Preconditions.checkNotNullFromProvides(context);
        RemoteConfigRepositoryImpl createRemoteConfigRepository = appComponent.createRemoteConfigRepository();
        // ExternalLinkHandler gets the repository from the first call and WebViewHelper gets
        // another from a second call. WebViewHelper also receives the result of the static
        // createRemoteConfigRepo and the event emitter.
        return new WebViewHelper(new ExternalLinkHandler(context, createRemoteConfigRepository), appComponent.createRemoteConfigRepository(), AppComponent.createRemoteConfigRepo(appComponent), (EventEmitter) appComponent.eventEmitterProvider.get());
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // The app injects no views, so there is no view component to build.
        return new ViewComponentBuilder() {
            @Override
            public ViewComponentBuilder view(View view) {
                // The view is only null-checked; nothing is stored.
                view.getClass();
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewComponent build() {
                // Every attempt to build a view component ends here, so a view that asks for one
                // fails at build.
                throw new IllegalStateException("No view of this app is injected");
            }
        };
    }
}
