/*
 * Navigation arguments for an onboarding page: fromBundle copies video_res, image_res and text_res
 * from a Bundle into the values map, filling absent keys with null or 0, and the getters, equals,
 * hashCode and toString all read from that map.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class OnboardingPageFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @NonNull
  public static OnboardingPageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnboardingPageFragmentArgs __result = new OnboardingPageFragmentArgs();
    // The class loader is set before any read so the Bundle unparcels its contents with this
    // class's loader.
    bundle.setClassLoader(OnboardingPageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("video_res")) {
      String videoRes;
      videoRes = bundle.getString("video_res");
      __result.values.put("video_res", videoRes);
    } else {
      // An absent key still gets an entry, so every instance from fromBundle has all three keys.
      __result.values.put("video_res", null);
    }
    if (bundle.containsKey("image_res")) {
      int imageRes;
      imageRes = bundle.getInt("image_res");
      __result.values.put("image_res", imageRes);
    } else {
      __result.values.put("image_res", 0);
    }
    if (bundle.containsKey("text_res")) {
      int textRes;
      textRes = bundle.getInt("text_res");
      __result.values.put("text_res", textRes);
    } else {
      __result.values.put("text_res", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getVideoRes() {
    return (String) values.get("video_res");
  }

  @SuppressWarnings("unchecked")
  public int getImageRes() {
    // Unboxing relies on the key holding an Integer, which fromBundle guarantees; a map lacking it
    // would throw NullPointerException here.
    return (int) values.get("image_res");
  }

  @SuppressWarnings("unchecked")
  public int getTextRes() {
    return (int) values.get("text_res");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OnboardingPageFragmentArgs that = (OnboardingPageFragmentArgs) object;
    // After fromBundle these key checks always match, so equality then rests on the three values.
    if (values.containsKey("video_res") != that.values.containsKey("video_res")) {
      return false;
    }
    // Null-safe comparison: two null videoRes values are equal.
    if (getVideoRes() != null ? !getVideoRes().equals(that.getVideoRes()) : that.getVideoRes() != null) {
      return false;
    }
    if (values.containsKey("image_res") != that.values.containsKey("image_res")) {
      return false;
    }
    if (getImageRes() != that.getImageRes()) {
      return false;
    }
    if (values.containsKey("text_res") != that.values.containsKey("text_res")) {
      return false;
    }
    if (getTextRes() != that.getTextRes()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: videoRes null, imageRes 5, textRes 7 gives 31, then 966, then 29953.
    result = 31 * result + (getVideoRes() != null ? getVideoRes().hashCode() : 0);
    result = 31 * result + (getImageRes());
    result = 31 * result + (getTextRes());
    return result;
  }

  @Override
  public String toString() {
    return "OnboardingPageFragmentArgs{"
        + "videoRes=" + getVideoRes()
        + ", imageRes=" + getImageRes()
        + ", textRes=" + getTextRes()
        + "}";
  }
}
