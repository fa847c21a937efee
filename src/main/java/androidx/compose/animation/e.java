/*
 * Collects adapters: a Media3 live-configuration bundle creator, a Play services continuation over
 * a Firestore transaction task, and a callback that logs successful vote submission. Static
 * helpers rebuild an IntOffset with a shifted y, concatenate strings, finish a vector path, and
 * produce the exception value for unsupported snapshot-map calls.
 */
package androidx.compose.animation;

import android.os.Bundle;

import androidx.compose.runtime.snapshots.SnapshotStateMapKt;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;

import app.callback.CompletionCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.core.Transaction;

import java.util.List;

import kotlin.KotlinNothingValueException;

public final class e implements Bundleable.Creator, Continuation, CompletionCallback {
   /**
    * The x of j is discarded: the new x is i2 and the new y is j's y plus i. With y = 10, i = 5
    * and i2 = 3, the result is (3, 15).
    */
   public static long a(long j, int i, int i2) {
      return IntOffsetKt.IntOffset(i2, IntOffset.getY_impl(j) + i);
   }

   /**
    * Appends str before the character.
    */
   public static String b(char c, String str, StringBuilder sb) {
      sb.append(str);
      sb.append(c);
      return sb.toString();
   }

   public static String c(String str, String str2, String str3, String str4, String str5) {
      return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
   }

   /**
    * Draws two relative segments, then closes back to the subpath start. The returned node list
    * also holds any earlier nodes in the builder.
    */
   public static List d(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
      pathBuilder.lineToRelative(f, f2);
      pathBuilder.lineToRelative(f3, f4);
      pathBuilder.close();
      return pathBuilder.getNodes();
   }

   /**
    * The exception is built only if unsupported() returns, so callers can write throw e() where a
    * Nothing value is expected.
    */
   public static KotlinNothingValueException e() {
      SnapshotStateMapKt.unsupported();
      return new KotlinNothingValueException();
   }

   @Override // androidx.media3.common.Bundleable.Creator
   public final Bundleable fromBundle(Bundle bundle) {
      return MediaItem.LiveConfiguration.a(bundle);
   }

   @Override // app.callback.CompletionCallback
   public final void run() {
      ja.a_2.a.a("Successfully submit votes");
   }

   @Override // com.google.android.gms.tasks.Continuation
   public final Object then(Task task) {
      // Delegates the task result to Transaction's helper.
      return Transaction.b(task);
   }
}
