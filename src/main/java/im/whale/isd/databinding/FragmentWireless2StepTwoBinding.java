/*
 * Wraps fragment_wireless2_step_two, a LinearLayout whose single bound child is the TextView
 * btDeviceRested; bind fails with a NullPointerException naming bt_device_rested if that view is
 * absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Typed handles to the views of fragment_wireless2_step_two.
 */
public final class FragmentWireless2StepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so a layout giving bt_device_rested a view type that is not a TextView
   * or subclass fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btDeviceRested;

  private FragmentWireless2StepTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView btDeviceRested) {
    this.rootView = rootView;
    this.btDeviceRested = btDeviceRested;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWireless2StepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWireless2StepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this call returns the inflated root; attachToParent is
    // applied below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wireless2_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWireless2StepTwoBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup the label has a single break, and the message can only name
    // bt_device_rested.
    missingId: {
      id = R.id.bt_device_rested;
      TextView btDeviceRested = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceRested == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentWireless2StepTwoBinding((LinearLayout) rootView, btDeviceRested);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
