/*
 * Wraps the share_dialog layout so callers get typed references instead of repeated id lookups.
 * inflate builds the view tree and passes it to bind. bind finds six views under the root: the
 * cancel text view, the four other text views and the vLine divider. The private constructor is
 * reached only from bind after every lookup succeeds, so a constructed instance always holds all
 * six views.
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

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatCompany;

  @NonNull
  public final TextView tvWechatFriend;

  @NonNull
  public final TextView tvWechatSave;

  @NonNull
  public final View vLine;

  private ShareDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvWechat, @NonNull TextView tvWechatCompany,
      @NonNull TextView tvWechatFriend, @NonNull TextView tvWechatSave, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvWechat = tvWechat;
    this.tvWechatCompany = tvWechatCompany;
    this.tvWechatFriend = tvWechatFriend;
    this.tvWechatSave = tvWechatSave;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done
    // separately so the view handed to bind is the inflated root, not the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search, so after a break it names the view that was not found.
    // The checks run in the order below, so if several views are absent the first one in that
    // order is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.tv_wechat_company;
      TextView tvWechatCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatCompany == null) {
        break missingId;
      }

      id = R.id.tv_wechat_friend;
      TextView tvWechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatFriend == null) {
        break missingId;
      }

      id = R.id.tv_wechat_save;
      TextView tvWechatSave = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatSave == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ShareDialogBinding((ConstraintLayout) rootView, tvCancel, tvWechat,
          tvWechatCompany, tvWechatFriend, tvWechatSave, vLine);
    }
    // Turns the numeric id into its resource name so the message identifies the view, for example
    // tv_wechat_save when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
