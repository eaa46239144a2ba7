/*
 * Binds the about screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_about and hands its root to bind. bind looks up each required child by ID and
 * passes all of them to the private constructor. The result holds the root LinearLayout plus eight
 * child views, none null, and a layout missing any of them makes bind throw instead of returning a
 * partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * The constructor is private, so bind is the only way to get an instance, and each public field is
 * set once there.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llIcpRegistration;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvIcpRegistrationNumber;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppLogo,
      @NonNull LinearLayout llCheckUpdate, @NonNull LinearLayout llIcpRegistration,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llUser,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvIcpRegistrationNumber,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.llCheckUpdate = llCheckUpdate;
    this.llIcpRegistration = llIcpRegistration;
    this.llPrivacy = llPrivacy;
    this.llUser = llUser;
    this.titleBar = titleBar;
    this.tvIcpRegistrationNumber = tvIcpRegistrationNumber;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, typed as LinearLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout params; attaching is done by addView
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when one returns null and breaks out, id names exactly the
    // first missing view. For example, if ll_privacy is absent, three lookups succeed and the
    // error names ll_privacy; later IDs are not checked.
    missingId: {
      id = R.id.iv_app_logo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ll_check_update;
      LinearLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.ll_icp_registration;
      LinearLayout llIcpRegistration = ViewBindings.findChildViewById(rootView, id);
      if (llIcpRegistration == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_icp_registration_number;
      TextView tvIcpRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, ivAppLogo, llCheckUpdate,
          llIcpRegistration, llPrivacy, llUser, titleBar, tvIcpRegistrationNumber, tvVersion);
    }
    // getResourceName turns the int ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
