/*
 * Binds the fragment_wired_step_three layout to a ConstraintLayout root and ten typed children:
 * two ConstraintLayout Group helpers, an image, two LinearLayouts and five TextViews. Both inflate
 * methods end in bind. bind searches for each child by ID in a fixed alphabetical order, and the
 * private constructor runs only after all ten are found. When a child is missing, bind throws a
 * NullPointerException carrying that child's resource name, so no partly filled binding is ever
 * returned.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view binding for "fragment_wired_step_three.xml".
 * This class will have the following fields:
 *
 * <ul>
 *   <li>{@code androidx.constraintlayout.widget.Group group2}</li>
 *   <li>{@code androidx.constraintlayout.widget.Group group3}</li>
 *   <li>{@code android.widget.ImageView ivGif}</li>
 *   <li>{@code android.widget.LinearLayout llFailReasonList}</li>
 *   <li>{@code android.widget.LinearLayout llStepExtra}</li>
 *   <li>{@code android.widget.TextView tvConnectTip}</li>
 *   <li>{@code android.widget.TextView tvNextStepPhone}</li>
 *   <li>{@code android.widget.TextView tvNextStepRetry}</li>
 *   <li>{@code android.widget.TextView tvStepExtra}</li>
 *   <li>{@code android.widget.TextView tvStepTitle}</li>
 * </ul>
 *
 * Each view that has an ID will have a field on this class with that ID as its name,
 * pre-cast to its view class.
 *
 * <p>This class doesn't provide any data bindings</p>
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 */
public final class FragmentWiredStepThreeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, which the two Group helpers
   * need as their parent to take effect.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Here it is looked
   * up and stored like any other child.
   */
  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final LinearLayout llFailReasonList;

  @NonNull
  public final LinearLayout llStepExtra;

  @NonNull
  public final TextView tvConnectTip;

  @NonNull
  public final TextView tvNextStepPhone;

  @NonNull
  public final TextView tvNextStepRetry;

  @NonNull
  public final TextView tvStepExtra;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * Private and called only from bind after all ten lookups succeed, so every field is non-null
   * and fixed once built.
   */
  private FragmentWiredStepThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group group2, @NonNull Group group3, @NonNull ImageView ivGif,
      @NonNull LinearLayout llFailReasonList, @NonNull LinearLayout llStepExtra,
      @NonNull TextView tvConnectTip, @NonNull TextView tvNextStepPhone,
      @NonNull TextView tvNextStepRetry, @NonNull TextView tvStepExtra,
      @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.group2 = group2;
    this.group3 = group3;
    this.ivGif = ivGif;
    this.llFailReasonList = llFailReasonList;
    this.llStepExtra = llStepExtra;
    this.tvConnectTip = tvConnectTip;
    this.tvNextStepPhone = tvNextStepPhone;
    this.tvNextStepRetry = tvNextStepRetry;
    this.tvStepExtra = tvStepExtra;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWiredStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent with no attaching; the root is left without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWiredStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the inflater returns the root of this
    // layout, never parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_wired_step_three, parent, false);
    // parent must be non-null when this is true. It is attached before bind, so a lookup failure
    // leaves the root in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWiredStepThreeBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block early and skips the return, landing on the exception with id
    // naming the view that was not found.
    missingId: {
      // Groups are searched first because of the alphabetical order, so a missing group2 is
      // reported even if later IDs are also absent.
      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      // Found by ID like the rest. This class does not fill the layout; it only exposes it.
      id = R.id.ll_fail_reason_list;
      LinearLayout llFailReasonList = ViewBindings.findChildViewById(rootView, id);
      if (llFailReasonList == null) {
        break missingId;
      }

      id = R.id.ll_step_extra;
      LinearLayout llStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (llStepExtra == null) {
        break missingId;
      }

      id = R.id.tv_connect_tip;
      TextView tvConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTip == null) {
        break missingId;
      }

      id = R.id.tv_next_step_phone;
      TextView tvNextStepPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepPhone == null) {
        break missingId;
      }

      id = R.id.tv_next_step_retry;
      TextView tvNextStepRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepRetry == null) {
        break missingId;
      }

      id = R.id.tv_step_extra;
      TextView tvStepExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvStepExtra == null) {
        break missingId;
      }

      // Last lookup. Getting past it means all ten children exist in the tree under rootView.
      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new FragmentWiredStepThreeBinding((ConstraintLayout) rootView, group2, group3, ivGif,
          llFailReasonList, llStepExtra, tvConnectTip, tvNextStepPhone, tvNextStepRetry, tvStepExtra,
          tvStepTitle);
    }
    // If tv_connect_tip were absent, id would still hold R.id.tv_connect_tip here, giving a
    // message ending in id/tv_connect_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
