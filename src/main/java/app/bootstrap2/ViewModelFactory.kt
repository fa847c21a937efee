/*
 * Supplies 28 view models through one object. Each provider field is a SwitchingProvider holding a
 * fixed index, and calling its get() runs the matching branch of a single when expression, which
 * gathers that view model's dependencies from the shared AppComponent. viewModelMap gathers the
 * providers under fully qualified class names, and getHiltViewModelMap turns those names into
 * Class keys. Two companion helpers build the WebViewHelper and PartnerJSBridge that several
 * web-backed view models take. Creating the factory builds no view model; a view model and its
 * wrapper objects are built only when a provider's get() is called.
 */
package app.bootstrap2

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import app.assetsearch.AssetSearch
import app.assetsearch.AssetsByQueryUseCase
import app.assetsearch.ClientHolder
import app.assetsearch.RepositoryHolder
import app.assetsearch.ServiceHolder
import app.assetsearch.SourceHolder
import app.authui.NavigationEventType
import app.data.api.ConfigProvider
import app.domain.repository.ChatSource
import app.data.api.SettingsSource
import app.host.EventEmitter
import app.host.SportTypeResolver
import app.host.TimeConstants
import app.live.api.MatchApi
import app.obbetra.PushSubscriptionManager
import app.matchdetails.GetLiveMatchUseCase
import app.matchdetails.GetMatchDetailsUrlUseCase
import app.notifications.ComponentBuilder
import app.notifications.ConfigRepositoryProvider
import app.notifications.ConfigRepositoryWrapper
import app.notifications.MeasurementLogger
import app.notifications.PollVoteMatcher
import app.notifications.PollsEventAdapter
import app.notifications.RemoteConfigHolder
import app.notifications.TokenRefreshFailureListener
import app.notifications.TopicSubscriptionFactory
import app.notifications.ValueHolder
import app.polls.PollResultMapper
import app.reels.paging.ReelsCategoryCache
import app.resources.StringResolver
import app.session.SessionStateWatcher
import app.melmevo.bridge.SportJSBridge
import app.melmevo.bridge.PartnerJSBridge
import app.tracking.TrackingController
import app.viewstate.ViewStateHolder
import app.webview.ExternalLinkHandler
import app.webview.WebViewCache
import app.webview.WebViewHelper
import dagger.hilt.android.internal.Contexts
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import auth.SubscriptionTokenStore
import com.google.common.collect.ImmutableMap
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel
import com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel
import com.pridato.tv2.feature.lorvolix.ui.savedReels.SavedReelsPageViewModel
import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerViewModel
import com.pridato.tv2.feature.webview.melmevo.MelmevoWebViewViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024ViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelViewModel
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexViewModel
import com.pridato.tv2.onboarding.OnboardingViewModel
import com.pridato.tv2.ui.chat.ChatViewModel
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationViewModel
import com.pridato.tv2.ui.favourites.manage.ManageFavouritesViewModel
import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel
import com.pridato.tv2.ui.launch.LaunchViewModel
import com.pridato.tv2.ui.main.MainViewModel
import com.pridato.tv2.ui.modal.SportModalWebViewModel
import com.pridato.tv2.ui.moremenu.MoreMenuViewModel
import com.pridato.tv2.ui.news.NewsViewModel
import com.pridato.tv2.ui.polls.PollsViewModel
import com.pridato.tv2.ui.quiz.QuizViewModel
import com.pridato.tv2.ui.settings.SettingsViewModel
import com.pridato.tv2.util.FavouriteController
import favourites.data.FavouriteReelsRepository
import javax.inject.Provider
import pollview.PollViewMapper
import dagger.internal.Preconditions
import appevents.AppEventDispatcher
import chat.ChatRepository
import moremenu.FavoriteMenuHandler
import repositories.PollRepository
import repositories.ChatSource as ActiveChatsSource
import reelsaving.SavedReelsManager
import remote.ReelsRemoteDataSource
import sdk.SdkSession
import app.sport.SportRepository
import tracing.Tracer

