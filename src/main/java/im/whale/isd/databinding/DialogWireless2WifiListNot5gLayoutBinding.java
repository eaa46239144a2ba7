/*
 * Binds the Wi-Fi list dialog layout, a ConstraintLayout root with an ImageView, a LinearLayout
 * and a RecyclerView. inflate builds the tree and passes it to bind. bind resolves the three
 * children by id in order, producing the binding only when all exist and otherwise throwing with
 * the first missing id's resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogWireless2WifiListNot5gLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCloseWifiList;

  @NonNull
  public final LinearLayout llSelectWifiList;

  /**
   * Like the other fields, assigned once in the constructor; a binding stays tied to the single
   * view tree it was built from.
   */
  @NonNull
  public final RecyclerView rvWifiList;

  private DialogWireless2WifiListNot5gLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCloseWifiList, @NonNull LinearLayout llSelectWifiList,
      @NonNull RecyclerView rvWifiList) {
    this.rootView = rootView;
    this.imgCloseWifiList = imgCloseWifiList;
    this.llSelectWifiList = llSelectWifiList;
    this.rvWifiList = rvWifiList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWireless2WifiListNot5gLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWireless2WifiListNot5gLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the root of this layout even when a parent is given; attaching
    // follows only if requested.
    View root = inflater.inflate(R.layout.dialog_wireless2_wifi_list_not_5g_layout, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWireless2WifiListNot5gLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the id is recorded and the break skips the return. For example, if only
    // rv_wifi_list is absent, id becomes R.id.rv_wifi_list.
    missingId: {
      ImageView imgCloseWifiList = ViewBindings.findChildViewById(rootView, R.id.img_close_wifi_list);
      if (imgCloseWifiList == null) {
        id = R.id.img_close_wifi_list;
        break missingId;
      }

      LinearLayout llSelectWifiList = ViewBindings.findChildViewById(rootView, R.id.ll_select_wifi_list);
      if (llSelectWifiList == null) {
        id = R.id.ll_select_wifi_list;
        break missingId;
      }

      RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, R.id.rv_wifi_list);
      if (rvWifiList == null) {
        id = R.id.rv_wifi_list;
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a ConstraintLayout.
      return new DialogWireless2WifiListNot5gLayoutBinding((ConstraintLayout) rootView,
          imgCloseWifiList, llSelectWifiList, rvWifiList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
