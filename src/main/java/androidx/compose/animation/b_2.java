/*
 * Groups stateless adapters for an interpolator, a Media3 HeartRating creator, an extractor
 * constructor supplier, a text-length counter and a sorted-map key translator. Each of these
 * methods forwards to a single static helper and adds no logic. Static helpers also add up
 * protobuf field sizes, scale a list's size, and set the measure policy and composition locals on
 * a Compose UI node.
 */
package androidx.compose.animation;

import S6.p_2;

import android.os.Bundle;
import android.text.Editable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.glance.appwidget.protobuf.CodedOutputStream;
import androidx.media3.common.Bundleable;
import androidx.media3.common.HeartRating;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.collection.ImmutableSortedMap;

import java.lang.reflect.Constructor;
import java.util.List;

public final class b_2 implements Interpolator, Bundleable.Creator,
      DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, TextInputLayout.LengthCounter,
      ImmutableSortedMap.Builder.KeyTranslator {
   /**
    * computeUInt32SizeNoTag gives the varint byte length of i, then the other three sizes are
    * added; for example i = 300 needs 2 bytes, so a(300, 1, 4, 0) returns 7.
    */
   public static int a(int i, int i2, int i3, int i4) {
      return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3 + i4;
   }

   /**
    * Treats i as a per-element size; with 3 elements, i = 4 and i2 = 2 the result is 14, and an
    * empty list yields just i2.
    */
   public static int b(int i, int i2, List list) {
      return list.size() * i + i2;
   }

   /**
    * The measure policy is set through composer and the locals through composer2. The
    * composite-key-hash setter is returned instead of being applied, so the caller supplies the
    * hash.
    */
   public static p_2 c(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap compositionLocalMap) {
      Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
      Updater.set_impl_2(composer2, compositionLocalMap, companion.getSetResolvedCompositionLocals());
      return companion.getSetCompositeKeyHash();
   }

   @Override // com.google.android.material.textfield.TextInputLayout$LengthCounter
   public final int countLength(Editable editable) {
      // Counts length the way TextInputLayout's own helper does.
      return TextInputLayout.b(editable);
   }

   @Override // androidx.media3.common.Bundleable.Creator
   public final Bundleable fromBundle(Bundle bundle) {
      return HeartRating.b(bundle);
   }

   @Override // androidx.media3.extractor.DefaultExtractorsFactory$ExtensionLoader$ConstructorSupplier
   public final Constructor getConstructor() {
      // Supplies the extension's constructor through DefaultExtractorsFactory's helper.
      return DefaultExtractorsFactory.c();
   }

   @Override // androidx.constraintlayout.core.state.Interpolator
   public final float getInterpolation(float f) {
      return Transition.c(f);
   }

   @Override // com.google.firebase.database.collection.ImmutableSortedMap.Builder$KeyTranslator
   public final Object translate(Object obj) {
      return ImmutableSortedMap.Builder.a(obj);
   }
}
