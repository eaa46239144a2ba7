/*
 * Wraps an inflated item_switch_shop_list layout, holding its ConstraintLayout root and twelve
 * required children found by id. Callers either inflate the layout through one of the inflate
 * overloads, which then call bind, or call bind on an existing view. bind checks the ids one after
 * another and throws a NullPointerException naming the first missing one, so every field of a
 * returned binding is set and non-null.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemSwitchShopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The type is checked at the assignment in bind. A view with id cl_check_space of another type
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout clCheckSpace;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelectStatus;

  /**
   * labelDivider and line are plain View, so their lookups accept any view type.
   */
  @NonNull
  public final View labelDivider;

  @NonNull
  public final LinearLayout labelList;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final LinearLayout shopInfoLayout;

  @NonNull
  public final TextView tvChildCount;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvNextLayer;

  @NonNull
  public final TextView tvShopName;

  /**
   * Private, so every binding is created by bind after all twelve lookups have succeeded.
   */
  private ItemSwitchShopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCheckSpace, @NonNull ImageView ivImg,
      @NonNull ImageView ivSelectStatus, @NonNull View labelDivider,
      @NonNull LinearLayout labelList, @NonNull View line, @NonNull LinearLayout llDeviceInfo,
      @NonNull LinearLayout shopInfoLayout, @NonNull TextView tvChildCount,
      @NonNull TextView tvDeviceNum, @NonNull TextView tvNextLayer, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.clCheckSpace = clCheckSpace;
    this.ivImg = ivImg;
    this.ivSelectStatus = ivSelectStatus;
    this.labelDivider = labelDivider;
    this.labelList = labelList;
    this.line = line;
    this.llDeviceInfo = llDeviceInfo;
    this.shopInfoLayout = shopInfoLayout;
    this.tvChildCount = tvChildCount;
    this.tvDeviceNum = tvDeviceNum;
    this.tvNextLayer = tvNextLayer;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchShopListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no LayoutParams from one and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the item root is the returned view.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_switch_shop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchShopListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order matters only for the error. With label_list and tv_device_num both missing, the
    // exception names label_list.
    missingId: {
      id = R.id.cl_check_space;
      ConstraintLayout clCheckSpace = ViewBindings.findChildViewById(rootView, id);
      if (clCheckSpace == null) {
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

      id = R.id.label_divider;
      View labelDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelDivider == null) {
        break missingId;
      }

      id = R.id.label_list;
      LinearLayout labelList = ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_device_info;
      LinearLayout llDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceInfo == null) {
        break missingId;
      }

      id = R.id.shop_info_layout;
      LinearLayout shopInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_child_count;
      TextView tvChildCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChildCount == null) {
        break missingId;
      }

      id = R.id.tv_device_num;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_next_layer;
      TextView tvNextLayer = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLayer == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemSwitchShopListBinding((ConstraintLayout) rootView, clCheckSpace, ivImg,
          ivSelectStatus, labelDivider, labelList, line, llDeviceInfo, shopInfoLayout, tvChildCount,
          tvDeviceNum, tvNextLayer, tvShopName);
    }
    // id still holds the value of the failing lookup, which getResourceName maps to a
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
