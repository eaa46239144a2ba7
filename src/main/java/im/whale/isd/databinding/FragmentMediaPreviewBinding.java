/*
 * Binds R.layout.fragment_media_preview to typed fields: two images, two texts, an inner
 * ConstraintLayout and a ViewPager2. bind resolves each child by id in declaration order and
 * builds the instance only when all are present; otherwise it throws a NullPointerException naming
 * the first missing id. The fields and lookup order match FragmentMediaDemoPreviewBinding; only
 * the inflated layout differs.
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

public final class FragmentMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout llPreviewTitle;

  /**
   * Set to the same root object as rootLayout, so getRoot() and rootView can be used
   * interchangeably.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentMediaPreviewBinding(@NonNull ConstraintLayout rootLayout,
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
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView; with a parent, its layout params are
   * applied to the root, while attachment is done by hand.
   */
  @NonNull
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPreviewBinding bind(@NonNull View rootView) {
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

      // rootView2 is the root cast once for the public field; the constructor call below casts it
      // again for rootLayout, so both fields reference one view.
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

      // Reached only after all six lookups succeed; any break skips it and goes to the throw.
      return new FragmentMediaPreviewBinding((ConstraintLayout) rootView, ivBack, ivShare,
          llPreviewTitle, rootView2, tvIndex, tvTitle, viewpager);
    }
    // Converts the id left by the last assignment into its package:id/name form, so the exception
    // says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
