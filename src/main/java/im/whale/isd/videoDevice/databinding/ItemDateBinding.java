/*
 * Wraps the date item layout, whose root is itself a DateSelectView, so bind does no child lookups
 * and exposes the same view twice: through getRoot and as dateSelectView. inflate creates the
 * layout unattached and adds it to the parent only when asked.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.widget.DateSelectView;

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  private final DateSelectView rootView;

  @NonNull
  public final DateSelectView dateSelectView;

  private ItemDateBinding(@NonNull DateSelectView rootView, @NonNull DateSelectView dateSelectView) {
    this.rootView = rootView;
    this.dateSelectView = dateSelectView;
  }

  @Override
  @NonNull
  public DateSelectView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into an exception naming rootView instead of letting it
    // reach the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException; the same cast view is
    // then stored in both fields.
    DateSelectView dateSelectView = (DateSelectView) rootView;

    return new ItemDateBinding((DateSelectView) rootView, dateSelectView);
  }
}
