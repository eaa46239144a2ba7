/*
 * Gives typed access to the ten required child views of the fragment_device_point_list layout,
 * under a ConstraintLayout root. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves each child by ID in a fixed order and throws a NullPointerException
 * naming the first one it can't find. A built instance holds only final references, so reading a
 * field never repeats a lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

public final class FragmentDevicePointListBinding implements ViewBinding {
  /**
   * Not public; callers reach it through getRoot, which can return a ConstraintLayout because bind
   * casts the supplied root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView imgAiAbilityStarted;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final ImageView ivAddPoint;

  @NonNull
  public final ImageView ivPointTask;

  @NonNull
  public final RecyclerView pointList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAiAbilityStarted;

  @NonNull
  public final TextView tvPointNum;

  /**
   * Private, so bind is the only route to an instance, and it passes each argument only after its
   * lookup returned non-null.
   */
  private FragmentDevicePointListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clTop,
      @NonNull ImageView imgAiAbilityStarted, @NonNull ImageView imgNoData,
      @NonNull ImageView ivAddPoint, @NonNull ImageView ivPointTask,
      @NonNull RecyclerView pointList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvAiAbilityStarted, @NonNull TextView tvPointNum) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.clTop = clTop;
    this.imgAiAbilityStarted = imgAiAbilityStarted;
    this.imgNoData = imgNoData;
    this.ivAddPoint = ivAddPoint;
    this.ivPointTask = ivPointTask;
    this.pointList = pointList;
    this.refreshLayout = refreshLayout;
    this.tvAiAbilityStarted = tvAiAbilityStarted;
    this.tvPointNum = tvPointNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicePointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added below only on request.
    // Passing parent still lets the inflater build layout params for it. With attachToParent true
    // and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicePointListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is one shared exit: each failed lookup breaks out with id still set to
    // the ID it tried. Example: if iv_add_point is absent, the first four lookups succeed, id
    // holds R.id.iv_add_point, and the message names that resource.
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.img_ai_ability_started;
      ImageView imgAiAbilityStarted = ViewBindings.findChildViewById(rootView, id);
      if (imgAiAbilityStarted == null) {
        break missingId;
      }

      id = R.id.img_no_data;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.iv_add_point;
      ImageView ivAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPoint == null) {
        break missingId;
      }

      id = R.id.iv_point_task;
      ImageView ivPointTask = ViewBindings.findChildViewById(rootView, id);
      if (ivPointTask == null) {
        break missingId;
      }

      id = R.id.point_list;
      RecyclerView pointList = ViewBindings.findChildViewById(rootView, id);
      if (pointList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_ai_ability_started;
      TextView tvAiAbilityStarted = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAbilityStarted == null) {
        break missingId;
      }

      id = R.id.tv_point_num;
      TextView tvPointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPointNum == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentDevicePointListBinding((ConstraintLayout) rootView, clEmpty, clTop,
          imgAiAbilityStarted, imgNoData, ivAddPoint, ivPointTask, pointList, refreshLayout,
          tvAiAbilityStarted, tvPointNum);
    }
    // getResourceName turns the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
