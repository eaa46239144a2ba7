/*
 * Binds the date selection item, a LinearLayout holding a day label and a week label. inflate
 * produces the root unattached, optionally adds it to the parent, and passes it to bind, which
 * resolves both labels by ID and throws if either is missing, so a returned binding always has
 * both.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

public final class ItemDateSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateDay;

  @NonNull
  public final TextView dateWeek;

  private ItemDateSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView dateDay,
      @NonNull TextView dateWeek) {
    this.rootView = rootView;
    this.dateDay = dateDay;
    this.dateWeek = dateWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; with attachToParent true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.item_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateSelectBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when dateDay is missing the error names date_day and
    // dateWeek is never looked up.
    missingId: {
      id = R.id.date_day;
      TextView dateDay = ViewBindings.findChildViewById(rootView, id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.date_week;
      TextView dateWeek = ViewBindings.findChildViewById(rootView, id);
      if (dateWeek == null) {
        break missingId;
      }

      return new ItemDateSelectBinding((LinearLayout) rootView, dateDay, dateWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
