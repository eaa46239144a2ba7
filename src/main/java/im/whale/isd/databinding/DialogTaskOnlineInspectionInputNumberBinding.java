/*
 * Inflates the online inspection number input dialog and binds an AppCompatEditText, a
 * LinearLayout group and two TextViews. Each inflate overload produces a root and gives it to
 * bind, which finds the four ids under that root one after another. bind constructs the binding
 * only after all four lookups succeed. A missing id stops the search and is reported by name in a
 * NullPointerException.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "dialog_task_online_inspection_input_number.xml".
 */
public final class DialogTaskOnlineInspectionInputNumberBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the given view to LinearLayout before storing
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etInputContent;

  @NonNull
  public final LinearLayout groupDeduction;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes only non-null views.
   */
  private DialogTaskOnlineInspectionInputNumberBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etInputContent,
      @NonNull LinearLayout groupDeduction,
      @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInputContent = etInputContent;
    this.groupDeduction = groupDeduction;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOnlineInspectionInputNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOnlineInspectionInputNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToRoot false the layout root comes back,
    // and addView attaches it if asked.
    View root = inflater.inflate(R.layout.dialog_task_online_inspection_input_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOnlineInspectionInputNumberBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that after a break it still identifies the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.et_input_content;
      // The view with this id must be an AppCompatEditText or a subclass; a plain EditText would
      // fail the cast here with ClassCastException.
      AppCompatEditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.group_deduction;
      LinearLayout groupDeduction = ViewBindings.findChildViewById(rootView, id);
      if (groupDeduction == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTaskOnlineInspectionInputNumberBinding((LinearLayout) rootView, etInputContent, groupDeduction, tvSave, tvTitle);
    }
    // Reached only after a break; if inflate had already attached the root to parent, it stays
    // there when this throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
