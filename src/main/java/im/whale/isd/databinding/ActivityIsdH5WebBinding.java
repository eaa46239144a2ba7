/*
 * Binds the six child views of the activity_isd_h5_web layout, whose root is a ConstraintLayout,
 * to final fields. Both inflate overloads inflate that layout unattached and pass the root to
 * bind. bind looks up each id in order, throws on the first one it cannot find, and otherwise
 * builds the object through the private constructor.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityIsdH5WebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested below the root; it is looked up by the id head and is a separate
   * view from rootView.
   */
  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final FrameLayout isdWebContainer;

  @NonNull
  public final TextView isdWebTitle;

  @NonNull
  public final ImageView ivTopLeftBack;

  /**
   * Typed as the appcompat LinearLayoutCompat, so a plain LinearLayout under ll_web_head would
   * fail the cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat llWebHead;

  /**
   * Typed as plain View, so any view class under v_status_bar satisfies bind.
   */
  @NonNull
  public final View vStatusBar;

  private ActivityIsdH5WebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout head, @NonNull FrameLayout isdWebContainer,
      @NonNull TextView isdWebTitle, @NonNull ImageView ivTopLeftBack,
      @NonNull LinearLayoutCompat llWebHead, @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.head = head;
    this.isdWebContainer = isdWebContainer;
    this.isdWebTitle = isdWebTitle;
    this.ivTopLeftBack = ivTopLeftBack;
    this.llWebHead = llWebHead;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIsdH5WebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIsdH5WebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_isd_h5_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIsdH5WebBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in field order; the first absent id stops the block and is the one named in
      // the exception.
      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.isd_web_container;
      FrameLayout isdWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (isdWebContainer == null) {
        break missingId;
      }

      id = R.id.isd_web_title;
      TextView isdWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (isdWebTitle == null) {
        break missingId;
      }

      id = R.id.iv_top_left_back;
      ImageView ivTopLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeftBack == null) {
        break missingId;
      }

      id = R.id.ll_web_head;
      LinearLayoutCompat llWebHead = ViewBindings.findChildViewById(rootView, id);
      if (llWebHead == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast fails otherwise.
      return new ActivityIsdH5WebBinding((ConstraintLayout) rootView, head, isdWebContainer,
          isdWebTitle, ivTopLeftBack, llWebHead, vStatusBar);
    }
    // Resolves the integer id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
