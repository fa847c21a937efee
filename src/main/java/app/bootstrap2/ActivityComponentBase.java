package app.bootstrap2;

import app.injection.ActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import favouritesactivity.FavouritesActivityInjector;
import main.MainInjector;
import app.onboarding.OnboardingActivityInjector;
import lorvolix.LorvoLixInjector;
import app.hilt.viewmodel.HiltViewModelComponentEntryPoint;
import app.hilt.viewmodel.HiltViewModelFactories;

public abstract class ActivityComponentBase implements LorvoLixInjector, OnboardingActivityInjector, FavouritesActivityInjector, MainInjector, ActivityInjector, HiltViewModelFactories.ActivityViewModelEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, HiltViewModelComponentEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
