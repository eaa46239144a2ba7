/*
 * Binds the item_filtrate_device layout, which holds two RecyclerViews, two ImageViews, two
 * TextViews, a LinearLayout and a plain View under a ConstraintLayout root. The inflate overloads
 * create the layout and pass its root to bind. bind checks eight ids in a fixed order and builds
 * the binding only when all of them are present. Otherwise it throws a NullPointerException naming
 * the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemFiltrateDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivSelect;

  /**
   * One of two RecyclerView fields; each is a separate child found under its own id, list and
   * rv_device_list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvShopName;

  /**
   * Typed as plain View, so any view class at v_line2 is accepted; the typed fields above need
   * that class or a subclass at their ids.
   */
  @NonNull
  public final View vLine2;

  private ItemFiltrateDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivSelect, @NonNull RecyclerView list, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvDeviceList, @NonNull TextView tvNumber, @NonNull TextView tvShopName,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivSelect = ivSelect;
    this.list = list;
    this.llTop = llTop;
    this.rvDeviceList = rvDeviceList;
    this.tvNumber = tvNumber;
    this.tvShopName = tvShopName;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltrateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflated root take layout params from it; attaching, when requested,
   * happens after inflation.
   */
  @NonNull
  public static ItemFiltrateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filtrate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, so when several ids are absent the exception names the
   * earliest of them.
   */
  @NonNull
  public static ItemFiltrateDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.list;
      // findChildViewById's result is cast to the local's type on assignment, so a view of another
      // class at this id throws a ClassCastException instead of taking the null path.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      return new ItemFiltrateDeviceBinding((ConstraintLayout) rootView, ivDown, ivSelect, list,
          llTop, rvDeviceList, tvNumber, tvShopName, vLine2);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
