/*
 * Binds the capture controls layout, whose ConstraintLayout root holds the back, shutter, confirm,
 * retake and tip TextViews. bind finds these by ID and stores them as fields. Unlike the dialog
 * bindings, there is only the three-argument inflate, so a caller must give the parent and say
 * whether to attach.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.common.R;

/**
 * The capture screen's buttons: back, shutter, retake, confirm and the hint above the shutter.
 */
public final class ViewCaptureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCapture;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRetake;

  @NonNull
  public final TextView tvTip;

  private ViewCaptureLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBack,
      @NonNull TextView tvCapture, @NonNull TextView tvConfirm, @NonNull TextView tvRetake,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvCapture = tvCapture;
    this.tvConfirm = tvConfirm;
    this.tvRetake = tvRetake;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent's layout params apply without the view being added
    // twice. The addView after it runs only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_capture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaptureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left on the absent view, so the error names it. The five
    // views are checked in this order, and only the first missing one is reported.
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }
      id = R.id.tv_capture;
      TextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tv_retake;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      // This cast succeeds only if the root is a ConstraintLayout.
      return new ViewCaptureLayoutBinding((ConstraintLayout) rootView, tvBack, tvCapture, tvConfirm,
          tvRetake, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
