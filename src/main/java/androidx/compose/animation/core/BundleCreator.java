/*
 * Decodes a Bundle with one of three static decoders, chosen by the variant fixed at construction.
 * The class also offers two string helpers and a function that casts its input.
 */
package androidx.compose.animation.core;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.Rating;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.source.TrackGroupArray;

public final class BundleCreator implements Bundleable.Creator, functional.ObjectFunction {
    public final int variant;

    public BundleCreator(int i) {
        this.variant = i;
    }

    /**
     * Appends in argument order, so apply("x", 3, ';') gives "x3;".
     */
    public static String apply(String str, int i, char c) {
        return new StringBuilder(str).append(i).append(c).toString();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        int i = this.variant;
        // Variant 1 uses Rating.a and 2 uses TrackSelectionOverride.a; every other value,
        // including 0 or negatives, falls to TrackGroupArray.a.
        if (i == 1) {
            return Rating.a(bundle);
        }
        if (i != 2) {
            return TrackGroupArray.a(bundle);
        }
        return TrackSelectionOverride.a(bundle);
    }

    public static void warnWithTag(String str, String str2, String str3) {
        Log.w(str3, new StringBuilder(str).append(str2).toString());
    }

    @Override // functional.ObjectFunction
    public final Object apply(Object obj) {
        return androidx.media3.extractor.text.CuesWithTimingSubtitle.a((androidx.media3.extractor.text.CuesWithTiming) obj);
    }
}
