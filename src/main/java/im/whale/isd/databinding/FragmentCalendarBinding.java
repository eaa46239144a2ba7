/*
 * Binds the fragment_calendar layout, exposing its ConstraintLayout root and three
 * FragmentContainerView slots. Both inflate overloads create the hierarchy and pass the root to
 * bind, which finds the three containers in order and throws, naming the id, if any is missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the container is referenced here; which fragment it shows is decided by code that
   * populates it.
   */
  @NonNull
  public final FragmentContainerView flCalendar;

  @NonNull
  public final FragmentContainerView flWheel;

  @NonNull
  public final FragmentContainerView frameBottom;

  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView flCalendar, @NonNull FragmentContainerView flWheel,
      @NonNull FragmentContainerView frameBottom) {
    this.rootView = rootView;
    this.flCalendar = flCalendar;
    this.flWheel = flWheel;
    this.frameBottom = frameBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; attaching to
    // parent, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If several containers are missing, only the first in this order is named in the exception.
      id = R.id.fl_calendar;
      FragmentContainerView flCalendar = ViewBindings.findChildViewById(rootView, id);
      if (flCalendar == null) {
        break missingId;
      }

      id = R.id.fl_wheel;
      FragmentContainerView flWheel = ViewBindings.findChildViewById(rootView, id);
      if (flWheel == null) {
        break missingId;
      }

      id = R.id.frame_bottom;
      FragmentContainerView frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      // All three containers were found; the root cast still throws ClassCastException for a
      // non-ConstraintLayout root.
      return new FragmentCalendarBinding((ConstraintLayout) rootView, flCalendar, flWheel,
          frameBottom);
    }
    // The failing id is turned into its resource name so the message identifies which container is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
