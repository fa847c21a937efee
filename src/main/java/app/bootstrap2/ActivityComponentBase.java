package app.bootstrap2;

import app.injection.ActivityInjector;
import component.HasComponent;
import favouritesactivity.FavouritesActivityInjector;
import main.MainInjector;
import managers.ServiceComponentManager;
import app.onboarding.OnboardingActivityInjector;
import lorvolix.LorvoLixInjector;
import app.hilt.viewmodel.HiltViewModelComponentEntryPoint;
import app.hilt.viewmodel.HiltViewModelFactories;

public abstract class ActivityComponentBase implements LorvoLixInjector, OnboardingActivityInjector, FavouritesActivityInjector, MainInjector, ActivityInjector, HiltViewModelFactories.ActivityViewModelEntryPoint, HiltViewModelComponentEntryPoint, ServiceComponentManager.ViewModelEntryPoint, HasComponent {
}
