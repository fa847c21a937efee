package app.bootstrap2;

import builders.ViewModelComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.hilt.viewmodel.ViewModelCloseables;

public final class SingletonComponent extends SingletonComponentBase {
    public final AppComponent appComponent;
    public final Provider<Object> activityRetainedLifecycle;
    public final SingletonComponent self;

    public SingletonComponent(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // StoreProvider builds a new ViewModelCloseables on every get; the DoubleCheck wrapper keeps
        // the first one for later gets.
        this.activityRetainedLifecycle = DoubleCheck.provider((Provider<Object>) new StoreProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The stored value is a ViewModelCloseables, which is an ActivityRetainedLifecycle.
        return (ActivityRetainedLifecycle) activityRetainedLifecycle.get();
    }

    @Override
    public final ViewModelComponentBuilder activityComponentBuilder() {
        return new ViewModelComponentBuilder(appComponent, self);
    }

    public static final class StoreProvider<T> implements Provider<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Unchecked cast: T is not verified here, only where a caller uses the result as its
            // own type.
            return (T) new ViewModelCloseables();
        }
    }
}
