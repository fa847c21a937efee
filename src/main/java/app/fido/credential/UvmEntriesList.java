/*
 * Holds an optional list of UvmEntry objects for Parcel transport and JSON output. equals and
 * hashCode treat the list as an unordered set, and toJson turns each entry into a three-number
 * array.
 */
package app.fido.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class UvmEntriesList extends L0.a_2 {
   @NonNull
   public static final Parcelable.Creator<UvmEntriesList> CREATOR = new UvmEntriesListCreator();
   @Nullable
   public final List entries;

   public UvmEntriesList(@Nullable ArrayList entries) {
      this.entries = entries;
   }

   public boolean equals(@NonNull Object o) {
      if (!(o instanceof UvmEntriesList)) {
         return false;
      } else {
         UvmEntriesList other = (UvmEntriesList)o;
         // Two null lists are equal and one null is not; otherwise mutual containsAll ignores
         // order and duplicates, so [a, a, b] equals [b, a].
         if (this.entries != null || other.entries != null) {
            if (this.entries == null) {
               return false;
            }

            List otherEntries = other.entries;
            if (otherEntries == null || !this.entries.containsAll(otherEntries) || !other.entries.containsAll(this.entries)) {
               return false;
            }
         }

         return true;
      }
   }

   @NonNull
   public JSONArray toJson() {
      JSONArray array = new JSONArray();
      List list = this.entries;
      if (list == null) {
         return array;
      }

      try {
         for (int i = 0; i < list.size(); i++) {
            // Every element must be a UvmEntry or the cast throws ClassCastException.
            UvmEntry entry = (UvmEntry)list.get(i);
            JSONArray entryArray = new JSONArray();
            // Output order is uvm, keyProtection, matcherProtection, unlike the constructor's uvm,
            // matcherProtection, keyProtection; an entry built as UvmEntry(1, 2, 3) becomes [1, 3,
            // 2].
            entryArray.put(entry.uvm);
            entryArray.put(entry.keyProtection);
            entryArray.put(entry.matcherProtection);
            array.put(i, entryArray);
         }
         return array;
      } catch (JSONException e) {
         throw new RuntimeException("Error encoding UvmEntries to JSON object", e);
      }
   }

   public int hashCode() {
      // Hashing a HashSet copy keeps order and duplicates out of the hash, consistent with equals.
      return Arrays.hashCode(new Object[]{this.entries == null ? null : new HashSet(this.entries)});
   }

   public void writeToParcel(@NonNull Parcel dest, int flags) {
      int header = L0.b_2.n(20293, dest);
      L0.b_2.m(dest, 1, this.entries, false);
      L0.b_2.o(header, dest);
   }
}
