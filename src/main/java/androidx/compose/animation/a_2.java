/*
 * Bundles small adapters for a constraint-layout interpolator, a Media3 bundle creator and a Play
 * services success continuation, each delegating to one static helper. The int passed to the
 * constructor matters only in fromBundle, where 4 selects ColorInfo and anything else selects
 * track-selector parameters. Three static helpers concatenate strings into a caller's builder,
 * store a value before applying a setter, and close nested composer groups.
 */
package androidx.compose.animation;

import S6.p_2;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.Bundleable;
import androidx.media3.common.ColorInfo;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class a_2 implements Interpolator, Bundleable.Creator, SuccessContinuation {
   public final int a;

   public a_2(int i) {
      this.a = i;
   }

   /**
    * The builder's earlier contents stay in the result, and the builder keeps the appended text
    * after the call.
    */
   public static String a(StringBuilder sb, String str, String str2, String str3) {
      sb.append(str);
      sb.append(str2);
      sb.append(str3);
      return sb.toString();
   }

   /**
    * The value i is stored as remembered before function2 is applied with i2.
    */
   public static void b(int i, Composer composer, int i2, p_2 function2) {
      composer.updateRememberedValue(i);
      composer.apply(i2, function2);
   }

   /**
    * Closes in reverse order of opening: the inner replaceable group, then the node, then two
    * outer groups.
    */
   public static void c(Composer $composer) {
      $composer.endReplaceableGroup();
      $composer.endNode();
      $composer.endReplaceableGroup();
      $composer.endReplaceableGroup();
   }

   @Override // androidx.media3.common.Bundleable.Creator
   public final Bundleable fromBundle(Bundle bundle) {
      switch (this.a) {
         case 4:
            return ColorInfo.a(bundle);
         default:
            return DefaultTrackSelector.Parameters.a(bundle);
      }
   }

   @Override // androidx.constraintlayout.core.state.Interpolator
   public final float getInterpolation(float f) {
      return Transition.a(f);
   }

   @Override // com.google.android.gms.tasks.SuccessContinuation
   public final Task then(Object obj) {
      // Throws ClassCastException if the task result is not a ConfigContainer.
      ConfigContainer configContainer = (ConfigContainer)obj;
      return FirebaseRemoteConfig.d(configContainer);
   }
}
