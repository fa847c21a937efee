/*
 * Lists RSA-based COSE signature algorithms, each constant carrying its integer COSE identifier,
 * which getAlgoValue returns.
 */
package app.fido.credential;

import androidx.annotation.NonNull;

public enum CoseAlgorithm implements com.google.android.gms.fido.fido2.api.common.a_2 {
   @NonNull RS256(-257),
   @NonNull RS384(-258),
   @NonNull RS512(-259),
   @Deprecated
   @NonNull LEGACY_RS1(-262),
   @NonNull PS256(-37),
   @NonNull PS384(-38),
   @NonNull PS512(-39),
   @NonNull RS1(-65535);

   /**
    * All eight values are distinct, so a value names at most one constant.
    */
   public final int algoValue;

   private CoseAlgorithm(int algoValue) {
      this.algoValue = algoValue;
   }

   @Override
   public int getAlgoValue() {
      return this.algoValue;
   }
}
