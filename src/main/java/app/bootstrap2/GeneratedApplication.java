package app.bootstrap2;

import android.app.Application;

import androidx.annotation.CallSuper;

import appcontext.AppContextModule;
import appmodules.AnalyticsModule;
import appmodules.ClockModule;
import appmodules.SchedulerModule;
import com.pridato.tv2.MelmevoApplication;
import dagger.hilt.internal.GeneratedComponentManager;
import config.ConfigModule;
import app.host.EmptyHolder;
import inject.DependencyLookup;
import json.JsonFormat;
import json.SharingStartedEager;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import app.resources.ShapeTokens;
import app.resources.SpacingTokens;
import app.resources.ThemeTokens;
import app.resources.TypographyTokens;
import app.json.ComponentHolder;
import serialization.JsonModule;
import serializer.SerializerModule;
import storage.StorageModule;

/**
 * Subclasses must be MelmevoApplication, because onCreate casts this to that type and throws
 * ClassCastException otherwise.
 */
public abstract class GeneratedApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Set before inject runs, so any second onCreate skips injection, including one reached during
     * injection.
     */
    public boolean injected = false;
    /**
     * AppComponent takes its modules by position. appContextModule is built first but passed
     * second, so keep this argument order in step with that constructor.
     */
    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        public final Object get() {
            // The module gets the Application itself, which is the Context ActivityComponent later
            // reads.
            AppContextModule appContextModule = new AppContextModule(GeneratedApplication.this);
            ThemeTokens themeTokens = new ThemeTokens();
            EmptyHolder emptyHolder = new EmptyHolder();
            ConfigModule configModule = new ConfigModule();
            DependencyLookup dependencyLookup = new DependencyLookup(1);
            SerializerModule serializerModule = new SerializerModule(7);
            StorageModule storageModule = new StorageModule();
            JsonModule jsonModule = new JsonModule();
            ComponentHolder componentHolderModule = new ComponentHolder(0);
            SpacingTokens spacingTokens = new SpacingTokens();
            ShapeTokens shapeTokens = new ShapeTokens();
            TypographyTokens typographyTokens = new TypographyTokens();
            AnalyticsModule analyticsModule = new AnalyticsModule(0);
            SchedulerModule schedulerModule = new SchedulerModule();
            ClockModule clockModule = new ClockModule(0);
            SharingStartedEager sharingStartedEager = new SharingStartedEager(0);
            JsonFormat jsonFormat = new JsonFormat();
            return new AppComponent(
                    themeTokens,
                    appContextModule,
                    emptyHolder,
                    configModule,
                    dependencyLookup,
                    serializerModule,
                    storageModule,
                    jsonModule,
                    componentHolderModule,
                    spacingTokens,
                    shapeTokens,
                    typographyTokens,
                    analyticsModule,
                    schedulerModule,
                    clockModule,
                    sharingStartedEager,
                    jsonFormat);
        }
    });

    @Override
    public final Object generatedComponent() {
        // Returns the component as Object. onCreate casts it to AppInjector, so that component
        // must implement it.
        return componentHolder.generatedComponent();
    }

    /**
     * Overrides must call super.onCreate, or the application is never injected.
     */
    @CallSuper
    @Override
    public void onCreate() {
        // inject only once, before the framework's onCreate runs
        if (!injected) {
            injected = true;
            ((AppInjector) componentHolder.generatedComponent()).inject((MelmevoApplication) this);
        }
        super.onCreate();
    }
}
