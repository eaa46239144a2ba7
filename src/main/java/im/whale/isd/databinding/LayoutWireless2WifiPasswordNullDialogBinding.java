/*
 * Binds R.layout.layout_wireless2_wifi_password_null_dialog and exposes one plain View and three
 * TextViews from it. inflate inflates the layout, adds it to a parent only when attachToParent is
 * true, and then calls bind. bind looks up line, tv_confirm, tv_content and tv_title in that order
 * and throws on the first that is absent. A constructed binding is always complete and immutable.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Use the {@link LayoutWireless2WifiPasswordNullDialogBinding#inflate} or
 * {@link LayoutWireless2WifiPasswordNullDialogBinding#bind(View)} to create
 * an instance of this class.
 */
public final class LayoutWireless2WifiPasswordNullDialogBinding implements ViewBinding {
  /**
   * This is what getRoot hands back: the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so a view of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private LayoutWireless2WifiPasswordNullDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWireless2WifiPasswordNullDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWireless2WifiPasswordNullDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by addView below, which
    // requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.layout_wireless2_wifi_password_null_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWireless2WifiPasswordNullDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here. id keeps the ID of that lookup, and the code below
    // the block uses it for the error.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Checked last, so tv_title is named in the error only when all three earlier children were
      // found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException on this cast, after every
      // child lookup has passed.
      return new LayoutWireless2WifiPasswordNullDialogBinding((ConstraintLayout) rootView, line,
          tvConfirm, tvContent, tvTitle);
    }
    // Converts the numeric id to its resource name so the message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
