/*
 * Binds the activity_correction layout to typed references. inflate creates the view tree and
 * passes its root to bind, which finds seven child views by id, casts the root to ConstraintLayout
 * and hands everything to the private constructor. Both inflate overloads and direct bind calls
 * share that path, so a returned binding has every field filled. Any missing id raises an
 * exception that names it.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityCorrectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final FragmentContainerView content;

  /**
   * Group is a ConstraintLayout helper that is itself a View, so bind finds it by id like the
   * other children.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final View titleDividing;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is its only caller; parameters follow the field order, and adding a view
   * means changing the field, this signature and the return in bind together.
   */
  private ActivityCorrectionBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
      @NonNull FragmentContainerView content, @NonNull Group groupBottom,
      @NonNull RecyclerView rvList, @NonNull ViewTopTitleBar titleBar,
      @NonNull View titleDividing, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.content = content;
    this.groupBottom = groupBottom;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.titleDividing = titleDividing;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a given parent supply layout params, while the call
    // returns the layout root itself. addView below attaches it only when attachToParent is true,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorrectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order, from bg_bottom to tv_confirm, decides which id is reported when more than
    // one is missing, since only the first failure is named.
    missingId: {
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.group_bottom;
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_dividing;
      View titleDividing = ViewBindings.findChildViewById(rootView, id);
      if (titleDividing == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast requires the layout root
      // to be a ConstraintLayout.
      return new ActivityCorrectionBinding((ConstraintLayout) rootView, bgBottom, content,
          groupBottom, rvList, titleBar, titleDividing, tvConfirm);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // name; a missing content view, for example, gives a message ending in id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
