/*
 * Provides stateless adapters for a colour-space transfer function, an interpolator and a
 * MediaItem bundle creator, each forwarding to one static helper. Static helpers do integer
 * scaling, string concatenation, and running a composable lambda before checking tracing.
 */
package androidx.compose.animation;

import S6.p_2;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;

public final class c implements DoubleFunction, Interpolator, Bundleable.Creator {
   /**
    * Multiplies before dividing, so integer truncation happens once: a(7, 3, 2, 1) is 21 / 2 + 1 =
    * 11. A zero i3 throws ArithmeticException, and a large product can overflow before the
    * division.
    */
   public static int a(int i, int i2, int i3, int i4) {
      return i * i2 / i3 + i4;
   }

   public static String b(String str, String str2, String str3, String str4) {
      return str + str2 + str3 + str4;
   }

   /**
    * The int is appended as decimal text ahead of the three strings.
    */
   public static String c(StringBuilder sb, int i, String str, String str2, String str3) {
      sb.append(i);
      sb.append(str);
      sb.append(str2);
      sb.append(str3);
      return sb.toString();
   }

   /**
    * Runs function2 first. The returned flag reports whether tracing is active afterwards, not
    * anything about the call.
    */
   public static boolean d(p_2 function2, Composer composer, int i) {
      function2.invoke(composer, i);
      return ComposerKt.isTraceInProgress();
   }

   @Override // androidx.media3.common.Bundleable.Creator
   public final Bundleable fromBundle(Bundle bundle) {
      return MediaItem.a(bundle);
   }

   @Override // androidx.constraintlayout.core.state.Interpolator
   public final float getInterpolation(float f) {
      return Transition.g(f);
   }

   @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
   public final double invoke(double d) {
      return ColorSpaces.a(d);
   }
}
