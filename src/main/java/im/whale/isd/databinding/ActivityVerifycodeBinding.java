/*
 * Binds the activity_verifycode layout, which has a LinearLayout root, to a button, a
 * ViewTopTitleBar, two text views and a VerificationCodeInputView. Both inflate overloads inflate
 * the layout and then defer to bind. bind locates each child by ID and calls the private
 * constructor only after all five are found. A missing child ends in a NullPointerException that
 * carries the resource name of the first absent ID.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView;

public final class ActivityVerifycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final ViewTopTitleBar topBar;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvVerifycodeTitle;

  @NonNull
  public final VerificationCodeInputView verifyCodeInputView;

  /**
   * Assigns each reference once; the holder cannot change after this, though the views it points
   * to can.
   */
  private ActivityVerifycodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnComplete,
      @NonNull ViewTopTitleBar topBar, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvVerifycodeTitle,
      @NonNull VerificationCodeInputView verifyCodeInputView) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.topBar = topBar;
    this.tvErrorMsg = tvErrorMsg;
    this.tvVerifycodeTitle = tvVerifycodeTitle;
    this.verifyCodeInputView = verifyCodeInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with a null parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_verifycode, parent, false);
    if (attachToParent) {
      // Manual attachment; parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifycodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // IDs are checked in the order btnComplete, top_bar, tvErrorMsg, tv_verifycode_title,
    // verify_code_input_view; if only tvErrorMsg is absent, the first two pass and id becomes
    // R.id.tvErrorMsg.
    missingId: {
      Button btnComplete = ViewBindings.findChildViewById(rootView, R.id.btnComplete);
      if (btnComplete == null) {
        id = R.id.btnComplete;
        break missingId;
      }

      ViewTopTitleBar topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
      if (topBar == null) {
        id = R.id.top_bar;
        break missingId;
      }

      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, R.id.tvErrorMsg);
      if (tvErrorMsg == null) {
        id = R.id.tvErrorMsg;
        break missingId;
      }

      TextView tvVerifycodeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_verifycode_title);
      if (tvVerifycodeTitle == null) {
        id = R.id.tv_verifycode_title;
        break missingId;
      }

      VerificationCodeInputView verifyCodeInputView = ViewBindings.findChildViewById(rootView, R.id.verify_code_input_view);
      if (verifyCodeInputView == null) {
        id = R.id.verify_code_input_view;
        break missingId;
      }

      return new ActivityVerifycodeBinding((LinearLayout) rootView, btnComplete, topBar,
          tvErrorMsg, tvVerifycodeTitle, verifyCodeInputView);
    }
    // Resolves the failing ID through the root's own resources, which throw
    // Resources.NotFoundException instead if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
