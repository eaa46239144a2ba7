/*
 * Binds the doodle_create_text layout to typed fields: an editable text box and two text views
 * used as cancel and enter controls, all under a FrameLayout root. Either inflate overload builds
 * the view tree and passes it to bind. Bind looks up each required child by id in a fixed order
 * and throws on the first one that is absent. Bind can also be called directly on a tree inflated
 * elsewhere, as long as its root is a FrameLayout.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DoodleCreateTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText doodleSelectableEdit;

  @NonNull
  public final TextView doodleTextCancelBtn;

  @NonNull
  public final TextView doodleTextEnterBtn;

  private DoodleCreateTextBinding(@NonNull FrameLayout rootView,
      @NonNull EditText doodleSelectableEdit, @NonNull TextView doodleTextCancelBtn,
      @NonNull TextView doodleTextEnterBtn) {
    this.rootView = rootView;
    this.doodleSelectableEdit = doodleSelectableEdit;
    this.doodleTextCancelBtn = doodleTextCancelBtn;
    this.doodleTextEnterBtn = doodleTextEnterBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoodleCreateTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodleCreateTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without attaching the
    // view. Attaching, when requested, happens on the next line, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.doodle_create_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoodleCreateTextBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block and skips the constructor, so id still holds the
    // view that was missing. For example, if the cancel view is absent, id is
    // R.id.doodle_text_cancel_btn and the edit box already found is discarded.
    missingId: {
      id = R.id.doodle_selectable_edit;
      EditText doodleSelectableEdit = ViewBindings.findChildViewById(rootView, id);
      if (doodleSelectableEdit == null) {
        break missingId;
      }

      id = R.id.doodle_text_cancel_btn;
      TextView doodleTextCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (doodleTextCancelBtn == null) {
        break missingId;
      }

      id = R.id.doodle_text_enter_btn;
      TextView doodleTextEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (doodleTextEnterBtn == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout, even when all
      // three children were found.
      return new DoodleCreateTextBinding((FrameLayout) rootView, doodleSelectableEdit,
          doodleTextCancelBtn, doodleTextEnterBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
