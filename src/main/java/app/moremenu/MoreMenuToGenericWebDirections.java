/*
 * Describes the navigation action from the more menu to the generic web screen, carrying a title
 * and an initial URL. The constructor rejects null for either value and stores both in a map.
 * getArguments copies the values into a Bundle under the keys title and initialUrl. getActionId
 * names the action resource. equals compares the two arguments, while hashCode and toString also
 * include the action id.
 */
package app.moremenu;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pridato.tv2.R;

import java.util.HashMap;

public final class MoreMenuToGenericWebDirections implements NavDirections {
  /**
   * Keys are the argument names. Every instance the constructor completes starts with both keys
   * present.
   */
  public final HashMap arguments = new HashMap();

  public MoreMenuToGenericWebDirections(String title, String initialUrl) {
    if (title == null) {
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("title", title);
    if (initialUrl == null) {
      throw new IllegalArgumentException("Argument \"initialUrl\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("initialUrl", initialUrl);
  }

  @Override
  @NonNull
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    // Only keys present in the map are copied, so a missing key is left out of the Bundle rather
    // than written as null.
    Bundle __result = new Bundle();
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    if (arguments.containsKey("initialUrl")) {
      String initialUrl = (String) arguments.get("initialUrl");
      __result.putString("initialUrl", initialUrl);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_navigation_moremenu_to_generic_web;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getInitialUrl() {
    return (String) arguments.get("initialUrl");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MoreMenuToGenericWebDirections that = (MoreMenuToGenericWebDirections) object;
    // Two instances must hold the same set of keys and equal values, so a key on only one side
    // makes them unequal even if the value read back is null.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("initialUrl") != that.arguments.containsKey("initialUrl")) {
      return false;
    }
    if (getInitialUrl() != null ? !getInitialUrl().equals(that.getInitialUrl()) : that.getInitialUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each step multiplies the running result by 31 and adds the next part's hash, with null
    // counting as 0. For example, with both hashes 0 the result is 31*(31*(31*1+0)+0)+actionId,
    // which is 29791 plus the action id.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getInitialUrl() != null ? getInitialUrl().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Produces text such as ActionNavigationMoremenuToGenericWeb(actionId=…){title=…,
    // initialUrl=…}, reading both values through the getters.
    return "ActionNavigationMoremenuToGenericWeb(actionId=" + getActionId() + "){"
        + "title=" + getTitle()
        + ", initialUrl=" + getInitialUrl()
        + "}";
  }
}
