/*
 * Holds typed references to the views of dialog_common_with_no_reminde, whose root is a
 * ConstraintLayout. inflate creates the root without attaching it, optionally adds it to the
 * parent, and then hands it to bind. bind looks up each required child by id in a fixed order. The
 * first child that is missing aborts with a NullPointerException naming that resource.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.common.R;
import im.whale.isd.common.widget.TwoButton;

public final class DialogCommonWithNoRemindeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final LinearLayout llCheckBox;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TwoButton twoButton;

  /**
   * Private, so instances come only from bind after every child view has been found.
   */
  private DialogCommonWithNoRemindeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivCheckBox,
      @NonNull LinearLayout llCheckBox, @NonNull TextView tvTitle, @NonNull TwoButton twoButton) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivCheckBox = ivCheckBox;
    this.llCheckBox = llCheckBox;
    this.tvTitle = tvTitle;
    this.twoButton = twoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWithNoRemindeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWithNoRemindeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so layout params are built, but never attaches at this step;
    // attaching is done explicitly below, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_common_with_no_reminde, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWithNoRemindeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so after a break id holds the id that failed.
    // Example: if iv_check_box is absent, the message names iv_check_box and the later lookups are
    // skipped.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ll_check_box;
      LinearLayout llCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.two_button;
      TwoButton twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type throws ClassCastException.
      return new DialogCommonWithNoRemindeBinding((ConstraintLayout) rootView, flContent,
          ivCheckBox, llCheckBox, tvTitle, twoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
