/*
 * Inflates or binds the item_ai_vertical layout and keeps typed references to six required
 * children under a ConstraintLayout root. Both inflate overloads funnel into bind. bind looks up
 * each child by ID in a fixed order and builds the binding only if every child is found. The first
 * ID that is missing ends binding with a NullPointerException naming that resource.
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

public final class ItemAiVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final ImageView ivFindPeople;

  @NonNull
  public final ImageView ivItemPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final TextView tvTime;

  private ItemAiVerticalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCreate,
      @NonNull ImageView ivFindPeople, @NonNull ImageView ivItemPic, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llCreate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCreate = ivCreate;
    this.ivFindPeople = ivFindPeople;
    this.ivItemPic = ivItemPic;
    this.ivPlay = ivPlay;
    this.llCreate = llCreate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater never attaches the view itself. The
    // explicit addView below does that, and it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_ai_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after a break it still holds the ID that failed. Any
    // null result jumps past the constructor to the error below. Only a run where all six views
    // resolve reaches the return.
    missingId: {
      id = R.id.iv_create;
      ImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.iv_find_people;
      ImageView ivFindPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivFindPeople == null) {
        break missingId;
      }

      id = R.id.ivItemPic;
      ImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_create;
      LinearLayout llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast without a check, so bind given a non-ConstraintLayout root throws
      // ClassCastException even when all children are present.
      return new ItemAiVerticalBinding((ConstraintLayout) rootView, ivCreate, ivFindPeople,
          ivItemPic, ivPlay, llCreate, tvTime);
    }
    // If tv_time were absent, id would equal R.id.tv_time here, and the message would end with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
