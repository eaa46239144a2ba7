/*
 * Binds the activity_memory_monitor layout, whose ConstraintLayout root holds a Switch, a plain
 * Button and a ViewTopTitleBar. Both inflate overloads end in bind, which resolves the three
 * children by id and builds the binding through the private constructor, so every field is set and
 * non-null once an instance exists. A missing child stops binding with a NullPointerException that
 * carries that child's resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityMemoryMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as android.widget.Switch although its id, btn_switch_floating, reads like a button;
   * bind's typed lookup assigns the found view to this type, so the layout element must be a
   * Switch or a subclass or the assignment throws ClassCastException.
   */
  @NonNull
  public final Switch btnSwitchFloating;

  @NonNull
  public final Button button;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityMemoryMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch btnSwitchFloating, @NonNull Button button,
      @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSwitchFloating = btnSwitchFloating;
    this.button = button;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemoryMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemoryMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_memory_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemoryMonitorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_switch_floating;
      Switch btnSwitchFloating = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchFloating == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a layout
      // with any other root type fails here with ClassCastException rather than the missing-id
      // message.
      return new ActivityMemoryMonitorBinding((ConstraintLayout) rootView, btnSwitchFloating,
          button, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
