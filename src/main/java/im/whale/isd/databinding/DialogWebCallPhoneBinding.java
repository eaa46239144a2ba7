/*
 * Binds the phone-call dialog layout, a LinearLayout root holding two CardViews and two TextViews.
 * inflate creates the tree and delegates to bind, which resolves the four children in order and
 * either returns the binding or throws naming the first absent id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogWebCallPhoneBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot returns the narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCancel;

  @NonNull
  public final CardView cvPhone;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPhone;

  private DialogWebCallPhoneBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCancel,
      @NonNull CardView cvPhone, @NonNull TextView tvCancel, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.cvPhone = cvPhone;
    this.tvCancel = tvCancel;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebCallPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root with no container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebCallPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_web_call_phone, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebCallPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Checks cv_cancel, cv_phone, tv_cancel and tv_phone in that order; the first null sets id and
    // jumps to the throw.
    missingId: {
      CardView cvCancel = ViewBindings.findChildViewById(rootView, R.id.cv_cancel);
      if (cvCancel == null) {
        id = R.id.cv_cancel;
        break missingId;
      }

      CardView cvPhone = ViewBindings.findChildViewById(rootView, R.id.cv_phone);
      if (cvPhone == null) {
        id = R.id.cv_phone;
        break missingId;
      }

      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (tvCancel == null) {
        id = R.id.tv_cancel;
        break missingId;
      }

      TextView tvPhone = ViewBindings.findChildViewById(rootView, R.id.tv_phone);
      if (tvPhone == null) {
        id = R.id.tv_phone;
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new DialogWebCallPhoneBinding((LinearLayout) rootView, cvCancel, cvPhone, tvCancel,
          tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
