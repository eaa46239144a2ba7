/*
 * Binds the layout R.layout.adapter_item_screen_deliver to seven typed child views plus its
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind resolves each id
 * in order and either returns the filled binding or throws, naming the first id it could not find.
 */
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

public final class AdapterItemScreenDeliverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlaying;

  @NonNull
  public final CardView cvImg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvTime;

  private AdapterItemScreenDeliverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlaying, @NonNull CardView cvImg, @NonNull ImageView ivImg,
      @NonNull ImageView ivPlaying, @NonNull TextView tvName, @NonNull TextView tvPlaying,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clPlaying = clPlaying;
    this.cvImg = cvImg;
    this.ivImg = ivImg;
    this.ivPlaying = ivPlaying;
    this.tvName = tvName;
    this.tvPlaying = tvPlaying;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemScreenDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the root gets layout params from parent but
   * is not added to it. Passing true with a null parent fails at parent.addView.
   */
  @NonNull
  public static AdapterItemScreenDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_screen_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemScreenDeliverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Seven lookups in field order, and the first null ends the block early. Example: if iv_img is
    // present but iv_playing is absent, id is R.id.iv_playing at the break and the error names
    // iv_playing, even if tv_time is also absent.
    missingId: {
      id = R.id.cl_playing;
      ConstraintLayout clPlaying = ViewBindings.findChildViewById(rootView, id);
      if (clPlaying == null) {
        break missingId;
      }

      id = R.id.cv_img;
      CardView cvImg = ViewBindings.findChildViewById(rootView, id);
      if (cvImg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all seven views are non-null. The root cast to ConstraintLayout comes
      // last, so a missing child is reported before a wrong root class.
      return new AdapterItemScreenDeliverBinding((ConstraintLayout) rootView, clPlaying, cvImg,
          ivImg, ivPlaying, tvName, tvPlaying, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
