/*
 * Binds the demo media preview layout, with back and share images, index and title texts, an inner
 * ConstraintLayout and a ViewPager2, to typed fields. inflate loads
 * R.layout.fragment_media_demo_preview and hands the root to bind. bind finds each required child
 * by id and throws with the resource name of the first absent one. The root ConstraintLayout is
 * stored twice: as the private rootLayout returned by getRoot, and as the public rootView field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import im.whale.isd.R;

public final class FragmentMediaDemoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout llPreviewTitle;

  /**
   * Holds the same object as rootLayout, filled from rootView2 in bind, so getRoot and this field
   * return the same root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentMediaDemoPreviewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivShare,
      @NonNull ConstraintLayout llPreviewTitle, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndex, @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.llPreviewTitle = llPreviewTitle;
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMediaDemoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; the root is added after inflating with
   * attachToRoot false, so it stays attached even if bind then throws.
   */
  @NonNull
  public static FragmentMediaDemoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_demo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaDemoPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_preview_title;
      ConstraintLayout llPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewTitle == null) {
        break missingId;
      }

      // Casting here, between lookups, means a root of another type throws ClassCastException only
      // after the first three children were found, before the rest are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentMediaDemoPreviewBinding((ConstraintLayout) rootView, ivBack, ivShare,
          llPreviewTitle, rootView2, tvIndex, tvTitle, viewpager);
    }
    // id still holds the failed lookup's id, for example R.id.viewpager when only the pager is
    // absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
