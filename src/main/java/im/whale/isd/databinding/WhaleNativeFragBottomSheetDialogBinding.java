/*
 * Binds the inflated bottom-sheet layout to typed references to its cancel text, grid, icon and
 * title. The inflate overloads build the view tree from the layout resource and pass it to bind.
 * Callers that already have the view tree call bind directly. bind looks up all four children by
 * id and either returns a full holder or throws, so no partly filled object is ever returned.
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
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class WhaleNativeFragBottomSheetDialogBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so the layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView whaleWebBottomMenusCancel;

  @NonNull
  public final GridLayout whaleWebBottomMenusGridLayout;

  @NonNull
  public final ImageView whaleWebBottomMenusIcon;

  @NonNull
  public final TextView whaleWebBottomMenusTitle;

  /**
   * Private, so instances come only from bind, which has already checked that none of the four
   * views is null.
   */
  private WhaleNativeFragBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView whaleWebBottomMenusCancel,
      @NonNull GridLayout whaleWebBottomMenusGridLayout, @NonNull ImageView whaleWebBottomMenusIcon,
      @NonNull TextView whaleWebBottomMenusTitle) {
    this.rootView = rootView;
    this.whaleWebBottomMenusCancel = whaleWebBottomMenusCancel;
    this.whaleWebBottomMenusGridLayout = whaleWebBottomMenusGridLayout;
    this.whaleWebBottomMenusIcon = whaleWebBottomMenusIcon;
    this.whaleWebBottomMenusTitle = whaleWebBottomMenusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhaleNativeFragBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhaleNativeFragBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so parent only supplies layout
    // parameters here, and the same bind path runs whether or not the view is attached.
    View root = inflater.inflate(R.layout.whale_native_frag_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhaleNativeFragBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block is left by break as soon as a lookup returns null. It returns only when
    // all four views are found, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.whale_web_bottom_menus_cancel;
      TextView whaleWebBottomMenusCancel = ViewBindings.findChildViewById(rootView, id);
      if (whaleWebBottomMenusCancel == null) {
        break missingId;
      }

      id = R.id.whale_web_bottom_menus_grid_layout;
      GridLayout whaleWebBottomMenusGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (whaleWebBottomMenusGridLayout == null) {
        break missingId;
      }

      id = R.id.whale_web_bottom_menus_icon;
      ImageView whaleWebBottomMenusIcon = ViewBindings.findChildViewById(rootView, id);
      if (whaleWebBottomMenusIcon == null) {
        break missingId;
      }

      id = R.id.whale_web_bottom_menus_title;
      TextView whaleWebBottomMenusTitle = ViewBindings.findChildViewById(rootView, id);
      if (whaleWebBottomMenusTitle == null) {
        break missingId;
      }

      return new WhaleNativeFragBottomSheetDialogBinding((LinearLayout) rootView,
          whaleWebBottomMenusCancel, whaleWebBottomMenusGridLayout, whaleWebBottomMenusIcon,
          whaleWebBottomMenusTitle);
    }
    // id still holds the last id tried, so the message names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
