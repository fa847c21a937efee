/*
 * Holds three numbers, uvm, matcherProtection and keyProtection, compared and hashed on all three
 * and written to a Parcel as three ints.
 */
package app.fido.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class UvmEntry extends L0.a_2 {
   @NonNull
   public static final Parcelable.Creator<UvmEntry> CREATOR = new UvmEntryCreator();
   public final int keyProtection;
   public final short matcherProtection;
   public final short uvm;

   /**
    * Arguments come in the order uvm, matcherProtection, keyProtection, which differs from both
    * the field order and the parcel order.
    */
   public UvmEntry(short uvm, short matcherProtection, int keyProtection) {
      this.keyProtection = keyProtection;
      this.uvm = uvm;
      this.matcherProtection = matcherProtection;
   }

   public boolean equals(@NonNull Object o) {
      if (!(o instanceof UvmEntry)) {
         return false;
      } else {
         UvmEntry other = (UvmEntry)o;
         if (this.keyProtection == other.keyProtection && this.uvm == other.uvm && this.matcherProtection == other.matcherProtection) {
            return true;
         }

         return false;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.keyProtection, this.uvm, this.matcherProtection});
   }

   public void writeToParcel(@NonNull Parcel dest, int flags) {
      int header = L0.b_2.n(20293, dest);
      L0.b_2.p(dest, 1, 4);
      // Written in the order keyProtection, uvm, matcherProtection; the shorts widen to int, so a
      // uvm of -1 is written as the int -1.
      dest.writeInt(this.keyProtection);
      L0.b_2.p(dest, 2, 4);
      dest.writeInt(this.uvm);
      L0.b_2.p(dest, 3, 4);
      dest.writeInt(this.matcherProtection);
      L0.b_2.o(header, dest);
   }
}
