/*
 * Abstract value type with a library name and a version; LibraryVersion implements both getters.
 */
package app.version;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryVersionBase {

    public abstract String getLibraryName();

    public abstract String getVersion();

}
