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
 * A view containing the items_vertical resource.
 */
public final class ItemsVerticalBinding implements ViewBinding {

  /**
   * Private and returned by getRoot(). bind() casts into it, so items_vertical needs a
   * ConstraintLayout as its top element.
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

  private ItemsVerticalBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvPictureCard,
      @NonNull ImageView ivCreate, @NonNull ImageView ivItemPic, @NonNull ImageView ivMore,
      @NonNull ImageView ivVideoPlaying, @NonNull TextView tvEvent, @NonNull TextView tvTime) {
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
  public static ItemsVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemsVerticalBinding by inflating items_vertical.xml.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return A new instance of ItemsVerticalBinding for the inflated view.
   */
  @NonNull
  public static ItemsVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately below because inflate(..., true) returns the parent,
    // while bind() must receive the layout root.
    View view = inflater.inflate(R.layout.items_vertical, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view by creating a new instance of ItemsVerticalBinding from a specific view.
   *
   * @param rootView The target view containing the resource to bind.
   * @return A new instance of ItemsVerticalBinding binding the view if successful.
   * @throws NullPointerException if at least one view was missing.
   */
  @NonNull
  public static ItemsVerticalBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left on the view that was missing. The exception then
    // reports the first absent view in lookup order.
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

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException after every
      // child lookup has already succeeded.
      return new ItemsVerticalBinding((ConstraintLayout) rootView, cvPictureCard, ivCreate,
          ivItemPic, ivMore, ivVideoPlaying, tvEvent, tvTime);
    }
    // Resolves the numeric id to its "package:type/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
