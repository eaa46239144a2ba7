/*
 * Binds the fragment_video_shop layout, whose root is a LinearLayout, to typed references for
 * eleven child views plus a nested binding for its include_empty include. Both inflate methods end
 * in bind. bind resolves the include first, then each remaining view by ID in a fixed order, and
 * calls the private constructor only when every lookup succeeds. The first ID that cannot be found
 * is reported by name in a NullPointerException, so a returned binding has a non-null value in
 * every field.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

/**
 * A view binding for "fragment_video_shop.xml".
 * This class will have the following fields:
 *
 * <ul>
 *   <li>{@code im.whale.isd.databinding.IncludeEmptyViewBinding includeEmpty}:
 *     the contents of the {@code include_empty} {@code include} tag.</li>
 *   <li>{@code android.widget.ImageView ivOffline}</li>
 *   <li>{@code android.widget.ImageView ivOnline}</li>
 *   <li>{@code android.widget.ImageView ivSkeleton}</li>
 *   <li>{@code android.widget.ImageView ivVideoShopListStyle}</li>
 *   <li>{@code androidx.recyclerview.widget.RecyclerView list}</li>
 *   <li>{@code androidx.constraintlayout.widget.ConstraintLayout listTitleLayout}</li>
 *   <li>{@code android.widget.LinearLayout llOffline}</li>
 *   <li>{@code android.widget.LinearLayout llOnline}</li>
 *   <li>{@code com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout}</li>
 *   <li>{@code android.widget.TextView tvOfflineNum}</li>
 *   <li>{@code android.widget.TextView tvOnlineNum}</li>
 * </ul>
 *
 * Each view that has an ID will have a field on this class with that ID as its name,
 * pre-cast to its view class.
 *
 * <p>This class doesn't provide any data bindings</p>
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 */
public final class FragmentVideoShopBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout only at the final return, so a
   * root of another type passes every lookup and then throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view. bind finds the include's root by the include_empty ID and
   * hands that view to IncludeEmptyViewBinding.bind.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivOffline;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final ImageView ivSkeleton;

  @NonNull
  public final ImageView ivVideoShopListStyle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout listTitleLayout;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvOfflineNum;

  @NonNull
  public final TextView tvOnlineNum;

  /**
   * Only bind calls this, after all twelve lookups gave non-null results. The fields are final, so
   * they keep the same objects for the life of the binding.
   */
  private FragmentVideoShopBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull ImageView ivOffline,
      @NonNull ImageView ivOnline, @NonNull ImageView ivSkeleton,
      @NonNull ImageView ivVideoShopListStyle, @NonNull RecyclerView list,
      @NonNull ConstraintLayout listTitleLayout, @NonNull LinearLayout llOffline,
      @NonNull LinearLayout llOnline, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvOfflineNum, @NonNull TextView tvOnlineNum) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.ivOffline = ivOffline;
    this.ivOnline = ivOnline;
    this.ivSkeleton = ivSkeleton;
    this.ivVideoShopListStyle = ivVideoShopListStyle;
    this.list = list;
    this.listTitleLayout = listTitleLayout;
    this.llOffline = llOffline;
    this.llOnline = llOnline;
    this.refreshLayout = refreshLayout;
    this.tvOfflineNum = tvOfflineNum;
    this.tvOnlineNum = tvOnlineNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching, so the root carries
    // no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root rather than parent, while
    // a given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_video_shop, parent, false);
    // With attachToParent true, parent must be non-null. The root is added before bind runs, so a
    // failed lookup throws with the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoShopBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search for before searching, so a break leaves id
    // naming the missing view; the code after this block reports that ID.
    missingId: {
      id = R.id.include_empty;
      // Found as a plain View, because only its presence is checked here; its contents are bound
      // on the next step.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Runs before the other lookups, so if this nested bind throws, none of the later views are
      // searched for.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_offline;
      ImageView ivOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivOffline == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.iv_skeleton;
      ImageView ivSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton == null) {
        break missingId;
      }

      id = R.id.iv_video_shop_list_style;
      ImageView ivVideoShopListStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoShopListStyle == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ID names, which decides which ID gets
      // reported when several are absent. For example, if both list and refresh_layout are
      // missing, only list appears in the message.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_title_layout;
      ConstraintLayout listTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (listTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.ll_online;
      LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
      if (llOnline == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_offline_num;
      TextView tvOfflineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineNum == null) {
        break missingId;
      }

      // Last lookup. Passing this check means the include binding and all eleven views exist.
      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      // The root cast here is the only type check on rootView itself. Each child was already cast
      // to its field type where it was assigned above.
      return new FragmentVideoShopBinding((LinearLayout) rootView, binding_includeEmpty, ivOffline,
          ivOnline, ivSkeleton, ivVideoShopListStyle, list, listTitleLayout, llOffline, llOnline,
          refreshLayout, tvOfflineNum, tvOnlineNum);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_online_num yields a name
    // ending in id/tv_online_num. It throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
