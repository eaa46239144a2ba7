/*
 * Binds the views of the activity_task_event_message layout into typed, final fields so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and hands it to bind. bind finds every required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The private constructor runs only after
 * all lookups succeed, so every public field of a returned instance is non-null. The root
 * ConstraintLayout is kept privately and returned by getRoot, and it also appears as the public
 * root field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.task.widget.FloatImageView;

/**
 * Each instance holds the views of a single inflated tree; binding a different tree requires
 * another call to bind, since every field is final.
 */
public final class ActivityTaskEventMessageBinding implements ViewBinding {
  /**
   * Set to the view given to bind, cast to ConstraintLayout; getRoot returns it, and the public
   * root field refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clArrow;

  @NonNull
  public final ConstraintLayout clEventContent;

  @NonNull
  public final ConstraintLayout clEventTitle;

  @NonNull
  public final ConstraintLayout clSelectCard;

  @NonNull
  public final ConstraintLayout clSelectTitle;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Declared with the app's FloatImageView type, so the lookup for float_button in bind must find
   * a view of that class.
   */
  @NonNull
  public final FloatImageView floatButton;

  @NonNull
  public final FrameLayout frameLayoutVideo;

  /**
   * Holds the result of IncludeEmptyViewBinding.bind applied to the view with id include_empty,
   * rather than that view itself.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteSelect;

  @NonNull
  public final ImageView ivMsgEmpty;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final ImageView ivSelectBack;

  @NonNull
  public final RecyclerView recyclerViewEvent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not found by id: bind assigns rootView itself here, so root and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvDeleteSelected;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final View vMask2;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * non-null; each argument is stored unchanged in the field of the same name.
   */
  private ActivityTaskEventMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clArrow, @NonNull ConstraintLayout clEventContent,
      @NonNull ConstraintLayout clEventTitle, @NonNull ConstraintLayout clSelectCard,
      @NonNull ConstraintLayout clSelectTitle, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clTop, @NonNull FloatImageView floatButton,
      @NonNull FrameLayout frameLayoutVideo, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeleteSelect, @NonNull ImageView ivMsgEmpty, @NonNull ImageView ivRead,
      @NonNull ImageView ivSelectBack, @NonNull RecyclerView recyclerViewEvent,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout root,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvDeleteAll,
      @NonNull TextView tvDeleteSelected, @NonNull TextView tvEventTitle,
      @NonNull TextView tvSelectCount, @NonNull View vMask2, @NonNull View view) {
    this.rootView = rootView;
    this.clArrow = clArrow;
    this.clEventContent = clEventContent;
    this.clEventTitle = clEventTitle;
    this.clSelectCard = clSelectCard;
    this.clSelectTitle = clSelectTitle;
    this.clTitle = clTitle;
    this.clTop = clTop;
    this.floatButton = floatButton;
    this.frameLayoutVideo = frameLayoutVideo;
    this.includeEmpty = includeEmpty;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivDeleteSelect = ivDeleteSelect;
    this.ivMsgEmpty = ivMsgEmpty;
    this.ivRead = ivRead;
    this.ivSelectBack = ivSelectBack;
    this.recyclerViewEvent = recyclerViewEvent;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.scrollView = scrollView;
    this.tvDeleteAll = tvDeleteAll;
    this.tvDeleteSelected = tvDeleteSelected;
    this.tvEventTitle = tvEventTitle;
    this.tvSelectCount = tvSelectCount;
    this.vMask2 = vMask2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The view originally passed to bind, not a re-lookup.
    return rootView;
  }

  @NonNull
  public static ActivityTaskEventMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskEventMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; passing parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_task_event_message, parent, false);
    // Attaching is done by hand; with attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskEventMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // set to the failing id; the return at the end of the block is reached only when all lookups
    // succeed.
    missingId: {
      // Lookups run in this fixed order, so if several views are missing, only the first in this
      // sequence is reported.
      id = R.id.cl_arrow;
      ConstraintLayout clArrow = ViewBindings.findChildViewById(rootView, id);
      if (clArrow == null) {
        break missingId;
      }

      id = R.id.cl_event_content;
      ConstraintLayout clEventContent = ViewBindings.findChildViewById(rootView, id);
      if (clEventContent == null) {
        break missingId;
      }

      id = R.id.cl_event_title;
      ConstraintLayout clEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (clEventTitle == null) {
        break missingId;
      }

      id = R.id.cl_select_card;
      ConstraintLayout clSelectCard = ViewBindings.findChildViewById(rootView, id);
      if (clSelectCard == null) {
        break missingId;
      }

      id = R.id.cl_select_title;
      ConstraintLayout clSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSelectTitle == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.float_button;
      // findChildViewById is generic, so the assignment casts to FloatImageView; a view with this
      // id of another class would throw ClassCastException instead of the missing-view error.
      FloatImageView floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.frame_layout_video;
      FrameLayout frameLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideo == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // Looked up as a plain View and null-checked first, so a missing include is reported under
      // include_empty before its own binding is built from it.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete_select;
      ImageView ivDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSelect == null) {
        break missingId;
      }

      id = R.id.iv_msg_empty;
      ImageView ivMsgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgEmpty == null) {
        break missingId;
      }

      id = R.id.iv_read;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.iv_select_back;
      ImageView ivSelectBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBack == null) {
        break missingId;
      }

      id = R.id.recycler_view_event;
      RecyclerView recyclerViewEvent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEvent == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Not a lookup and not null-checked: this cast throws ClassCastException if rootView is not
      // a ConstraintLayout, and it runs only after all earlier lookups succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_delete_all;
      TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tv_delete_selected;
      TextView tvDeleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSelected == null) {
        break missingId;
      }

      id = R.id.tv_event_title;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.v_mask_2;
      View vMask2 = ViewBindings.findChildViewById(rootView, id);
      if (vMask2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast again for the private field and root is passed separately, so both fields
      // reference the same ConstraintLayout.
      return new ActivityTaskEventMessageBinding((ConstraintLayout) rootView, clArrow,
          clEventContent, clEventTitle, clSelectCard, clSelectTitle, clTitle, clTop, floatButton,
          frameLayoutVideo, binding_includeEmpty, ivArrow, ivBack, ivDelete, ivDeleteSelect,
          ivMsgEmpty, ivRead, ivSelectBack, recyclerViewEvent, refreshLayout, root, scrollView,
          tvDeleteAll, tvDeleteSelected, tvEventTitle, tvSelectCount, vMask2, view);
    }
    // Reached only through a break. Example: if cl_arrow is found but cl_event_content is not, id
    // still holds R.id.cl_event_content, and getResourceName turns it into that id's full resource
    // name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means bind and both inflate overloads never
    // return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
