/*
 * Binds the common dialog layout to typed fields for its title, content frame and TwoButton. bind
 * looks the three up under the root in that order and throws NullPointerException naming the first
 * one missing. inflate inflates without attaching, adds the root only when asked, then calls bind.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.login.R;
import im.whale.isd.login.base.widget.TwoButton;

/**
 * The login module's common dialog: a title, the content and the two buttons.
 */
public final class WlDialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TwoButton twoButton;

  private WlDialogCommonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull FrameLayout flContent,
      @NonNull TwoButton twoButton) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.flContent = flContent;
    this.twoButton = twoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wl_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlDialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that failed, such as
    // fl_content when the title is found but the content frame is not.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.two_button;
      TwoButton twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new WlDialogCommonBinding((LinearLayout) rootView, tvTitle, flContent, twoButton);
    }
    // getResourceName gives the full package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
