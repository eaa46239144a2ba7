/*
 * Binds R.layout.layout_wireless2_connect_exit_dialog and holds a plain View plus four TextViews
 * from it. inflate inflates the layout without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind resolves the five children in declaration order and
 * stops at the first null with a NullPointerException naming that ID. Instances are therefore
 * complete, and the fields never change after construction.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Use the {@link LayoutWireless2ConnectExitDialogBinding#inflate} or
 * {@link LayoutWireless2ConnectExitDialogBinding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutWireless2ConnectExitDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any view class with this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so the only way in is through bind, which supplies every argument
   * non-null.
   */
  private LayoutWireless2ConnectExitDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvExit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWireless2ConnectExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWireless2ConnectExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false keeps its layout params. Attaching is done by
    // addView below, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_wireless2_connect_exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWireless2ConnectExitDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup control leaves this block with id holding the missing ID and skips the
    // return.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Lookup order matters for error reporting. If tv_cancel and tv_exit are both missing,
      // tv_cancel is checked first and is the one named.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView happens only here, so a root of the wrong type throws
      // ClassCastException after all five children were found.
      return new LayoutWireless2ConnectExitDialogBinding((ConstraintLayout) rootView, line, tvCancel,
          tvContent, tvExit, tvTitle);
    }
    // getResourceName maps the integer id to its resource name so the thrown message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
