/*
 * Holds the views of the activity_task_sign_in_offline layout: a ConstraintLayout root and
 * thirty-two required descendants, each as a public final field. The inflate overloads inflate
 * that layout and pass the root to bind. bind looks up every child id in a fixed order and calls
 * the private constructor only once all of them are found. A layout that lacks any one of these
 * ids can't be bound at all: bind throws instead of returning a partly filled holder.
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityTaskSignInOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomLayout;

  @NonNull
  public final ConstraintLayout clSign;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivCheckStatus;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final ImageView ivShop;

  @NonNull
  public final ImageView ivTaskTablePreview;

  /**
   * line1, line2 and line3 are typed as plain View, so any widget carrying these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llBusinessHours;

  @NonNull
  public final LinearLayout llCheckTable;

  @NonNull
  public final LinearLayout llClockingAddress;

  @NonNull
  public final LinearLayout llShopName;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llSpaceAddress;

  /**
   * Holds only the container view; finding it in bind says nothing about whether a fragment has
   * been placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapLayout;

  @NonNull
  public final NestedScrollView nsvSign;

  /**
   * Typed ConstraintLayout here, so the view with id title_bar in this layout must be a
   * ConstraintLayout or the lookup assignment fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvBusinessHours;

  @NonNull
  public final TextView tvCheckStatus;

  @NonNull
  public final TextView tvCheckTable;

  @NonNull
  public final TextView tvClockingAddress;

  @NonNull
  public final TextView tvRelocation;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvSpaceAddress;

  @NonNull
  public final TextView tvSpaceName;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every argument has been found non-null; field order
   * mirrors the lookup order in bind.
   */
  private ActivityTaskSignInOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomLayout, @NonNull ConstraintLayout clSign,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivBack, @NonNull ImageView ivBack2,
      @NonNull ImageView ivCheckStatus, @NonNull ImageView ivClose, @NonNull ImageView ivPerson,
      @NonNull ImageView ivShop, @NonNull ImageView ivTaskTablePreview, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull LinearLayout llBusinessHours,
      @NonNull LinearLayout llCheckTable, @NonNull LinearLayout llClockingAddress,
      @NonNull LinearLayout llShopName, @NonNull LinearLayout llSign,
      @NonNull LinearLayout llSpaceAddress, @NonNull FragmentContainerView mapLayout,
      @NonNull NestedScrollView nsvSign, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvBusinessHours, @NonNull TextView tvCheckStatus,
      @NonNull TextView tvCheckTable, @NonNull TextView tvClockingAddress,
      @NonNull TextView tvRelocation, @NonNull TextView tvSignIn, @NonNull TextView tvSpaceAddress,
      @NonNull TextView tvSpaceName, @NonNull TextView tvTableName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBottomLayout = clBottomLayout;
    this.clSign = clSign;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivCheckStatus = ivCheckStatus;
    this.ivClose = ivClose;
    this.ivPerson = ivPerson;
    this.ivShop = ivShop;
    this.ivTaskTablePreview = ivTaskTablePreview;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llBusinessHours = llBusinessHours;
    this.llCheckTable = llCheckTable;
    this.llClockingAddress = llClockingAddress;
    this.llShopName = llShopName;
    this.llSign = llSign;
    this.llSpaceAddress = llSpaceAddress;
    this.mapLayout = mapLayout;
    this.nsvSign = nsvSign;
    this.titleBar = titleBar;
    this.tvBusinessHours = tvBusinessHours;
    this.tvCheckStatus = tvCheckStatus;
    this.tvCheckTable = tvCheckTable;
    this.tvClockingAddress = tvClockingAddress;
    this.tvRelocation = tvRelocation;
    this.tvSignIn = tvSignIn;
    this.tvSpaceAddress = tvSpaceAddress;
    this.tvSpaceName = tvSpaceName;
    this.tvTableName = tvTableName;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, so callers can use it as the
   * content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSignInOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params from the layout file are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSignInOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added afterwards,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_sign_in_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSignInOfflineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id always holds
    // the id most recently tried, so the message names the first missing one.
    missingId: {
      // Lookups search below rootView, not rootView itself, so the root's own id is never checked.
      id = R.id.cl_bottom_layout;
      ConstraintLayout clBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_sign;
      ConstraintLayout clSign = ViewBindings.findChildViewById(rootView, id);
      if (clSign == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // ivBack and ivBack2 are separate ids; both must be present, and if ivBack is missing the
      // error reports it even when ivBack2 is missing too.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBack2;
      ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_check_status;
      ImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_person;
      ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.iv_shop;
      ImageView ivShop = ViewBindings.findChildViewById(rootView, id);
      if (ivShop == null) {
        break missingId;
      }

      id = R.id.iv_task_table_preview;
      ImageView ivTaskTablePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskTablePreview == null) {
        break missingId;
      }

      // Views typed View only fail when the id is absent; there is no type mismatch possible.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_business_hours;
      LinearLayout llBusinessHours = ViewBindings.findChildViewById(rootView, id);
      if (llBusinessHours == null) {
        break missingId;
      }

      id = R.id.ll_check_table;
      LinearLayout llCheckTable = ViewBindings.findChildViewById(rootView, id);
      if (llCheckTable == null) {
        break missingId;
      }

      id = R.id.ll_clocking_address;
      LinearLayout llClockingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llClockingAddress == null) {
        break missingId;
      }

      id = R.id.ll_shop_name;
      LinearLayout llShopName = ViewBindings.findChildViewById(rootView, id);
      if (llShopName == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.ll_space_address;
      LinearLayout llSpaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (llSpaceAddress == null) {
        break missingId;
      }

      // The container must exist in the inflated tree at bind time, even though its content may be
      // added later.
      id = R.id.map_layout;
      FragmentContainerView mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.nsv_sign;
      NestedScrollView nsvSign = ViewBindings.findChildViewById(rootView, id);
      if (nsvSign == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id of another type throws
      // ClassCastException at this assignment instead of reaching the missing-id error.
      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_business_hours;
      TextView tvBusinessHours = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessHours == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      TextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_check_table;
      TextView tvCheckTable = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTable == null) {
        break missingId;
      }

      id = R.id.tv_clocking_address;
      TextView tvClockingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvClockingAddress == null) {
        break missingId;
      }

      id = R.id.tv_relocation;
      TextView tvRelocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelocation == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_space_address;
      TextView tvSpaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceAddress == null) {
        break missingId;
      }

      id = R.id.tv_space_name;
      TextView tvSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceName == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      // Last check; if every earlier view exists but tv_title does not, the thrown message names
      // tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTaskSignInOfflineBinding((ConstraintLayout) rootView, clBottomLayout,
          clSign, clTop, ivBack, ivBack2, ivCheckStatus, ivClose, ivPerson, ivShop,
          ivTaskTablePreview, line1, line2, line3, llBusinessHours, llCheckTable, llClockingAddress,
          llShopName, llSign, llSpaceAddress, mapLayout, nsvSign, titleBar, tvBusinessHours,
          tvCheckStatus, tvCheckTable, tvClockingAddress, tvRelocation, tvSignIn, tvSpaceAddress,
          tvSpaceName, tvTableName, tvTitle);
    }
    // getResourceName gives a name of the form package:id/tv_title, so a missing title yields
    // "Missing required view with ID: package:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
