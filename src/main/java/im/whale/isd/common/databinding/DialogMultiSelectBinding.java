/*
 * Binds the multi-select dialog layout to typed fields. inflate turns dialog_multi_select into a
 * view tree and hands it to bind, and bind looks up the seven child views by ID and wraps them
 * with the LinearLayout root. Callers either inflate a new tree or pass an existing root to bind.
 * Either way they get a binding whose fields are all non-null, or a NullPointerException naming
 * the first ID that could not be found.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.common.R;

/**
 * The multi-select dialog: title, close, the own-only check, clear, the list (or its empty text) and confirm.
 */
public final class DialogMultiSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CheckBox cbCheckOurselfOnly;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView tvConfirm;

  private DialogMultiSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull ImageView ivClose,
      @NonNull CheckBox cbCheckOurselfOnly,
      @NonNull ImageView ivClear,
      @NonNull RecyclerView listView,
      @NonNull TextView emptyView,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.cbCheckOurselfOnly = cbCheckOurselfOnly;
    this.ivClear = ivClear;
    this.listView = listView;
    this.emptyView = emptyView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and attaching is done by
    // hand below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this block leaves id on the view
    // that was missing. The lookups run in this fixed order, so only the first absent view is
    // reported.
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

      id = R.id.cb_check_ourself_only;
      CheckBox cbCheckOurselfOnly = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckOurselfOnly == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; a root of another type fails here
      // with a ClassCastException instead of the missing-view error.
      return new DialogMultiSelectBinding((LinearLayout) rootView, tvTitle, ivClose, cbCheckOurselfOnly, ivClear, listView, emptyView, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
