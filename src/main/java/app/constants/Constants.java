/*
 * Defines the int constant ZERO as 0; the same static initializer also constructs three objects
 * once, when the class is initialized.
 */
package app.constants;

import com.google.android.gms.internal.fido.zzaa;
import com.google.android.gms.internal.fido.zzab;

public final class Constants {

    public static final int ZERO;

    static {
        ZERO = 0;
        new com.google.android.gms.common.api.a_2.g<>();
        new zzab();
        new zzaa();

    }

}
