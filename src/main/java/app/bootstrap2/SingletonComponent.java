package app.bootstrap2;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.hilt.viewmodel.ViewModelCloseables;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class SingletonComponent extends SingletonComponentBase {
    public final AppComponent appComponent;
    public final Provider<Object> activityRetainedLifecycle;
    public final SingletonComponent self;

    public SingletonComponent(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // StoreProvider builds a new retained lifecycle on every get; the DoubleCheck wrapper keeps
        // the first one for later gets.
        this.activityRetainedLifecycle = DoubleCheck.provider((Provider<Object>) new StoreProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Hilt's RetainedLifecycleImpl: its retained-component view model casts to it and dispatches
        // onCleared when the activity is finished.
        return (ActivityRetainedLifecycle) activityRetainedLifecycle.get();
    }

    @Override
    public final ActivityBuilder activityComponentBuilder() {
        return new ActivityBuilder(appComponent, self);
    }

    /**
     * Builds the component of one activity: the Hilt activity bases hand it their activity and get
     * back the ActivityComponent that injects it.
     */
    public static final class ActivityBuilder implements ActivityComponentBuilder {
        public final AppComponent appComponent;
        public final SingletonComponent singletonComponent;
        public Activity activity;

        public ActivityBuilder(AppComponent appComponent, SingletonComponent singletonComponent) {
            this.appComponent = appComponent;
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponent(appComponent, singletonComponent, activity);
        }
    }

    /**
     * What the view-model factories are handed to build a view model: the app-wide component and
     * this retained component, from which SavedStateHiltViewModelFactory builds the
     * ViewModelFactory.
     */
    public static final class ViewModelBuilder implements ViewModelComponentBuilder {
        public final AppComponent appComponent;
        public final SingletonComponent parentComponent;
        public SavedStateHandle savedStateHandle;
        public ViewModelLifecycle viewModelLifecycle;

        public ViewModelBuilder(AppComponent appComponent, SingletonComponent parentComponent) {
            this.appComponent = appComponent;
            this.parentComponent = parentComponent;
        }

        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        /** One view-model component per view model, over the app and retained components. */
        @Override
        public ViewModelFactory build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelFactory(appComponent, parentComponent);
        }
    }

    public static final class StoreProvider<T> implements Provider<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Unchecked cast: T is not verified here, only where a caller uses the result as its
            // own type.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
