package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cncoderx.wheelview.WheelView;

import im.whale.isd.R;

/**
 * A view binding for "fragment_wheel.xml".
 * This class will have the following fields:
 *
 * <ul>
 *   <li>{@code android.view.View line2}</li>
 *   <li>{@code android.view.View lineWheel}</li>
 *   <li>{@code com.cncoderx.wheelview.WheelView wheelDay}</li>
 *   <li>{@code com.cncoderx.wheelview.WheelView wheelHour}</li>
 *   <li>{@code com.cncoderx.wheelview.WheelView wheelMinute}</li>
 * </ul>
 *
 * Each view that has an ID will have a field on this class with that ID as its name,
 * pre-cast to its view class.
 *
 * <p>This class doesn't provide any data bindings</p>
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 */
public final class FragmentWheelBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot(); it is the view given to bind(), cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View lineWheel;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  /**
   * Private, so fields are set only by bind(), after every lookup has succeeded.
   */
  private FragmentWheelBinding(@NonNull ConstraintLayout rootView, @NonNull View line2,
      @NonNull View lineWheel, @NonNull WheelView wheelDay, @NonNull WheelView wheelHour,
      @NonNull WheelView wheelMinute) {
    this.rootView = rootView;
    this.line2 = line2;
    this.lineWheel = lineWheel;
    this.wheelDay = wheelDay;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false and addView attaches afterwards, so the parent only supplies
   * layout parameters. attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWheelBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_wheel;
      View lineWheel = ViewBindings.findChildViewById(rootView, id);
      if (lineWheel == null) {
        break missingId;
      }

      id = R.id.wheel_day;
      // A view with this ID but a different class fails with ClassCastException here, not with the
      // missing-view message.
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      WheelView wheelMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinute == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentWheelBinding((ConstraintLayout) rootView, line2, lineWheel, wheelDay,
          wheelHour, wheelMinute);
    }
    // Resolves the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
