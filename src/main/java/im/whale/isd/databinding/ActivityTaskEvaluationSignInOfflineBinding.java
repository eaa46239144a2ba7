/*
 * Binds the activity_task_evaluation_sign_in_offline layout to twenty-nine typed references to its
 * descendant views, plus its ConstraintLayout root. Control runs from either inflate overload into
 * bind, which performs twenty-nine lookups in a fixed order. bind stops at the first failure with
 * a NullPointerException naming the missing ID. Only when every lookup succeeds does the private
 * constructor store the results. The object holds no other state, and getRoot returns the root
 * that was bound.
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

public final class ActivityTaskEvaluationSignInOfflineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the View declared by
   * ViewBinding to ConstraintLayout.
   */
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
  public final ImageView ivCheckStatus;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose2;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final ImageView ivShop;

  /**
   * line1 and line3 are typed as plain View, so any kind of view carrying those IDs satisfies the
   * lookup.
   */
  @NonNull
  public final View line1;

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
   * Only the container view is held; a fragment placed inside it is not reachable through this
   * object.
   */
  @NonNull
  public final FragmentContainerView mapLayout;

  @NonNull
  public final NestedScrollView nsvSign;

  /**
   * Held as a ConstraintLayout, so the view with ID title_bar in this layout must be one. Another
   * binding looking up the same ID can expect a different type.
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
  public final TextView tvTitle;

  /**
   * Takes the root and all twenty-nine children in the same order bind finds them. Being private,
   * it runs only after every lookup has returned a view.
   */
  private ActivityTaskEvaluationSignInOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomLayout, @NonNull ConstraintLayout clSign,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivBack, @NonNull ImageView ivCheckStatus,
      @NonNull ImageView ivClose, @NonNull ImageView ivClose2, @NonNull ImageView ivPerson,
      @NonNull ImageView ivShop, @NonNull View line1, @NonNull View line3,
      @NonNull LinearLayout llBusinessHours, @NonNull LinearLayout llCheckTable,
      @NonNull LinearLayout llClockingAddress, @NonNull LinearLayout llShopName,
      @NonNull LinearLayout llSign, @NonNull LinearLayout llSpaceAddress,
      @NonNull FragmentContainerView mapLayout, @NonNull NestedScrollView nsvSign,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvBusinessHours,
      @NonNull TextView tvCheckStatus, @NonNull TextView tvCheckTable,
      @NonNull TextView tvClockingAddress, @NonNull TextView tvRelocation,
      @NonNull TextView tvSignIn, @NonNull TextView tvSpaceAddress, @NonNull TextView tvSpaceName,
      @NonNull TextView tvTitle) {
    // Each field is final and assigned once here, so the references stay tied to the views bound
    // at construction.
    this.rootView = rootView;
    this.clBottomLayout = clBottomLayout;
    this.clSign = clSign;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivCheckStatus = ivCheckStatus;
    this.ivClose = ivClose;
    this.ivClose2 = ivClose2;
    this.ivPerson = ivPerson;
    this.ivShop = ivShop;
    this.line1 = line1;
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
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskEvaluationSignInOfflineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, which leaves the root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskEvaluationSignInOfflineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than parent;
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_task_evaluation_sign_in_offline, parent, false);
    // Requesting attachment requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskEvaluationSignInOfflineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Each step overwrites id before searching, so at any break the variable names exactly the
      // view that was not found.
      id = R.id.cl_bottom_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null on a miss. If rootView is not a ViewGroup, every lookup misses
      // and bind throws naming cl_bottom_layout. A view found with the right ID but the wrong
      // class throws ClassCastException at the assignment instead of breaking out.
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

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.iv_close2;
      ImageView ivClose2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClose2 == null) {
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

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned views; the cast then requires rootView
      // to be a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityTaskEvaluationSignInOfflineBinding((ConstraintLayout) rootView,
          clBottomLayout, clSign, clTop, ivBack, ivCheckStatus, ivClose, ivClose2, ivPerson, ivShop,
          line1, line3, llBusinessHours, llCheckTable, llClockingAddress, llShopName, llSign,
          llSpaceAddress, mapLayout, nsvSign, titleBar, tvBusinessHours, tvCheckStatus, tvCheckTable,
          tvClockingAddress, tvRelocation, tvSignIn, tvSpaceAddress, tvSpaceName, tvTitle);
    }
    // If ll_sign and tv_title are both absent, the break at ll_sign skips the remaining lookups.
    // The message therefore names ll_sign, in the package:type/entry form returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
