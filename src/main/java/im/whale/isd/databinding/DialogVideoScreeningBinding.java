/*
 * Binds the video screening dialog layout, whose root is a LinearLayout with ten required children
 * of mixed types, including an AppCompatEditText, a Material TabLayout and a RecyclerView. inflate
 * builds the tree from the layout resource and passes it to bind. bind finds every child by id in
 * a fixed order and constructs the binding with all of them, or throws on the first one missing.
 * The fields are final, so a binding always refers to the tree it was created from, and a
 * re-inflated layout needs a new binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;

public final class DialogVideoScreeningBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, so callers get the narrower type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final ConstraintLayout dialogCommonsEditShow;

  @NonNull
  public final RecyclerView dialogTypeRecycler;

  @NonNull
  public final AppCompatEditText etInputContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed only as View, so callers get no subclass methods on it; bind accepts whatever view
   * carries the line1 id.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TabLayout taskVideoCommonstabs;

  @NonNull
  public final TextView tvConfirm;

  private DialogVideoScreeningBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearText, @NonNull ConstraintLayout dialogCommonsEditShow,
      @NonNull RecyclerView dialogTypeRecycler, @NonNull AppCompatEditText etInputContent,
      @NonNull ImageView ivClose, @NonNull View line1, @NonNull LinearLayout llNext,
      @NonNull RelativeLayout rlTop, @NonNull TabLayout taskVideoCommonstabs,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.dialogCommonsEditShow = dialogCommonsEditShow;
    this.dialogTypeRecycler = dialogTypeRecycler;
    this.etInputContent = etInputContent;
    this.ivClose = ivClose;
    this.line1 = line1;
    this.llNext = llNext;
    this.rlTop = rlTop;
    this.taskVideoCommonstabs = taskVideoCommonstabs;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoScreeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent to take layout parameters from and nothing to attach
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoScreeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; when a parent is supplied, it
    // still provides the layout parameters for that root.
    View root = inflater.inflate(R.layout.dialog_video_screening, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoScreeningBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups follow, each bailing out to the shared throw with its id recorded. The first
    // null wins, so a layout lacking both iv_close and tv_confirm reports iv_close.
    missingId: {
      ImageView clearText = ViewBindings.findChildViewById(rootView, R.id.clear_text);
      if (clearText == null) {
        id = R.id.clear_text;
        break missingId;
      }

      ConstraintLayout dialogCommonsEditShow = ViewBindings.findChildViewById(rootView, R.id.dialog_commons_edit_show);
      if (dialogCommonsEditShow == null) {
        id = R.id.dialog_commons_edit_show;
        break missingId;
      }

      RecyclerView dialogTypeRecycler = ViewBindings.findChildViewById(rootView, R.id.dialog_type_recycler);
      if (dialogTypeRecycler == null) {
        id = R.id.dialog_type_recycler;
        break missingId;
      }

      AppCompatEditText etInputContent = ViewBindings.findChildViewById(rootView, R.id.et_input_content);
      if (etInputContent == null) {
        id = R.id.et_input_content;
        break missingId;
      }

      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      View line1 = ViewBindings.findChildViewById(rootView, R.id.line1);
      if (line1 == null) {
        id = R.id.line1;
        break missingId;
      }

      LinearLayout llNext = ViewBindings.findChildViewById(rootView, R.id.ll_next);
      if (llNext == null) {
        id = R.id.ll_next;
        break missingId;
      }

      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, R.id.rl_top);
      if (rlTop == null) {
        id = R.id.rl_top;
        break missingId;
      }

      TabLayout taskVideoCommonstabs = ViewBindings.findChildViewById(rootView, R.id.task_video_commonstabs);
      if (taskVideoCommonstabs == null) {
        id = R.id.task_video_commonstabs;
        break missingId;
      }

      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (tvConfirm == null) {
        id = R.id.tv_confirm;
        break missingId;
      }

      // The cast fails with ClassCastException unless the bound root is a LinearLayout.
      return new DialogVideoScreeningBinding((LinearLayout) rootView, clearText,
          dialogCommonsEditShow, dialogTypeRecycler, etInputContent, ivClose, line1, llNext, rlTop,
          taskVideoCommonstabs, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the absent id, so the view can be located in the
    // layout by name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
