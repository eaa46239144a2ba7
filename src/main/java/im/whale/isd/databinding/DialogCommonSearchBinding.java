/*
 * Binds the dialog_common_search layout to nine typed child fields and its ConstraintLayout root.
 * Either inflate overload ends in bind, which looks the children up one by one in layout order and
 * passes them to the private constructor only when all nine are found. The first missing one ends
 * the search and becomes the name in the thrown exception.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * Binding for dialog_common_search; every view is required, so a layout without one fails in bind.
 */
public final class DialogCommonSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the child fields, it is private.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView selectRecyclerView;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvConfirm;

  private DialogCommonSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull EditText searchEt, @NonNull ImageView ivClear, @NonNull RecyclerView selectRecyclerView, @NonNull RecyclerView searchRecyclerView, @NonNull TextView emptyView, @NonNull TextView tvReset, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.searchEt = searchEt;
    this.ivClear = ivClear;
    this.selectRecyclerView = selectRecyclerView;
    this.searchRecyclerView = searchRecyclerView;
    this.emptyView = emptyView;
    this.tvReset = tvReset;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches and gives the root no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use the parent only for layout params. Attaching, when asked
    // for, is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_common_search, parent, false);
    // With attachToParent true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonSearchBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so it always holds the id of the view most recently searched
    // for.
    int id;
    // A labeled block: any break lands after it, at the throw, and only a full run reaches the
    // return.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.select_recycler_view;
      RecyclerView selectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogCommonSearchBinding((ConstraintLayout) rootView, tvTitle, ivClose, searchEt, ivClear, selectRecyclerView, searchRecyclerView, emptyView, tvReset, tvConfirm);
    }
    // For example, with search_et missing, tv_title and iv_close are found first, then the break
    // leaves id at R.id.search_et. The exception message then ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
