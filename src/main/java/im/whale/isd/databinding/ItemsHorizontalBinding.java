package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view containing the items_horizontal resource.
 */
public final class ItemsHorizontalBinding implements ViewBinding {

  /**
   * The root is private and reached only through getRoot(). bind() supplies it by casting, so
   * items_horizontal must have a ConstraintLayout at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cv_picture_card
   */
  @NonNull
  public final CardView cvPictureCard;

  /**
   * iv_create
   */
  @NonNull
  public final ImageView ivCreate;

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
   * iv_video_playing
   */
  @NonNull
  public final ImageView ivVideoPlaying;

  /**
   * tv_event
   */
  @NonNull
  public final TextView tvEvent;

  /**
   * tv_time
   */
  @NonNull
  public final TextView tvTime;

  private ItemsHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPictureCard, @NonNull ImageView ivCreate, @NonNull ImageView ivItemPic,
      @NonNull ImageView ivMore, @NonNull ImageView ivVideoPlaying, @NonNull TextView tvEvent,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvPictureCard = cvPictureCard;
    this.ivCreate = ivCreate;
    this.ivItemPic = ivItemPic;
    this.ivMore = ivMore;
    this.ivVideoPlaying = ivVideoPlaying;
    this.tvEvent = tvEvent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent, so the root receives no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemsHorizontalBinding by inflating items_horizontal.xml.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return A new instance of ItemsHorizontalBinding for the inflated view.
   */
  @NonNull
  public static ItemsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to inflate. With true it would return the parent rather than
    // the inflated root, and bind() needs the root.
    View view = inflater.inflate(R.layout.items_horizontal, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view by creating a new instance of ItemsHorizontalBinding from a specific view.
   *
   * @param rootView The target view containing the resource to bind.
   * @return A new instance of ItemsHorizontalBinding binding the view if successful.
   * @throws NullPointerException if at least one view was missing.
   */
  @NonNull
  public static ItemsHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id naming that view. Later views are not
    // checked, so only one missing id is ever reported.
    missingId: {
      id = R.id.cv_picture_card;
      CardView cvPictureCard = ViewBindings.findChildViewById(rootView, id);
      if (cvPictureCard == null) {
        break missingId;
      }

      id = R.id.iv_create;
      ImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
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

      id = R.id.iv_video_playing;
      ImageView ivVideoPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlaying == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root type is checked only here, after all seven lookups succeed. A wrong type throws
      // ClassCastException, not the NullPointerException below.
      return new ItemsHorizontalBinding((ConstraintLayout) rootView, cvPictureCard, ivCreate,
          ivItemPic, ivMore, ivVideoPlaying, tvEvent, tvTime);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
