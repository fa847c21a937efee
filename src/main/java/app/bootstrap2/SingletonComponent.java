package app.bootstrap2;

import builders.ViewModelComponentBuilder;
import inject.Providers;
import inject.SupplierAdapter;
import inject.ValueProvider;
import lifecycle.ActivityRetainedLifecycle;
import provider.Supplier;
import app.hilt.viewmodel.ViewModelCloseables;

public final class SingletonComponent extends SingletonComponentBase {
    public final AppComponent appComponent;
    public final ValueProvider activityRetainedLifecycle;
    public final SingletonComponent self;

    public SingletonComponent(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // StoreProvider builds a new ViewModelCloseables on every get. Whether later gets reuse
        // the first one depends on the Providers.memoize wrapper.
        this.activityRetainedLifecycle = Providers.memoize(new SupplierAdapter(new StoreProvider<>()));
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The stored value is a ViewModelCloseables, so this cast throws ClassCastException unless
        // that class is an ActivityRetainedLifecycle.
        return (ActivityRetainedLifecycle) activityRetainedLifecycle.get();
    }

    @Override
    public final ViewModelComponentBuilder createViewModelComponentBuilder() {
        return new ViewModelComponentBuilder(appComponent, self);
    }

    public static final class StoreProvider<T> implements Supplier<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Unchecked cast: T is not verified here, only where a caller uses the result as its
            // own type.
            return (T) new ViewModelCloseables();
        }
    }
}
