package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view containing the items_device_point_horizontal resource.
 */
public final class ItemsDevicePointHorizontalBinding implements ViewBinding {

  /**
   * Held privately and exposed only through getRoot(). bind() fills it by casting, so the layout's
   * top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cv_picture_card
   */
  @NonNull
  public final CardView cvPictureCard;

  /**
   * iv_item_pic
   */
  @NonNull
  public final ImageView ivItemPic;

  /**
   * iv_more
   */
  @NonNull
  public final ImageView ivMore;

  /**
   * ll_position
   */
  @NonNull
  public final LinearLayout llPosition;

  /**
   * tv_default
   */
  @NonNull
  public final TextView tvDefault;

  /**
   * tv_position
   */
  @NonNull
  public final TextView tvPosition;

  private ItemsDevicePointHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPictureCard, @NonNull ImageView ivItemPic, @NonNull ImageView ivMore,
      @NonNull LinearLayout llPosition, @NonNull TextView tvDefault, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.cvPictureCard = cvPictureCard;
    this.ivItemPic = ivItemPic;
    this.ivMore = ivMore;
    this.llPosition = llPosition;
    this.tvDefault = tvDefault;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsDevicePointHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemsDevicePointHorizontalBinding by inflating
   * items_device_point_horizontal.xml.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return A new instance of ItemsDevicePointHorizontalBinding for the inflated view.
   */
  @NonNull
  public static ItemsDevicePointHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent as a source of layout params only. With true, inflate would
    // return the parent instead of the layout root, and bind() would then search the wrong view.
    View view = inflater.inflate(R.layout.items_device_point_horizontal, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view by creating a new instance of ItemsDevicePointHorizontalBinding from a specific
   * view.
   *
   * @param rootView The target view containing the resource to bind.
   * @return A new instance of ItemsDevicePointHorizontalBinding binding the view if successful.
   * @throws NullPointerException if at least one view was missing.
   */
  @NonNull
  public static ItemsDevicePointHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block with id still set to the view it
    // failed on. The message below therefore names the first missing view, in this order.
    missingId: {
      id = R.id.cv_picture_card;
      CardView cvPictureCard = ViewBindings.findChildViewById(rootView, id);
      if (cvPictureCard == null) {
        break missingId;
      }

      id = R.id.iv_item_pic;
      ImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_position;
      LinearLayout llPosition = ViewBindings.findChildViewById(rootView, id);
      if (llPosition == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout. It runs only
      // after all six children were found.
      return new ItemsDevicePointHorizontalBinding((ConstraintLayout) rootView, cvPictureCard,
          ivItemPic, ivMore, llPosition, tvDefault, tvPosition);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
