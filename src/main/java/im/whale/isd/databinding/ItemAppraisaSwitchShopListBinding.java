/*
 * Binds the item_appraisa_switch_shop_list layout: a ConstraintLayout root with two CardViews, two
 * ImageViews, two TextViews and one plain View, all required. Inflation through either overload
 * ends in bind, which resolves each child by ID in the order of the fields. The first lookup that
 * finds nothing stops binding. The ID left in id is then turned into a NullPointerException
 * message. No binding object exists unless all seven children are present.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemAppraisaSwitchShopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final View line;

  @NonNull
  public final CardView rlEmpty;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopName;

  private ItemAppraisaSwitchShopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvImg, @NonNull ImageView ivImg, @NonNull ImageView ivSelectStatus,
      @NonNull View line, @NonNull CardView rlEmpty, @NonNull TextView tvShopAddress,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.cvImg = cvImg;
    this.ivImg = ivImg;
    this.ivSelectStatus = ivSelectStatus;
    this.line = line;
    this.rlEmpty = rlEmpty;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppraisaSwitchShopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppraisaSwitchShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching while still using parent for layout params.
    // The manual addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_appraisa_switch_shop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppraisaSwitchShopListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id must be set before each lookup. After a break, the error code below reads it to name the
    // view that was not found.
    missingId: {
      id = R.id.cv_img;
      CardView cvImg = ViewBindings.findChildViewById(rootView, id);
      if (cvImg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      // This child is requested as a plain View, so its widget type is not constrained.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      CardView rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.tv_shop_address;
      TextView tvShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShopAddress == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // rootView is cast without a check, so any root other than a ConstraintLayout throws
      // ClassCastException here, after every lookup has passed.
      return new ItemAppraisaSwitchShopListBinding((ConstraintLayout) rootView, cvImg, ivImg,
          ivSelectStatus, line, rlEmpty, tvShopAddress, tvShopName);
    }
    // Example: if rl_empty were missing, lookups for cv_img through line succeed and rl_empty
    // breaks out. The message then ends with rl_empty's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
