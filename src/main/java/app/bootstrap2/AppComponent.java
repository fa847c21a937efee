package app.bootstrap2;

import android.content.Context;
import android.app.Service;
import app.cms.CmsFrontApi;
import app.newsfeed.NewsFeedRepository;
import app.newsfeed.NewsFeedSource;
import com.pridato.tv2.MelmevoApplication;
import com.pridato.tv2.R;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import kotlinx.coroutines.CoroutineScopeKt;
import app.callbacks3.ChatRepository;
import app.callbacks3.FirestoreNewsBannerRepositoryImpl;
import app.webview.WebViewCache;
import app.callbacks3.FirebasePushRepository;
import app.notifications.SubscriptionManager;
import app.notifications.TopicHolder;
import app.obbetra.PushSubscriptionManager;
import app.resources.StringResolver;
import app.session2.NotificationsHelper;
import auth.SubscriptionTokenStore;
import network.api.NetworkStatusApi;

import app.callbacks3.FavouritesRepositoryImpl;
import app.callbacks3.PollRepository;
import app.polls.PollDocumentParser;
import app.polls.PollVoteParser;
import androidx.room.Room;

import app.assetsearch.AssetSearch;
import app.assetsearch.AssetsByQueryUseCase;
import app.assetsearch.ClientHolder;
import app.assetsearch.RepositoryHolder;
import app.assetsearch.ServiceHolder;
import app.callbacks3.ReelsHistoryRepositoryImpl;
import app.data.api.WatchHistoryDao;
import app.lorvolix.LorvoLixEntityMapper;
import favourites.data.FavouriteReelsRepositoryImpl;
import sdk.SdkSession;
import app.callbacks3.FirestoreInAppMessageRepository;
import app.host.EventEmitter;
import app.host.FirebaseDefaultConfig;
import app.host.TimeConstants;
import app.braderix.BraderixServices;
import app.config.RemoteConfigKey;
import app.live.api.MatchApi;
import app.live.api.MatchApiImpl;
import app.matchdetails.GetMatchDetailsUrlUseCase;
import app.notifications.ConfigRepositoryWrapper;
import app.notifications.ValueHolder;
import app.prefs.AppPreferences;
import app.reels.paging.ReelsCategoryCache;
import app.session2.CrashlyticsTree;
import app.tracking.SnowplowTracker;
import app.tracking.SnowplowTrackingController;
import app.tracking.TrackingController;
import app.authui.NavigationEventType;
import app.callbacks3.FirebaseAuthRepository;
import com.pridato.tv2.domain.entities.FirebaseAuthRequestEntity;
import com.pridato.tv2.domain.entities.FirebaseAuthResponseEntity;
import io.reactivex.rxjava3.core.Observable;
import app.cookie.CookieWriter;
import app.data.api.SettingsSource;
import app.notifications.PollsEventAdapter;
import app.notifications.ProviderNonNullWrapper;
import com.pridato.tv2.util.FavouriteController;
import app.remote.api.AuthApi;
import app.resources2.ContextStringProvider;
import app.session.SessionStateWatcher;
import app.session2.AuthHandler;
import app.sumo.AuthSettings;
import app.sumo.SumoAuthGraph;
import app.sumo.api.SumoApi;
import app.user.mapper.EditPasswordResponseMapper;
import app.user.mapper.GenderMapper;
import app.user.mapper.GenderMapperHolder;
import auth.usecases.UserLoginUseCase;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.firebase.auth.FirebaseAuth;
import net.melbetec.CookieJarImpl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import jsoncodec.JsonCodec;
import okhttp3.MediaType;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;
import session.ProcessForegroundKt;
import appcontext.AppContextModule;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl;
import com.pridato.tv2.data.room.SportDatabase;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dialog.RemoteMessagePresenter;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;
import performance.PerformanceRepository;
import repository.ContentDiscoveryRepositoryImpl;
import remote.ReelsRemoteDataSource;
import tracing.FirebaseTracer;

/**
 * The application-wide component (the role of Hilt's SingletonCImpl): app-wide singletons behind
 * memoised providers, and factory methods for what is built anew per request. Activity, fragment,
 * view-model and service components read their dependencies from here.
 */
public final class AppComponent extends ApplicationInjectorBase {
    public final AppContextModule appContextModule;
    /** The same module; the view-model and service components read the context through it. */
    public final AppContextModule contextHolder;

