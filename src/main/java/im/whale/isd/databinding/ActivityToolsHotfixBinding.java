/*
 * Wraps the activity_tools_hotfix layout, whose LinearLayout root holds a ViewTopTitleBar, five
 * buttons and a console TextView. Instances come only from bind, which is reached directly or from
 * either inflate overload. bind refuses to build a holder unless all seven children are found. The
 * fields are public and final, so callers read the views straight off the holder, and no other
 * state is kept.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityToolsHotfixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final Button toolsHotfixApplyPatch;

  @NonNull
  public final TextView toolsHotfixConsole;

  @NonNull
  public final Button toolsHotfixRemovePatch;

  @NonNull
  public final Button toolsHotfixScanPatch;

  @NonNull
  public final Button toolsHotfixShowInfo;

  @NonNull
  public final Button toolsHotfixUpgradePatch;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ActivityToolsHotfixBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTopTitleBar titleBar, @NonNull Button toolsHotfixApplyPatch,
      @NonNull TextView toolsHotfixConsole, @NonNull Button toolsHotfixRemovePatch,
      @NonNull Button toolsHotfixScanPatch, @NonNull Button toolsHotfixShowInfo,
      @NonNull Button toolsHotfixUpgradePatch) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.toolsHotfixApplyPatch = toolsHotfixApplyPatch;
    this.toolsHotfixConsole = toolsHotfixConsole;
    this.toolsHotfixRemovePatch = toolsHotfixRemovePatch;
    this.toolsHotfixScanPatch = toolsHotfixScanPatch;
    this.toolsHotfixShowInfo = toolsHotfixShowInfo;
    this.toolsHotfixUpgradePatch = toolsHotfixUpgradePatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolsHotfixBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolsHotfixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so the returned view is the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_tools_hotfix, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolsHotfixBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // Seven lookups run, each followed by the same check; the block's only normal exit is the
    // return at its end, and every other exit sets id first.
    missingId: {
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }

      Button toolsHotfixApplyPatch = ViewBindings.findChildViewById(rootView, R.id.tools_hotfix_apply_patch);
      if (toolsHotfixApplyPatch == null) {
        id = R.id.tools_hotfix_apply_patch;
        break missingId;
      }

      TextView toolsHotfixConsole = ViewBindings.findChildViewById(rootView, R.id.tools_hotfix_console);
      if (toolsHotfixConsole == null) {
        id = R.id.tools_hotfix_console;
        break missingId;
      }

      Button toolsHotfixRemovePatch = ViewBindings.findChildViewById(rootView, R.id.tools_hotfix_remove_patch);
      if (toolsHotfixRemovePatch == null) {
        id = R.id.tools_hotfix_remove_patch;
        break missingId;
      }

      Button toolsHotfixScanPatch = ViewBindings.findChildViewById(rootView, R.id.tools_hotfix_scan_patch);
      if (toolsHotfixScanPatch == null) {
        id = R.id.tools_hotfix_scan_patch;
        break missingId;
      }

      Button toolsHotfixShowInfo = ViewBindings.findChildViewById(rootView, R.id.tools_hotfix_show_info);
      if (toolsHotfixShowInfo == null) {
        id = R.id.tools_hotfix_show_info;
        break missingId;
      }

      Button toolsHotfixUpgradePatch = ViewBindings.findChildViewById(rootView, R.id.tools_hotfix_upgrade_patch);
      if (toolsHotfixUpgradePatch == null) {
        id = R.id.tools_hotfix_upgrade_patch;
        break missingId;
      }

      // With all seven views found, the root is cast to LinearLayout; a root of another class
      // throws ClassCastException here.
      return new ActivityToolsHotfixBinding((LinearLayout) rootView, titleBar,
          toolsHotfixApplyPatch, toolsHotfixConsole, toolsHotfixRemovePatch, toolsHotfixScanPatch,
          toolsHotfixShowInfo, toolsHotfixUpgradePatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, so a missing console view is
    // reported by its name rather than by its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