/**
 * Kotlin assigns the constructor property component before the field initializers below run. Each
 * provider therefore gets a factory whose component is already set, even though this is passed out
 * before construction ends. Because every provider also receives that same component, component
 * and factory.component inside get() are one object.
 */
class ViewModelFactory(val component: AppComponent, retainedComponent: SingletonComponent) : ViewModelComponentBase() {

    /**
     * The third argument picks the branch in SwitchingProvider.get, so it must equal the branch
     * that builds this field's type. The cast there is unchecked, so a mismatch surfaces only as a
     * ClassCastException where the result is used. Indexes run from 0 to 27 with no gaps.
     */
    internal val championsLeagueBettingProvider = SwitchingProvider<ChampionsLeagueBettingViewModel>(component, this, 0)

    val chatProvider = SwitchingProvider<ChatViewModel>(component, this, 1)

    internal val debugConfigurationProvider = SwitchingProvider<DebugConfigurationViewModel>(component, this, 2)

    val dynamicWebTabProvider = SwitchingProvider<DynamicWebTabViewModel>(component, this, 3)

    val genericWebProvider = SwitchingProvider<GenericWebViewModel>(component, this, 4)

    val launchProvider = SwitchingProvider<LaunchViewModel>(component, this, 5)

    val velveLiaProvider = SwitchingProvider<VelveLiaViewModel>(component, this, 6)

    val mainProvider = SwitchingProvider<MainViewModel>(component, this, 7)

    val manageFavouritesProvider = SwitchingProvider<ManageFavouritesViewModel>(component, this, 8)

    val moreMenuProvider = SwitchingProvider<MoreMenuViewModel>(component, this, 9)

    val newsProvider = SwitchingProvider<NewsViewModel>(component, this, 10)

    val onboardingProvider = SwitchingProvider<OnboardingViewModel>(component, this, 11)

    val pollsProvider = SwitchingProvider<PollsViewModel>(component, this, 12)

    val quizProvider = SwitchingProvider<QuizViewModel>(component, this, 13)

    val reelPreviewItemProvider = SwitchingProvider<ReelPreviewItemViewModel>(component, this, 14)

    val savedReelsPageProvider = SwitchingProvider<SavedReelsPageViewModel>(component, this, 15)

    val searchFavouritesProvider = SwitchingProvider<SearchFavouritesViewModel>(component, this, 16)

    val settingsProvider = SwitchingProvider<SettingsViewModel>(component, this, 17)

    val sportModalWebProvider = SwitchingProvider<SportModalWebViewModel>(component, this, 18)

    val melmevoWebViewProvider = SwitchingProvider<MelmevoWebViewViewModel>(component, this, 19)

    val transferCenterProvider = SwitchingProvider<TransferCenterViewModel>(component, this, 20)

    val videoPagerProvider = SwitchingProvider<VideoPagerViewModel>(component, this, 21)

    val lorvoLixPageProvider = SwitchingProvider<LorvoLixPageViewModel>(component, this, 22)

    val lorvoLixProvider = SwitchingProvider<LorvoLixViewModel>(component, this, 23)

    val webBiathlonWCProvider = SwitchingProvider<WebBiathlonWCViewModel>(component, this, 24)

    val webEuro2024Provider = SwitchingProvider<WebEuro2024ViewModel>(component, this, 25)

    val dalreRelProvider = SwitchingProvider<DalreRelViewModel>(component, this, 26)

    /**
     * Index 27 is the last branch. A new view model needs index 28, a new branch in get(), a map
     * entry in viewModelMap and a larger expected size.
     */
    val jalnoBexProvider = SwitchingProvider<JalnoBexViewModel>(component, this, 27)