    /** The remote-config store, its defaults set once from FirebaseDefaultConfig. */
    public final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;
    /** One app-wide emitter: MainActivity collects what the other screens emit. */
    public final Provider<Object> eventEmitterProvider;
    public final Lazy<Object> eventEmitterLazy;
    public final Provider<Object> timeConstantsProvider;
    public final Lazy<Object> timersConfigLazy;
    /** The app's FirebaseMessaging (push topics and token); read only when first needed. */
    public final Provider<Object> firebaseMessagingProvider;
    public final Lazy<Object> messagingLazy;
    /** Performance traces: one tracer for the app, started by the Application. */
    public final Lazy<Object> performanceInstanceLazy;
    public final Provider<PerformanceRepository> performanceRepositoryProvider;
    /** The log tree that reports warnings and errors to crash reporting. */
    public final Provider<CrashlyticsTree> crashlyticsTreeProvider;
    /** The match repository over the results service, at the remote-config setting new_server_url_prod. */
    public final Lazy<MatchApi> sportsRepositoryLazy;
    /** The match-page URL use case over that repository. */
    public final Lazy<Object> sportsMapperLazy;
    /** The reels content API's services, at the remote-config setting reels_braderix_url. */
    public final Lazy<BraderixServices> braderixServicesLazy;
    /** The reels search use case over the content-discovery repository. */
    public final Lazy<Object> contentDiscoveryRepositoryImplLazy;
    /** The reels playback source over the playback repository. */
    public final Lazy<Object> playServiceRepositoryImplLazy;
    /** The app's Room database: the reels watch history (and the favourites' UI state). */
    public final Lazy<SportDatabase> sportDatabaseLazy;
    /** The reels watch history over that database. */
    public final Lazy<WatchHistoryDao> watchHistoryRepositoryLazy;
    /** The ids of the reels loaded in this session, shared by the reels paging sources. */
    public final Lazy<Object> reelsCategoryCacheLazy;
    /** The reels category search (paging over the content-discovery API, watch-history filter). */
    public final Lazy<Object> reelsHistoryDaoImplLazy;
    /** The content-discovery repository (curated reel lists). */
    public final Lazy<Object> reelsUseCaseLazy;
    /** The watch history, for saving opened reels. */
    public final Lazy<Object> reelsUseCaseImplLazy;
    /** The remote config, for the reel categories. */
    public final Lazy<Object> reelsServiceLazy;
    /** The watch history, for counting viewed reels. */
    public final Lazy<Object> reelsServiceImplLazy;
    /** The user's saved reels (Firestore, per session). */
    public final Lazy<Object> watchHistoryLazy;
    /** The auth-UI API, for the reel page's log-in prompt. */
    public final Lazy<Object> pollsSessionLazy;
    /** The one tracking controller: screen views and events go to the app's Snowplow tracker. */
    public final Provider<TrackingController> trackingControllerProvider;
    public final Lazy<TrackingController> trackingControllerLazy;
    /**
     * The in-app message presenter, one for the app: the Application loads the messages into it
     * and the screens show them through it.
     */
    public final Provider<Object> remoteMessagePresenterProvider;
    /** The realtime database (quiz and poll results). */
    public final Lazy<Object> databaseInstanceLazy;
    /**
     * The log-in/session graph (session manager, Auth0 client, platform user session, SumoApi,
     * auth UI), configured by AuthSettings.
     */
    public final Lazy<SumoAuthGraph> sumoAuthGraphLazy;
    /** The SDK session over the graph's libraries: started in the foreground, cleared in the background. */
    public final Lazy<Object> sessionLazy;
    /** The session-state watcher, attached to the graph's session manager. */
    public final Lazy<Object> sessionWatcherLazy;
    /** The auth-UI API (web log-in and log-out, account screens). */
    public final Provider<Object> navigationEventTypeProvider;
    /** Connectivity, from the graph's network library. */
    public final Provider<Object> networkStatusApiProvider;
    /** Device sign-in to Firebase through the sports back end (remote-config authorization_url). */
    public final Lazy<Object> firebaseAuthRepositoryLazy;
    /** Device sign-in to Firebase through the polls back end (remote-config authorization_polls_url). */
    public final Lazy<Object> pollsRepositoryLazy;
    /** The polls in Firestore: active/historical lists, running quiz, votes, seen/attended flags. */
    public final Provider<PollRepository> pollRepositoryProvider;
    /** The favourites back end (the sports API's /user and /search), at the setting new_server_url_prod. */
    public final Provider<Object> favouritesRepositoryProvider;
    /** The signed-in user's favourite teams and tournaments, one list for the app. */
    public final Provider<Object> favouriteControllerProvider;
    public final Lazy<Object> favouritesApiRetrofitLazy;
    /**
     * The match push subscriptions (the back end's schedule API and the device's FCM topics), one
     * for the app: the main screen, the modal web screen and the match-alert sheet share it.
     */
    public final Provider<Object> pushSubscriptionManagerProvider;
    /** The same push subscription manager, for the main view model. */
    public final Lazy<Object> firebaseRemoteConfigLazy;
    /** The active chats (Firestore prod/chat/active), for the main screen's and More menu's badge. */
    public final Lazy<Object> firestoreApiLazy;
    /** The bottom-tab variant over the remote config, for the event web tab and the main view model. */
    public final Lazy<Object> remoteConfigHolderLazy;
    /** The news tab's banner (Firestore), for the news view model. */
    public final Lazy<Object> firestoreDataSourceLazy;
    /** The web pages' cache settings over the remote config, for the web view model. */
    public final Lazy<Object> reelsHistoryDaoLazy;
    /** The reels screen's remote settings, refreshed on resume (remote.ReelsRemoteDataSource). */
    public final Lazy<Object> reelsRemoteDataSourceLazy;

