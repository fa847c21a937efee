/*
 * Component factory that passes the container it is given straight to
 * FirebaseInstallationsRegistrar.a and returns that call's result unchanged.
 */
package app.installations;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class InstallationsComponentFactory implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        return FirebaseInstallationsRegistrar.a(container);
    }
}
