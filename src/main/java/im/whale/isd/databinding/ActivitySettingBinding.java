/*
 * Binds the activity_setting layout, whose root is a LinearLayout, to three child views: two
 * LinearLayouts and a ViewTopTitleBar. inflate parses the layout and defers to bind. bind looks up
 * the three IDs in order and either returns a binding with every field non-null or throws a
 * NullPointerException naming the first ID it could not find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeregister;

  @NonNull
  public final LinearLayout llSwitchLanguage;

  @NonNull
  public final ViewTopTitleBar titleBar;

  /**
   * Private; bind is the only caller and passes views it has already checked against null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDeregister,
      @NonNull LinearLayout llSwitchLanguage, @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.llDeregister = llDeregister;
    this.llSwitchLanguage = llSwitchLanguage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the block below adds root to parent itself, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its ID can be reported.
    int id;
    // id is set before each lookup, so on a break it names the missing view; with ll_deregister
    // absent, the two later IDs are never checked.
    missingId: {
      id = R.id.ll_deregister;
      LinearLayout llDeregister = ViewBindings.findChildViewById(rootView, id);
      if (llDeregister == null) {
        break missingId;
      }

      id = R.id.ll_switch_language;
      LinearLayout llSwitchLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchLanguage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed; the cast runs only after all
      // three views are found.
      return new ActivitySettingBinding((LinearLayout) rootView, llDeregister, llSwitchLanguage,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