    // Maps each view model class name to the provider that builds it.
    override fun viewModelMap(): ImmutableMap<String, Provider<*>> {
        // 28 is the number of providers declared above. Adding or removing a view model means
        // changing this number and the entry list together.
        val builder = ImmutableMap.builderWithExpectedSize<String, Provider<*>>(28)
        // Each key must be the exact name of the class its provider builds. getHiltViewModelMap
        // loads the class from this string, with initialization turned off, so a misspelt or moved
        // class makes building that map fail with ClassNotFoundException.
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingViewModel", championsLeagueBettingProvider)
        builder.put("com.pridato.tv2.ui.chat.ChatViewModel", chatProvider)
        builder.put("com.pridato.tv2.ui.debugConfiguration.DebugConfigurationViewModel", debugConfigurationProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabViewModel", dynamicWebTabProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebViewModel", genericWebProvider)
        builder.put("com.pridato.tv2.ui.launch.LaunchViewModel", launchProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel", velveLiaProvider)
        builder.put("com.pridato.tv2.ui.main.MainViewModel", mainProvider)
        builder.put("com.pridato.tv2.ui.favourites.manage.ManageFavouritesViewModel", manageFavouritesProvider)
        builder.put("com.pridato.tv2.ui.moremenu.MoreMenuViewModel", moreMenuProvider)
        builder.put("com.pridato.tv2.ui.news.NewsViewModel", newsProvider)
        builder.put("com.pridato.tv2.onboarding.OnboardingViewModel", onboardingProvider)
        builder.put("com.pridato.tv2.ui.polls.PollsViewModel", pollsProvider)
        builder.put("com.pridato.tv2.ui.quiz.QuizViewModel", quizProvider)
        builder.put("com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel", reelPreviewItemProvider)
        builder.put("com.pridato.tv2.feature.lorvolix.ui.savedReels.SavedReelsPageViewModel", savedReelsPageProvider)
        builder.put("com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel", searchFavouritesProvider)
        builder.put("com.pridato.tv2.ui.settings.SettingsViewModel", settingsProvider)
        builder.put("com.pridato.tv2.ui.modal.SportModalWebViewModel", sportModalWebProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.MelmevoWebViewViewModel", melmevoWebViewProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterViewModel", transferCenterProvider)
        builder.put("com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerViewModel", videoPagerProvider)
        builder.put("com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel", lorvoLixPageProvider)
        builder.put("com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel", lorvoLixProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCViewModel", webBiathlonWCProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024ViewModel", webEuro2024Provider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelViewModel", dalreRelProvider)
        builder.put("com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexViewModel", jalnoBexProvider)
        // buildOrThrow throws IllegalArgumentException if a key was put twice, so two providers
        // cannot claim one class. The map keeps insertion order. The expected size is only a
        // presize hint; a wrong count does not fail here.
        return builder.buildOrThrow()
    }

    /**
     * The same providers keyed by class, as hilt-android's HiltViewModelFactory looks them up.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        viewModelMap().entries.associate { (name, provider) ->
            Class.forName(name, false, javaClass.classLoader) to provider as Provider<ViewModel>
        }

    /** No view model here is built with assisted arguments. */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    // Builds the view model selected by index.
    class SwitchingProvider<T>(val component: AppComponent, val factory: ViewModelFactory, val index: Int) : Provider<T> {
        // Erasure means each as T below is not checked at runtime. The object built for the index
        // is returned whatever the provider's declared type argument is.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Every branch calls a constructor, so each get() yields a new view model, and new
            // wrapper objects such as SportRepository or ConfigRepositoryProvider. Values read
            // through the component's Lazy fields and create methods come from the component,
            // which decides any sharing. An index outside 0 to 27 reaches else and throws
            // AssertionError carrying that index.
            return when (index) {
                0 -> {
                    // createWebRepository and createRepository are companion extension functions
                    // called on factory, so they read factory.component and build a WebViewHelper
                    // and PartnerJSBridge for this instance alone.
                    ChampionsLeagueBettingViewModel(
                        AppComponent.createConfigRepositoryWrapper(component),
                        factory.createWebRepository(),
                        factory.createRepository(),
                        component.eventEmitterLazy.get() as EventEmitter
                    ) as T
                }
                1 -> {
                    ChatViewModel(
                        component.createRemoteConfigRepository()
                    ) as T
                }
                2 -> {
                    // Preferences are fetched before the context check, so createPreferences still
                    // runs when the context is null and the branch then throws.
                    val preferences = component.createPreferences()
                    val context: Context = factory.component.contextHolder.context
                    // checkNotNullFromProvides throws if the context is null, so neither
                    // ExternalLinkHandler nor the view model is built with a null context.
                    // Branches 6, 16 and 17 and createWebRepository use the same guard; branch 14
                    // checks the Application instead.
                    Preconditions.checkNotNullFromProvides(context)
                    DebugConfigurationViewModel(
                        preferences,
                        ExternalLinkHandler(
                            context,
                            factory.component.createRemoteConfigRepository()
                        )
                    ) as T
                }
                // The MeasurementLogger and the PollVoteMatcher each get their own
                // createRemoteConfigRepository() call. This view model also gets a WebViewHelper
                // and a JS bridge built just for it.
                3 -> {
                    DynamicWebTabViewModel(
                        component.remoteConfigHolderLazy.get() as RemoteConfigHolder,
                        MeasurementLogger(component.createRemoteConfigRepository()),
                        PollVoteMatcher(component.createRemoteConfigRepository()),
                        factory.createWebRepository(),
                        factory.createRepository(),
                        component.eventEmitterLazy.get() as EventEmitter
                    ) as T
                }
                // The last three arguments, WebViewHelper, PartnerJSBridge and EventEmitter in
                // that order, match the tails of branches 0, 3 and 27.
                4 -> {
                    GenericWebViewModel(
                        factory.createWebRepository(),
                        factory.createRepository(),
                        component.eventEmitterLazy.get() as EventEmitter
                    ) as T
                }
                // This branch and branch 17 each wrap the messaging instance in a new
                // SubscriptionTokenStore and TopicSubscriptionFactory, so the two view models
                // never share one factory object.
                5 -> {
                    LaunchViewModel(
                        component.createPreferences(),
                        TopicSubscriptionFactory(
                            SubscriptionTokenStore(component.messagingLazy.get() as FirebaseMessaging)
                        )
                    ) as T
                }
                6 -> {
                    val context: Context = component.contextHolder.context
                    Preconditions.checkNotNullFromProvides(context)
                    // Two separate SportRepository objects are built: one is passed directly, the
                    // other sits inside SportTypeResolver. Each has its own
                    // createRemoteConfigRepository() call. The eleven arguments are positional.
                    // SportJSBridge, the web helper and the partner bridge are all new for this
                    // instance.
                    VelveLiaViewModel(
                        context,
                        component.createPreferences(),
                        SportRepository(
                            component.createRemoteConfigRepository()
                        ),
                        SportTypeResolver(
                            factory.component.createPreferences(),
                            SportRepository(
                                factory.component.createRemoteConfigRepository()
                            )
                        ),
                        component.eventEmitterLazy.get() as EventEmitter,
                        SportJSBridge(),
                        factory.createRepository(),
                        component.sportsMapperLazy.get() as GetMatchDetailsUrlUseCase,
                        factory.createWebRepository(),
                        TokenRefreshFailureListener(component.createRemoteConfigRepository()),
                        GetLiveMatchUseCase(
                            factory.component.sportsRepositoryLazy.get() as MatchApi
                        )
                    ) as T
                }
                7 -> {
                    // Takes 15 positional arguments. ConfigRepositoryProvider appears as two
                    // separate instances, at positions 8 and 11, so dropping or swapping one
                    // shifts every later argument. createRemoteConfigRepository is called seven
                    // times here: once for each of six wrappers and once for the last argument.
                    MainViewModel(
                        component.sessionLazy.get() as SdkSession,
                        component.createPreferences(),
                        AppComponent.pollRepository(component),
                        TokenRefreshFailureListener(
                            component.firestoreApiLazy.get() as ChatSource
                        ),
                        AppComponent.createAuthHandler(component),
                        component.firebaseRemoteConfigLazy.get() as PushSubscriptionManager,
                        component.remoteConfigHolderLazy.get() as RemoteConfigHolder,
                        ConfigRepositoryProvider(
                            component.createRemoteConfigRepository()
                        ),
                        ConfigRepositoryWrapper(
                            component.createRemoteConfigRepository()
                        ),
                        ValueHolder(
                            component.createRemoteConfigRepository()
                        ),
                        ConfigRepositoryProvider(
                            component.createRemoteConfigRepository()
                        ),
                        AppComponent.createConfigRepositoryWrapper(component),
                        MeasurementLogger(
                            component.createRemoteConfigRepository()
                        ),
                        PollVoteMatcher(
                            component.createRemoteConfigRepository()
                        ),
                        component.createRemoteConfigRepository()
                    ) as T
                }
                8 -> {
                    // ManageFavouritesViewModel and SearchFavouritesViewModel in branch 16 both
                    // take favouritesApiRetrofitLazy cast to FavouriteController.
                    ManageFavouritesViewModel(
                        component.favouritesApiRetrofitLazy.get() as FavouriteController
                    ) as T
                }
                9 -> {
                    // ActiveChatsSource is the import alias for repositories.ChatSource, which
                    // keeps it apart from app.domain.repository.ChatSource. Here the former wraps
                    // a ChatService built around the latter, taken from firestoreApiLazy.
                    // PollRepository combines the component's poll repository with preferences,
                    // and ChatRepository takes no arguments.
                    MoreMenuViewModel(
                        component.sessionWatcherLazy.get() as SessionStateWatcher,
                        component.createRemoteConfigRepository(),
                        PollRepository(AppComponent.pollRepository(component), component.createPreferences()),
                        ChatRepository(),
                        AppEventDispatcher(component.eventEmitterLazy.get() as EventEmitter),
                        ActiveChatsSource(
                            ActiveChatsSource.ChatService(component.firestoreApiLazy.get() as ChatSource)
                        ),
                        FavoriteMenuHandler(
                            factory.component.createPreferences()
                        ),
                        component.trackingControllerLazy.get() as TrackingController
                    ) as T
                }
                10 -> {
                    // The MeasurementLogger here is built from firestoreDataSourceLazy cast to
                    // ConfigProvider, where branches 3 and 7 build it from a remote config
                    // repository.
                    NewsViewModel(
                        ConfigRepositoryProvider(
                            component.createRemoteConfigRepository()
                        ),
                        component.getAuthSession(),
                        component.sessionWatcherLazy.get() as SessionStateWatcher,
                        MeasurementLogger(
                            component.firestoreDataSourceLazy.get() as ConfigProvider
                        ),
                        component.createPreferences(),
                        factory.createRepository(),
                        component.eventEmitterLazy.get() as EventEmitter,
                        TokenRefreshFailureListener(
                            component.createRemoteConfigRepository()
                        )
                    ) as T
                }
                11 -> {
                    OnboardingViewModel(
                        component.createPreferences()
                    ) as T
                }
                12 -> {
                    // PollsViewModel and QuizViewModel in branch 13 draw on the same component
                    // values: session, poll repository, database instance, preferences, auth
                    // handler and tracking controller. They take them in different constructor
                    // orders, so arguments cannot be copied between the branches as they stand.
                    PollsViewModel(
                        component.databaseInstanceLazy.get() as FirebaseDatabase,
                        AppComponent.pollRepository(component),
                        PollViewMapper(),
                        component.createPreferences(),
                        component.timersConfigLazy.get() as TimeConstants,
                        component.trackingControllerLazy.get() as TrackingController,
                        PollsEventAdapter(
                            component.pollsRepositoryLazy.get() as SettingsSource
                        ),
                        component.sessionLazy.get() as SdkSession,
                        AppComponent.createAuthHandler(component)
                    ) as T
                }
                13 -> {
                    // Gets a new PollResultMapper where branch 12 gets a PollViewMapper. Its
                    // SettingsSource comes from firebaseAuthRepositoryLazy, while branch 12 passes
                    // pollsRepositoryLazy into PollsEventAdapter.
                    QuizViewModel(
                        component.sessionLazy.get() as SdkSession,
                        AppComponent.pollRepository(component),
                        component.databaseInstanceLazy.get() as FirebaseDatabase,
                        PollResultMapper(),
                        component.createPreferences(),
                        component.firebaseAuthRepositoryLazy.get() as SettingsSource,
                        AppComponent.createAuthHandler(component),
                        component.trackingControllerLazy.get() as TrackingController
                    ) as T
                }
                14 -> {
                    val sourceHolder = component.playServiceRepositoryImplLazy.get() as SourceHolder
                    // Contexts.getApplication takes the Application from the stored context.
                    // sourceHolder is fetched on the line before, so it is obtained even when the
                    // check below throws.
                    val application: Application = Contexts.getApplication(component.contextHolder.context)
                    Preconditions.checkNotNullFromProvides(application)
                    ReelPreviewItemViewModel(
                        sourceHolder,
                        application
                    ) as T
                }
                15 -> {
                    // watchHistoryLazy cast to FavouriteReelsRepository is also passed to branches
                    // 21 and 22 and to the SavedReelsManager in branch 23.
                    SavedReelsPageViewModel(
                        component.watchHistoryLazy.get() as FavouriteReelsRepository
                    ) as T
                }
                16 -> {
                    // The non-null provider wrapper is created before the context check, just as
                    // preferences are in branch 2.
                    val providerWrapper = AppComponent.createProviderNonNullWrapper(component)
                    val context: Context = component.contextHolder.context
                    Preconditions.checkNotNullFromProvides(context)
                    SearchFavouritesViewModel(
                        providerWrapper,
                        StringResolver(context),
                        component.favouritesApiRetrofitLazy.get() as FavouriteController,
                        component.sessionWatcherLazy.get() as SessionStateWatcher
                    ) as T
                }
                17 -> {
                    // Session, preferences and the subscription factory go into locals in this
                    // order before the context check. A null context therefore throws only after
                    // all three were obtained.
                    val session = component.sessionLazy.get() as SdkSession
                    val preferences = component.createPreferences()
                    val topicSubscriptionFactory = TopicSubscriptionFactory(
                        SubscriptionTokenStore(
                            component.messagingLazy.get() as FirebaseMessaging
                        )
                    )
                    val context: Context = component.contextHolder.context
                    Preconditions.checkNotNullFromProvides(context)
                    // AppUpdateManagerFactory.create builds a Play Core app update manager from
                    // the checked context for this view model.
                    SettingsViewModel(
                        session,
                        preferences,
                        topicSubscriptionFactory,
                        AppUpdateManagerFactory.create(context),
                        component.createRemoteConfigRepository(),
                        component.sessionWatcherLazy.get() as SessionStateWatcher,
                        component.getAuthSession()
                    ) as T
                }
                18 -> {
                    // Gets a new SportJSBridge and a new partner bridge, as branch 6 does, but no
                    // web helper.
                    SportModalWebViewModel(
                        SportJSBridge(),
                        factory.createRepository()
                    ) as T
                }
                19 -> {
                    // Besides its own web helper, takes reelsHistoryDaoLazy cast to WebViewCache
                    // and performanceInstanceLazy cast to Tracer.
                    MelmevoWebViewViewModel(
                        factory.createWebRepository(),
                        component.reelsHistoryDaoLazy.get() as WebViewCache,
                        component.performanceInstanceLazy.get() as Tracer
                    ) as T
                }
                20 -> {
                    // Its ConfigRepositoryWrapper is constructed directly. Branches 0 and 7
                    // instead obtain one from
                    // AppComponent.createConfigRepositoryWrapper(component).
                    TransferCenterViewModel(
                        factory.createWebRepository(),
                        ConfigRepositoryWrapper(
                            component.createRemoteConfigRepository()
                        )
                    ) as T
                }
                21 -> {
                    // This view model and branch 23 both take reelsHistoryDaoImplLazy cast to
                    // AssetSearch.
                    VideoPagerViewModel(
                        component.watchHistoryLazy.get() as FavouriteReelsRepository,
                        component.reelsHistoryDaoImplLazy.get() as AssetSearch,
                        component.reelsUseCaseLazy.get() as RepositoryHolder,
                        component.contentDiscoveryRepositoryImplLazy.get() as AssetsByQueryUseCase,
                        component.trackingControllerLazy.get() as TrackingController
                    ) as T
                }
                22 -> {
                    LorvoLixPageViewModel(
                        component.playServiceRepositoryImplLazy.get() as SourceHolder,
                        component.createRemoteConfigRepository(),
                        component.watchHistoryLazy.get() as FavouriteReelsRepository,
                        component.getAuthSession(),
                        component.pollsSessionLazy.get() as NavigationEventType,
                        component.trackingControllerLazy.get() as TrackingController
                    ) as T
                }
                23 -> {
                    // app.assetsearch.RemoteConfigHolder is written in full because the simple
                    // name RemoteConfigHolder is imported from app.notifications.
                    // SavedReelsManager and ViewStateHolder are built through factory.component,
                    // which is the same component as the one used on the other lines.
                    LorvoLixViewModel(
                        component.reelsHistoryDaoImplLazy.get() as AssetSearch,
                        component.reelsUseCaseImplLazy.get() as ClientHolder,
                        component.reelsCategoryCacheLazy.get() as ReelsCategoryCache,
                        component.createRemoteConfigRepository(),
                        component.createPreferences(),
                        component.reelsServiceLazy.get() as app.assetsearch.RemoteConfigHolder,
                        SavedReelsManager(
                            factory.component.watchHistoryLazy.get() as FavouriteReelsRepository,
                            factory.component.getAuthSession()
                        ),
                        component.reelsRemoteDataSourceLazy.get() as ReelsRemoteDataSource,
                        ViewStateHolder(factory.component.createPreferences()),
                        component.reelsServiceImplLazy.get() as ServiceHolder,
                        component.trackingControllerLazy.get() as TrackingController
                    ) as T
                }
                24 -> {
                    // Branches 24 to 26 each wrap a fresh remote config repository in a single
                    // holder. Only 24 and 25 also get a web helper.
                    WebBiathlonWCViewModel(
                        ValueHolder(
                            component.createRemoteConfigRepository()
                        ),
                        factory.createWebRepository()
                    ) as T
                }
                25 -> {
                    WebEuro2024ViewModel(
                        ConfigRepositoryProvider(
                            component.createRemoteConfigRepository()
                        ),
                        factory.createWebRepository()
                    ) as T
                }
                26 -> {
                    DalreRelViewModel(
                        ConfigRepositoryProvider(
                            component.createRemoteConfigRepository()
                        )
                    ) as T
                }
                27 -> {
                    // The repository is assigned to the builder before the builder reaches
                    // JalnoBexViewModel, so it is already set if the view model reads it during
                    // construction.
                    val remoteConfigRepository = component.createRemoteConfigRepository()
                    val componentBuilder = ComponentBuilder()
                    componentBuilder.remoteConfigRepository = remoteConfigRepository
                    JalnoBexViewModel(
                        componentBuilder,
                        factory.createWebRepository(),
                        factory.createRepository(),
                        component.eventEmitterLazy.get() as EventEmitter
                    ) as T
                }
                else -> throw AssertionError(index)
            }
        }
    }

    /**
     * Declaring the helpers as extensions on ViewModelFactory lets SwitchingProvider call them on
     * its factory reference, and they then read that factory's component.
     */
    companion object {
        /**
         * Used by branches 0, 3, 4, 6, 19, 20, 24, 25 and 27. Branch 2 builds its
         * ExternalLinkHandler by itself instead.
         */
        fun ViewModelFactory.createWebRepository(): WebViewHelper {
            val context: Context = component.contextHolder.context
            Preconditions.checkNotNullFromProvides(context)
            // createRemoteConfigRepository is called twice: one result goes into the link handler,
            // the other into the helper. The context is checked before either is built.
            val externalLinkHandler = ExternalLinkHandler(context, component.createRemoteConfigRepository())
            return WebViewHelper(
                externalLinkHandler,
                component.createRemoteConfigRepository(),
                AppComponent.createConfigRepositoryWrapper(component),
                component.eventEmitterLazy.get() as EventEmitter
            )
        }

        /**
         * Returns a new JS bridge (PartnerJSBridge, window.TV2JSBridge) on every call, built from the current auth session and the
         * shared tracking controller.
         */
        fun ViewModelFactory.createRepository(): PartnerJSBridge {
            // Used by branches 0, 3, 4, 6, 10, 18 and 27, so each of those view models gets its
            // own bridge instance.
            return PartnerJSBridge(
                component.getAuthSession(),
                component.trackingControllerLazy.get() as TrackingController
            )
        }
    }
}