    public AppComponent(AppContextModule appContextModule) {
        this.appContextModule = appContextModule;
        this.contextHolder = appContextModule;
        this.firebaseRemoteConfigProvider = DoubleCheck.provider((Provider<FirebaseRemoteConfig>) this::provideFirebaseRemoteConfig);
        this.eventEmitterProvider = DoubleCheck.provider((Provider<Object>) EventEmitter::new);
        this.eventEmitterLazy = DoubleCheck.lazy(eventEmitterProvider);
        this.timeConstantsProvider = DoubleCheck.provider((Provider<Object>) TimeConstants::new);
        this.timersConfigLazy = DoubleCheck.lazy(timeConstantsProvider);
        this.firebaseMessagingProvider = DoubleCheck.provider((Provider<Object>) FirebaseMessaging::getInstance);
        this.messagingLazy = DoubleCheck.lazy(firebaseMessagingProvider);
        this.performanceInstanceLazy = DoubleCheck.lazy((Provider<Object>) () -> new FirebaseTracer(FirebasePerformance.getInstance()));
        this.performanceRepositoryProvider = DoubleCheck.provider(
                (Provider<PerformanceRepository>) () -> new PerformanceRepository((FirebaseTracer) performanceInstanceLazy.get()));
        this.crashlyticsTreeProvider = DoubleCheck.provider(
                (Provider<CrashlyticsTree>) () -> new CrashlyticsTree(FirebaseCrashlytics.getInstance()));
        this.sportsRepositoryLazy = DoubleCheck.lazy((Provider<MatchApi>) () ->
                MatchApiImpl.create(createRemoteConfigRepository().getString(RemoteConfigKey.NEW_SERVER_URL_PROD)));
        this.sportsMapperLazy = DoubleCheck.lazy((Provider<Object>) () ->
                new GetMatchDetailsUrlUseCase(sportsRepositoryLazy.get()));
        this.braderixServicesLazy = DoubleCheck.lazy((Provider<BraderixServices>) () -> {
            RemoteConfigRepositoryImpl config = createRemoteConfigRepository();
            return new BraderixServices(config.getRemoteConfig().getString(BraderixServices.BASE_URL_SETTING), config);
        });
        this.contentDiscoveryRepositoryImplLazy = DoubleCheck.lazy((Provider<Object>) () ->
                braderixServicesLazy.get().createAssetsByQueryUseCase());
        this.playServiceRepositoryImplLazy = DoubleCheck.lazy((Provider<Object>) () ->
                braderixServicesLazy.get().createPlaybackSource());
        this.sportDatabaseLazy = DoubleCheck.lazy((Provider<SportDatabase>) () ->
                Room.databaseBuilder(appContextModule.context, SportDatabase.class, "sport_database").build());
        this.watchHistoryRepositoryLazy = DoubleCheck.lazy((Provider<WatchHistoryDao>) () ->
                new ReelsHistoryRepositoryImpl(sportDatabaseLazy.get().sportDao()));
        this.reelsCategoryCacheLazy = DoubleCheck.lazy((Provider<Object>) ReelsCategoryCache::new);
        this.reelsHistoryDaoImplLazy = DoubleCheck.lazy((Provider<Object>) () -> new AssetSearch(
                watchHistoryRepositoryLazy.get(),
                createRemoteConfigRepository(),
                (ReelsCategoryCache) reelsCategoryCacheLazy.get(),
                (AssetsByQueryUseCase) contentDiscoveryRepositoryImplLazy.get()));
        this.reelsUseCaseLazy = DoubleCheck.lazy((Provider<Object>) () ->
                new RepositoryHolder(new ContentDiscoveryRepositoryImpl(braderixServicesLazy.get().getContentDiscoveryApi())));
        this.reelsUseCaseImplLazy = DoubleCheck.lazy((Provider<Object>) () -> new ClientHolder(watchHistoryRepositoryLazy.get()));
        this.reelsServiceLazy = DoubleCheck.lazy((Provider<Object>) () ->
                new app.assetsearch.RemoteConfigHolder(createRemoteConfigRepository()));
        this.reelsServiceImplLazy = DoubleCheck.lazy((Provider<Object>) () -> new ServiceHolder(watchHistoryRepositoryLazy.get()));
        this.trackingControllerProvider = DoubleCheck.provider((Provider<TrackingController>) () ->
                new SnowplowTrackingController(new SnowplowTracker(appContextModule.context)));
        this.trackingControllerLazy = DoubleCheck.lazy(trackingControllerProvider);
        this.remoteMessagePresenterProvider = DoubleCheck.provider((Provider<Object>) () ->
                new RemoteMessagePresenter(
                        new ValueHolder(new FirestoreInAppMessageRepository(FirebaseFirestore.getInstance())),
                        createPreferences(),
                        appContextModule.context));
        this.databaseInstanceLazy = DoubleCheck.lazy((Provider<Object>) FirebaseDatabase::getInstance);
        this.sumoAuthGraphLazy = DoubleCheck.lazy((Provider<SumoAuthGraph>) this::provideSumoAuthGraph);
        this.sessionLazy = DoubleCheck.lazy((Provider<Object>) () -> sumoAuthGraphLazy.get().getSdkSession());
        // After sessionLazy: the saved reels are kept per session.
        this.watchHistoryLazy = DoubleCheck.lazy((Provider<Object>) () -> new FavouriteReelsRepositoryImpl(
                FirebaseFirestore.getInstance(), (SdkSession) sessionLazy.get(), new LorvoLixEntityMapper()));
        this.sessionWatcherLazy = DoubleCheck.lazy((Provider<Object>) () -> sumoAuthGraphLazy.get().getSessionWatcher());
        this.navigationEventTypeProvider = DoubleCheck.provider(
                (Provider<Object>) () -> sumoAuthGraphLazy.get().getNavigationEventType());
        this.pollsSessionLazy = DoubleCheck.lazy(navigationEventTypeProvider);
        this.networkStatusApiProvider = DoubleCheck.provider((Provider<Object>) () -> sumoAuthGraphLazy.get().getNetworkStatus());
        this.firebaseAuthRepositoryLazy = DoubleCheck.lazy((Provider<Object>) () ->
                provideFirebaseAuthRepository(RemoteConfigKey.AUTHORIZATION_URL));
        this.pollsRepositoryLazy = DoubleCheck.lazy((Provider<Object>) () ->
                provideFirebaseAuthRepository(RemoteConfigKey.AUTHORIZATION_POLLS_URL));
        this.pollRepositoryProvider = DoubleCheck.provider((Provider<PollRepository>) () ->
                new PollRepository(FirebaseFirestore.getInstance(), new PollDocumentParser(), new PollVoteParser()));
        this.favouritesRepositoryProvider = DoubleCheck.provider((Provider<Object>) () ->
                FavouritesRepositoryImpl.create(createRemoteConfigRepository().getString(RemoteConfigKey.NEW_SERVER_URL_PROD)));
        this.favouriteControllerProvider = DoubleCheck.provider((Provider<Object>) () ->
                new FavouriteController(
                        (SessionStateWatcher) sessionWatcherLazy.get(),
                        createProviderNonNullWrapper(this),
                        createSessionGraph(this)));
        this.favouritesApiRetrofitLazy = DoubleCheck.lazy(favouriteControllerProvider);
        this.pushSubscriptionManagerProvider = DoubleCheck.provider((Provider<Object>) () -> {
            Context context = appContextModule.context;
            FirebaseMessaging messaging = (FirebaseMessaging) firebaseMessagingProvider.get();
            return new PushSubscriptionManager(
                    createPreferences(),
                    new SubscriptionManager(
                            new FirebasePushRepository(FirebaseFirestore.getInstance(), messaging, FirebaseAuth.getInstance()),
                            new SubscriptionTokenStore(messaging)),
                    new TopicHolder((SettingsSource) firebaseAuthRepositoryLazy.get()),
                    new NotificationsHelper(context),
                    createSessionGraph(this),
                    (NetworkStatusApi) networkStatusApiProvider.get(),
                    new StringResolver(context));
        });
        this.firebaseRemoteConfigLazy = DoubleCheck.lazy(pushSubscriptionManagerProvider);
        this.firestoreApiLazy = DoubleCheck.lazy((Provider<Object>) () -> new ChatRepository(FirebaseFirestore.getInstance()));
        this.remoteConfigHolderLazy = DoubleCheck.lazy((Provider<Object>) () ->
                new app.notifications.RemoteConfigHolder(createRemoteConfigRepository()));
        this.firestoreDataSourceLazy = DoubleCheck.lazy((Provider<Object>) () ->
                new FirestoreNewsBannerRepositoryImpl(FirebaseFirestore.getInstance()));
        this.reelsHistoryDaoLazy = DoubleCheck.lazy((Provider<Object>) () -> new WebViewCache(createRemoteConfigRepository()));
        this.reelsRemoteDataSourceLazy = DoubleCheck.lazy((Provider<Object>) () ->
                new ReelsRemoteDataSource(firebaseRemoteConfigProvider.get()));
    }

