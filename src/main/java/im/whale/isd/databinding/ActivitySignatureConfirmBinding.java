/*
 * Binds the activity_signature_confirm layout, a LinearLayout root holding a SignaturePad and a
 * SignatureViewTopTitleBar. inflate defers to bind. bind checks both IDs in order and throws a
 * NullPointerException naming the first missing one rather than returning a partly filled binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;

import im.whale.isd.R;
import im.whale.isd.task.widget.SignatureViewTopTitleBar;

public final class ActivitySignatureConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, since bind builds the binding only after finding this view.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final SignatureViewTopTitleBar titleBar;

  private ActivitySignatureConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull SignaturePad signaturePad, @NonNull SignatureViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.signaturePad = signaturePad;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_signature_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its ID can be reported.
    int id;
    // With signature_pad missing, bind breaks here before looking up title_bar, so id still holds
    // signature_pad's ID for the message.
    missingId: {
      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.title_bar;
      SignatureViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if the layout's top view is
      // of another class.
      return new ActivitySignatureConfirmBinding((LinearLayout) rootView, signaturePad, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
