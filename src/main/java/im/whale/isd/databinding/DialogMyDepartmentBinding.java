/*
 * Inflates or wraps the dialog_my_department view tree and keeps its close ImageView and its
 * RecyclerView as typed fields. Both inflate overloads funnel into bind. bind finds the two ids in
 * order and throws, naming the first one absent, if either lookup returns null.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Only bind creates instances, and both child references are non-null once it returns.
 */
public final class DialogMyDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogMyDepartmentClose;

  @NonNull
  public final RecyclerView dialogMyDepartmentRecycler;

  private DialogMyDepartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogMyDepartmentClose,
      @NonNull RecyclerView dialogMyDepartmentRecycler) {
    this.rootView = rootView;
    this.dialogMyDepartmentClose = dialogMyDepartmentClose;
    this.dialogMyDepartmentRecycler = dialogMyDepartmentRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent with no attaching, so the caller must add the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that bind always receives the layout root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_my_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyDepartmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With both ids absent, only dialog_my_department_close is reported, because it is checked
      // first.
      id = R.id.dialog_my_department_close;
      ImageView dialogMyDepartmentClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogMyDepartmentClose == null) {
        break missingId;
      }

      id = R.id.dialog_my_department_recycler;
      RecyclerView dialogMyDepartmentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogMyDepartmentRecycler == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new DialogMyDepartmentBinding((ConstraintLayout) rootView, dialogMyDepartmentClose,
          dialogMyDepartmentRecycler);
    }
    // id still holds the failed lookup, because each break immediately follows its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
