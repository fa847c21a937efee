/*
 * Component factory that hands the container to DefaultUserAgentPublisher.a and returns that
 * result as the created component.
 */
package app.version;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class UserAgentComponentFactory implements ComponentFactory {
    @Override
    public Object create(final ComponentContainer container) {
        return DefaultUserAgentPublisher.a(container);
    }
}
