/*
 * Immutable value holding a library name and a version, both required to be non-null, with
 * equality, hashing and a text form based on the two strings.
 */
package app.version;

public final class LibraryVersion extends LibraryVersionBase {

    public final String libraryName;
    public final String version;

    public LibraryVersion(final String libraryName, final String version) {
        // The name is checked before the version, so when both are null the message is "Null
        // libraryName".
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any LibraryVersionBase and compares through its getters, so an equal value of
        // another subclass matches.
        if (!(obj instanceof LibraryVersionBase)) {
            return false;
        }
        final LibraryVersionBase that = (LibraryVersionBase) obj;
        return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
    }

    @Override
    public int hashCode() {
        // Mixes the two hashes with multiply-and-xor in int arithmetic. For name "a" (hash 97),
        // the first step gives 1000003 ^ 97 = 999970.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= this.version.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "LibraryVersion{"
                + "libraryName=" + this.libraryName
                + ", version=" + this.version
                + "}";
    }

}