    /**
     * Hilt fragments ask the application component whether the fragment getContext() fix is
     * disabled; no flag is set, so the fix stays on.
     */
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    private FirebaseRemoteConfig provideFirebaseRemoteConfig() {
        Context context = appContextModule.context;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance());
        remoteConfig.setDefaultsAsync(new FirebaseDefaultConfig(context).getDefaults());
        return remoteConfig;
    }

    /** A new preferences object per call; all of them read and write the same preference files. */
    public AppPreferences createPreferences() {
        return new AppPreferences(appContextModule.context);
    }

    /** A new repository per call, over the one app-wide FirebaseRemoteConfig. */
    public RemoteConfigRepositoryImpl createRemoteConfigRepository() {
        return new RemoteConfigRepositoryImpl(firebaseRemoteConfigProvider.get());
    }

    /** The web-tab settings over a new remote-config repository (one per call). */
    public static ConfigRepositoryWrapper createConfigRepositoryWrapper(AppComponent component) {
        return new ConfigRepositoryWrapper(component.createRemoteConfigRepository());
    }

    /** The same wrapper, for the web-view helper the activity component builds. */
    public static ConfigRepositoryWrapper createRemoteConfigRepo(AppComponent component) {
        return createConfigRepositoryWrapper(component);
    }

    private SumoAuthGraph provideSumoAuthGraph() {
        Context context = appContextModule.context;
        AuthSettings settings = AuthSettings.Companion.load(context);
        return new SumoAuthGraph(
                context,
                settings.auth0Config(context),
                settings.requestConfiguration(),
                new CookieJarImpl(context),
                ProcessForegroundKt.processForeground(ProcessLifecycleOwner::get),
                () -> createPreferences().getDeviceToken(),
                new ContextStringProvider(context),
                userService -> new UserLoginUseCase(
                        userService, new GenderMapperHolder(new GenderMapper()), new EditPasswordResponseMapper()));
    }

    /**
     * Firebase device sign-in over the back end's auth API at the URL set under urlKey. The URL is
     * read at the first request: the repository is built while the Application is injected, before
     * its start-up fetch has activated the settings.
     */
    private FirebaseAuthRepository provideFirebaseAuthRepository(RemoteConfigKey urlKey) {
        Lazy<AuthApi> retrofitApi = DoubleCheck.lazy((Provider<AuthApi>) () -> new Retrofit.Builder()
                .baseUrl(createRemoteConfigRepository().getString(urlKey))
                .addConverterFactory(KotlinSerializationConverterFactory.create(
                        new JsonCodec().getJson(), MediaType.get("application/json")))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(AuthApi.class));
        AuthApi api = new AuthApi() {
            @Override
            public Observable<FirebaseAuthResponseEntity> authorizeWithToken(String authToken, FirebaseAuthRequestEntity request) {
                return retrofitApi.get().authorizeWithToken(authToken, request);
            }

            @Override
            public Observable<FirebaseAuthResponseEntity> authorize(FirebaseAuthRequestEntity request) {
                return retrofitApi.get().authorize(request);
            }
        };
        return new FirebaseAuthRepository(api, FirebaseAuth.getInstance());
    }

    /** The log-in graph's platform session, as the host's view models and JS bridges read it. */
    public SumoApi getAuthSession() {
        return sumoAuthGraphLazy.get().getSumoApi();
    }

    /**
     * A new AuthHandler: re-authorises Firebase and polls when the log-in state changes, writes the
     * web log-in cookie, and sets the tracker's session id.
     */
    public static AuthHandler createSessionGraph(AppComponent component) {
        return new AuthHandler(
                component.getAuthSession(),
                (SessionStateWatcher) component.sessionWatcherLazy.get(),
                component.createPreferences(),
                (SettingsSource) component.firebaseAuthRepositoryLazy.get(),
                new PollsEventAdapter((SettingsSource) component.pollsRepositoryLazy.get()),
                (NavigationEventType) component.navigationEventTypeProvider.get(),
                component.trackingControllerProvider.get(),
                // The log-in cookie is for the web pages the app shows: the news site's origin.
                new CookieWriter(component.appContextModule.context.getString(R.string.index_url)));
    }

    /** The same AuthHandler, for the view models that take one. */
    public static AuthHandler createAuthHandler(AppComponent component) {
        return createSessionGraph(component);
    }

    /** The Firestore poll data source the poll and quiz view models read. */
    public static PollRepository pollRepository(AppComponent component) {
        return component.pollRepositoryProvider.get();
    }

    /** The favourites back end behind a provider that never hands out null. */
    public static ProviderNonNullWrapper createProviderNonNullWrapper(AppComponent component) {
        return new ProviderNonNullWrapper(component.favouritesRepositoryProvider);
    }

    /** Sets the Application's fields: the start-up work in MelmevoApplication.onCreate reads them. */
    @Override
    public void inject(MelmevoApplication application) {
        application.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
        application.applicationScope = CoroutineScopeKt.MainScope();
        application.preferenceStorage = createPreferences();
        application.crashlyticsTree = crashlyticsTreeProvider.get();
        application.networkStateApi = (NetworkStatusApi) networkStatusApiProvider.get();
        application.pushEventSubscriptionHandler = (PushSubscriptionManager) pushSubscriptionManagerProvider.get();
        application.remoteMessageDialogHandler = (RemoteMessagePresenter) remoteMessagePresenterProvider.get();
        application.dataSource = (SdkSession) sessionLazy.get();
        application.performanceRepository = performanceRepositoryProvider.get();
        application.tv2Snowplow = trackingControllerProvider.get();
        application.eventEmitter = (EventEmitter) eventEmitterProvider.get();
    }

    /** The home-screen widgets' news feed: the news site's CMS front page. */
    @Override
    public NewsFeedSource newsFeedSource() {
        CmsFrontApi api = new Retrofit.Builder()
                .baseUrl(appContextModule.context.getString(R.string.index_url))
                .addConverterFactory(KotlinSerializationConverterFactory.create(
                        new JsonCodec().getJson(), MediaType.get("application/json")))
                .build()
                .create(CmsFrontApi.class);
        return new NewsFeedRepository(api);
    }

    /** Each activity-retained scope gets its own SingletonComponent over this component. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new SingletonComponent(AppComponent.this);
            }
        };
    }

    /** Services (the live-score bubble, push messaging) are injected by a ServiceInjector. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceInjector(AppComponent.this);
            }
        };
    }
}
