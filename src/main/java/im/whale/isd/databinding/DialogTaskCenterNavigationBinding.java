/*
 * Holds typed references to the root LinearLayout and eleven ID-tagged views of the
 * dialog_task_center_navigation layout, including two RecyclerViews. Both inflate overloads
 * inflate that layout and pass the result to bind, which is also the entry point for a view
 * inflated elsewhere. bind checks all eleven IDs in a fixed order before the private constructor
 * runs, so a built instance never has a null field. getRoot hands back the same LinearLayout that
 * bind received.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTaskCenterNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListTextView1;

  @NonNull
  public final TextView emptyListTextView2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView recyclerHide;

  @NonNull
  public final RecyclerView recyclerShow;

  /**
   * Typed as ConstraintLayout here. The generic lookup result for rl_top is cast to this type on
   * assignment in bind, so an rl_top of another class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlTop;

  @NonNull
  public final TextView tvHide;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null. The references are stored as
   * given, and none can be reassigned afterward.
   */
  private DialogTaskCenterNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyListTextView1, @NonNull TextView emptyListTextView2,
      @NonNull ImageView ivClose, @NonNull View line1, @NonNull RecyclerView recyclerHide,
      @NonNull RecyclerView recyclerShow, @NonNull ConstraintLayout rlTop,
      @NonNull TextView tvHide, @NonNull TextView tvSave, @NonNull TextView tvShow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyListTextView1 = emptyListTextView1;
    this.emptyListTextView2 = emptyListTextView2;
    this.ivClose = ivClose;
    this.line1 = line1;
    this.recyclerHide = recyclerHide;
    this.recyclerShow = recyclerShow;
    this.rlTop = rlTop;
    this.tvHide = tvHide;
    this.tvSave = tvSave;
    this.tvShow = tvShow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskCenterNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCenterNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching, when asked for, happens through addView
    // below, so bind still receives the inflated root itself. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.dialog_task_center_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskCenterNavigationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it, with id
    // left on the failing resource.
    missingId: {
      id = R.id.empty_list_text_view_1;
      TextView emptyListTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTextView1 == null) {
        break missingId;
      }

      id = R.id.empty_list_text_view_2;
      TextView emptyListTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTextView2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.recycler_hide;
      RecyclerView recyclerHide = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHide == null) {
        break missingId;
      }

      id = R.id.recycler_show;
      RecyclerView recyclerShow = ViewBindings.findChildViewById(rootView, id);
      if (recyclerShow == null) {
        break missingId;
      }

      id = R.id.rl_top;
      ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_hide;
      TextView tvHide = ViewBindings.findChildViewById(rootView, id);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; a root of another type throws ClassCastException here,
      // after all eleven lookups have passed.
      return new DialogTaskCenterNavigationBinding((LinearLayout) rootView, emptyListTextView1,
          emptyListTextView2, ivClose, line1, recyclerHide, recyclerShow, rlTop, tvHide, tvSave,
          tvShow, tvTitle);
    }
    // Example: if recycler_hide and tv_save are both absent, the lookups stop at recycler_hide,
    // the fifth ID checked, so only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
