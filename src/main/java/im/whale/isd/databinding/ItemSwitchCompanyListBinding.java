/*
 * Wraps an inflated item_switch_company_list layout, keeping its ConstraintLayout root and five
 * required children found by id. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks the ids in order and throws a NullPointerException naming the first one that
 * is absent, so a binding it returns never holds a null view.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemSwitchCompanyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelectStatus;

  /**
   * Typed as a plain View, so any view with id line is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tvShopName;

  private ItemSwitchCompanyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImg, @NonNull ImageView ivSelectStatus, @NonNull View line,
      @NonNull TextView tag, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivSelectStatus = ivSelectStatus;
    this.line = line;
    this.tag = tag;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the item root, not parent, comes back for binding. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_switch_company_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchCompanyListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // With several ids missing, the message names the earliest in this order. For example, iv_img
    // is reported before tv_shop_name.
    missingId: {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Throws ClassCastException, rather than the missing-view error, when the root is not a
      // ConstraintLayout.
      return new ItemSwitchCompanyListBinding((ConstraintLayout) rootView, ivImg, ivSelectStatus,
          line, tag, tvShopName);
    }
    // id is the value of the failed lookup, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
