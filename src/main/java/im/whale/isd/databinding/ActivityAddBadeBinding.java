/*
 * Binds the add-bade screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_add_bade and passes its root to bind. bind looks up twelve required children
 * by ID and hands them, with the root cast to ConstraintLayout, to the private constructor. A
 * layout missing any of those IDs makes bind throw a NullPointerException naming the first missing
 * one, so callers never see a binding with null fields.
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

/**
 * Instances come only from bind, because the constructor is private; every field is final and
 * assigned once.
 */
public final class ActivityAddBadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView badeList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTopMenus;

  /**
   * Bound as a plain ConstraintLayout, unlike the ViewTopTitleBar type the other screens use, so
   * only ConstraintLayout methods are available on it without a cast.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchRetry;

  @NonNull
  public final TextView tvSearchTip;

  private ActivityAddBadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView badeList, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull ImageView ivTopRightMenuClose, @NonNull ImageView ivTopRightMenuMore,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llTopMenus,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvLeft, @NonNull TextView tvSearch,
      @NonNull TextView tvSearchRetry, @NonNull TextView tvSearchTip) {
    this.rootView = rootView;
    this.badeList = badeList;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llSearch = llSearch;
    this.llTopMenus = llTopMenus;
    this.titleBar = titleBar;
    this.tvLeft = tvLeft;
    this.tvSearch = tvSearch;
    this.tvSearchRetry = tvSearchRetry;
    this.tvSearchTip = tvSearchTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityAddBadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only shapes layout params; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_bade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBadeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a null result breaks out with id still naming that
    // view. For example, if iv_search were absent, badeList and ivBack would be found, and the
    // error would name iv_search without checking the nine IDs after it.
    missingId: {
      id = R.id.bade_list;
      RecyclerView badeList = ViewBindings.findChildViewById(rootView, id);
      if (badeList == null) {
        break missingId;
      }

      // IDs mix styles: ivBack and tvLeft use R.id.ivBack and R.id.tvLeft, while the others use
      // underscored names like R.id.iv_search. Each lookup must use the exact ID the layout
      // declares.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_close;
      ImageView ivTopRightMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuClose == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_more;
      ImageView ivTopRightMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuMore == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_retry;
      TextView tvSearchRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchRetry == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView tvSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTip == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityAddBadeBinding((ConstraintLayout) rootView, badeList, ivBack, ivSearch,
          ivTopRightMenuClose, ivTopRightMenuMore, llSearch, llTopMenus, titleBar, tvLeft, tvSearch,
          tvSearchRetry, tvSearchTip);
    }
    // Turns the int ID into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
