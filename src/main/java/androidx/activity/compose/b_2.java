/*
 * Adapts three library callbacks (Media3 bundle restoring, cache key building and Firebase
 * component listing) by delegating each one to an existing static helper. The int given at
 * construction only affects fromBundle, where it picks which Media3 type is rebuilt. Two static
 * helpers add size counts and store a coroutine-scope canceller in a composition.
 */
package androidx.activity.compose;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.media3.common.Bundleable;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

import c7.I_2;

import com.google.android.recaptcha.internal.zzln;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.List;

public final class b_2 implements Bundleable.Creator, CacheKeyFactory, ComponentRegistrarProcessor {
   /**
    * Selects the type for fromBundle: 1 restores Player.Commands, and every other value restores
    * Timeline.Window.
    */
   public final int a;

   public b_2(int i) {
      this.a = i;
   }

   /**
    * Adds the value zzln.zzA gives for i to the two further counts; int addition wraps silently on
    * overflow.
    */
   public static int b(int i, int i2, int i3) {
      return zzln.zzA(i) + i2 + i3;
   }

   /**
    * Creates the canceller, stores it as the composer's remembered value, and returns that same
    * instance to the caller.
    */
   public static CompositionScopedCoroutineScopeCanceller c(I_2 coroutineScope, Composer $composer) {
      CompositionScopedCoroutineScopeCanceller $this$remember$iv = new CompositionScopedCoroutineScopeCanceller(coroutineScope);
      $composer.updateRememberedValue($this$remember$iv);
      return $this$remember$iv;
   }

   @Override // androidx.media3.datasource.cache.CacheKeyFactory
   public final String buildCacheKey(DataSpec dataSpec) {
      return CacheKeyFactory.a(dataSpec);
   }

   @Override // androidx.media3.common.Bundleable.Creator
   public final Bundleable fromBundle(Bundle bundle) {
      switch (this.a) {
         case 1:
            return Player.Commands.a(bundle);
         default:
            return Timeline.Window.a(bundle);
      }
   }

   @Override // com.google.firebase.components.ComponentRegistrarProcessor
   public final List processRegistrar(ComponentRegistrar componentRegistrar) {
      // Hands back the registrar's own component list without filtering it.
      return componentRegistrar.getComponents();
   }
}
