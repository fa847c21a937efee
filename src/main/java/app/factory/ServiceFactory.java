/*
 * Builds a new Auth0Credentials on every get call from four injected providers. Each call asks
 * each provider for its value again, in order: config, source, store, then handler.
 */
package app.factory;

import app.auth.view.LoginView;
import app.auth0.Auth0Config;
import app.dispatch2.AppCoroutineDispatchers;

import app.di.InstanceRegistry;
import app.di.ProviderFactory;
import C.c;
import E6.a_2;

public final class ServiceFactory implements InstanceRegistry {
    public final a_2<Auth0Config> configProvider;
    public final a_2<c> sourceProvider;
    public final a_2<AppCoroutineDispatchers> storeProvider;
    public final a_2<LoginView> handlerProvider;

    /**
     * Three arguments arrive as ProviderFactory and one as a raw a_2; all are kept as typed a_2
     * fields for get to read.
     */
    public ServiceFactory(
            ProviderFactory configProvider,
            a_2 sourceProvider,
            ProviderFactory storeProvider,
            ProviderFactory handlerProvider
    ) {
        this.configProvider = configProvider;
        this.sourceProvider = sourceProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        return new Auth0Credentials(
                this.configProvider.get(),
                this.sourceProvider.get(),
                this.storeProvider.get(),
                this.handlerProvider.get()
        );
    }
}
