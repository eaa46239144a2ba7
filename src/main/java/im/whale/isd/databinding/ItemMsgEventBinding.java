/*
 * Gives typed access to the children of the item_msg_event layout, whose root is a LinearLayout.
 * Several of those children are library or app widgets: a SwipeMenuLayout, a RoundedImageView and
 * two MarqueeTextViews. inflate creates the layout and passes the root to bind. bind finds each
 * child by ID in a fixed order and throws a NullPointerException naming the first ID it cannot
 * find. The root is also exposed as llEventItem, so the root and that field are the same view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ljp.swipemenu.SwipeMenuLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import im.whale.isd.R;
import im.whale.isd.common.widget.MarqueeTextView;

/**
 * Each public field refers to a view inside the tree returned by getRoot, and none of them can be
 * null once construction succeeds.
 */
public final class ItemMsgEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a cvEventCard reference to an androidx CardView, so the card's elevation and corner
   * settings can be changed through this field.
   */
  @NonNull
  public final ConstraintLayout clRightContent;

  @NonNull
  public final CardView cvEventCard;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as RoundedImageView from the makeramen library, so callers can use that class's
   * corner-radius methods without a cast.
   */
  @NonNull
  public final RoundedImageView ivEventImage;

  @NonNull
  public final ImageView ivEventSelect;

  @NonNull
  public final ImageView ivInfoDot;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivWearingHelmet;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Not looked up by ID; it is the root view itself, so changes made through it also show on the
   * object returned by getRoot.
   */
  @NonNull
  public final LinearLayout llEventItem;

  @NonNull
  public final LinearLayout llMsgEvent;

  /**
   * Typed as SwipeMenuLayout, so the swipe-to-reveal behaviour is reached through this field. The
   * lookup fails with ClassCastException if the layout uses another class under that ID.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenu;

  /**
   * MarqueeTextView is the app's own TextView subclass; the lookup casts to it, so the layout must
   * declare that exact class or a subclass.
   */
  @NonNull
  public final MarqueeTextView tvAddress;

  @NonNull
  public final TextView tvDeleteInfo;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final MarqueeTextView tvSpName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvWearInfo;

  @NonNull
  public final TextView tvWearInfoContent;

  /**
   * Typed as plain View because the binding needs no methods beyond View's for this child; any
   * view class under v_line satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ItemMsgEventBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRightContent, @NonNull CardView cvEventCard,
      @NonNull ImageView ivDelete, @NonNull RoundedImageView ivEventImage,
      @NonNull ImageView ivEventSelect, @NonNull ImageView ivInfoDot, @NonNull ImageView ivSelect,
      @NonNull ImageView ivWearingHelmet, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llEventItem,
      @NonNull LinearLayout llMsgEvent, @NonNull SwipeMenuLayout swipeMenu,
      @NonNull MarqueeTextView tvAddress, @NonNull TextView tvDeleteInfo,
      @NonNull TextView tvEventTime, @NonNull TextView tvLabelName, @NonNull TextView tvPlateNumber,
      @NonNull MarqueeTextView tvSpName, @NonNull TextView tvTag, @NonNull TextView tvWearInfo,
      @NonNull TextView tvWearInfoContent, @NonNull View vLine) {
    this.rootView = rootView;
    this.clRightContent = clRightContent;
    this.cvEventCard = cvEventCard;
    this.ivDelete = ivDelete;
    this.ivEventImage = ivEventImage;
    this.ivEventSelect = ivEventSelect;
    this.ivInfoDot = ivInfoDot;
    this.ivSelect = ivSelect;
    this.ivWearingHelmet = ivWearingHelmet;
    this.llContent = llContent;
    this.llDelete = llDelete;
    this.llEventItem = llEventItem;
    this.llMsgEvent = llMsgEvent;
    this.swipeMenu = swipeMenu;
    this.tvAddress = tvAddress;
    this.tvDeleteInfo = tvDeleteInfo;
    this.tvEventTime = tvEventTime;
    this.tvLabelName = tvLabelName;
    this.tvPlateNumber = tvPlateNumber;
    this.tvSpName = tvSpName;
    this.tvTag = tvTag;
    this.tvWearInfo = tvWearInfo;
    this.tvWearInfoContent = tvWearInfoContent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not applied as layout params and nothing
   * is attached; the caller adds the view.
   */
  @NonNull
  public static ItemMsgEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the new root rather than the parent. The
    // explicit addView below then attaches it, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgEventBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress, so the code after the labelled block can name the
    // missing view.
    int id;
    // A failed lookup breaks out of this block to the shared error path; only the final return
    // skips that path.
    missingId: {
      id = R.id.cl_right_content;
      // findChildViewById searches the views under rootView and returns null for an absent ID. It
      // casts the result to the variable's type, so a wrong view class throws ClassCastException
      // instead.
      ConstraintLayout clRightContent = ViewBindings.findChildViewById(rootView, id);
      if (clRightContent == null) {
        break missingId;
      }

      id = R.id.cv_event_card;
      CardView cvEventCard = ViewBindings.findChildViewById(rootView, id);
      if (cvEventCard == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_event_image;
      RoundedImageView ivEventImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEventImage == null) {
        break missingId;
      }

      id = R.id.iv_event_select;
      ImageView ivEventSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivEventSelect == null) {
        break missingId;
      }

      id = R.id.iv_info_dot;
      ImageView ivInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDot == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_wearing_helmet;
      ImageView ivWearingHelmet = ViewBindings.findChildViewById(rootView, id);
      if (ivWearingHelmet == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      // The root is cast here without a lookup, before the remaining checks. A root that is not a
      // LinearLayout therefore throws ClassCastException even if some later ID is missing.
      LinearLayout llEventItem = (LinearLayout) rootView;

      // The lookups resume after the root cast; their order still decides which ID is reported,
      // e.g. if ll_msg_event and v_line are both absent, the message names ll_msg_event.
      id = R.id.ll_msg_event;
      LinearLayout llMsgEvent = ViewBindings.findChildViewById(rootView, id);
      if (llMsgEvent == null) {
        break missingId;
      }

      id = R.id.swipe_menu;
      SwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.tv_address;
      MarqueeTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_delete_info;
      TextView tvDeleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteInfo == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_label_name;
      TextView tvLabelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelName == null) {
        break missingId;
      }

      id = R.id.tv_plateNumber;
      TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tv_sp_name;
      MarqueeTextView tvSpName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_wear_info;
      TextView tvWearInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWearInfo == null) {
        break missingId;
      }

      id = R.id.tv_wear_info_content;
      TextView tvWearInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWearInfoContent == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout again for the private rootView field; it is the same
      // object already held in llEventItem.
      return new ItemMsgEventBinding((LinearLayout) rootView, clRightContent, cvEventCard,
          ivDelete, ivEventImage, ivEventSelect, ivInfoDot, ivSelect, ivWearingHelmet, llContent,
          llDelete, llEventItem, llMsgEvent, swipeMenu, tvAddress, tvDeleteInfo, tvEventTime,
          tvLabelName, tvPlateNumber, tvSpName, tvTag, tvWearInfo, tvWearInfoContent, vLine);
    }
    // getResourceName converts the numeric ID into its package:type/entry name; if only v_line is
    // absent, the message ends in id/v_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
