/*
 * Resource id holders grouped into nested drawable and string classes. Each class has a private
 * constructor, so it cannot be instantiated from outside.
 */
package androidx.credentials;

public final class CredentialsResources {

    public static final class drawable {
        public static final int ic_other_sign_in;
        public static final int ic_passkey;
        public static final int ic_password;

        static {
            ic_other_sign_in = 2131231282;
            ic_passkey = 2131231283;
            ic_password = 2131231284;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int android_credentials_TYPE_PASSWORD_CREDENTIAL;
        public static final int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL;

        static {
            android_credentials_TYPE_PASSWORD_CREDENTIAL = 2132017185;
            androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2132017186;
        }

        private string() {
        }
    }

    private CredentialsResources() {
    }
}
