/*
 * Binds activity_cms_program_editor: a ConstraintLayout root holding an AppfyTitleView, two
 * FragmentContainerView slots, an ImageView and a nested ConstraintLayout. inflate builds the tree
 * and passes it to bind. bind resolves the five ids in field order and either returns the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.view.AppfyTitleView;

public final class ActivityCmsProgramEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppfyTitleView appfyTitle;

  /**
   * Has its own id, separate from fragment_container_view below. Each is checked on its own, so a
   * layout with only one of the two fails to bind.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerBottom;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView imageView14;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout orientationLayout;

  private ActivityCmsProgramEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppfyTitleView appfyTitle, @NonNull FragmentContainerView fragmentContainerBottom,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView imageView14,
      @NonNull ConstraintLayout orientationLayout) {
    this.rootView = rootView;
    this.appfyTitle = appfyTitle;
    this.fragmentContainerBottom = fragmentContainerBottom;
    this.fragmentContainerView = fragmentContainerView;
    this.imageView14 = imageView14;
    this.orientationLayout = orientationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsProgramEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsProgramEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind. Attaching, when asked for,
    // is done by addView next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cms_program_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsProgramEditorBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.appfy_title;
      // findChildViewById returns a generic type, so a view with this id but a different class
      // throws ClassCastException at this assignment, not the missing-id error.
      AppfyTitleView appfyTitle = ViewBindings.findChildViewById(rootView, id);
      if (appfyTitle == null) {
        break missingId;
      }

      id = R.id.fragment_container_bottom;
      FragmentContainerView fragmentContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerBottom == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.orientation_layout;
      ConstraintLayout orientationLayout = ViewBindings.findChildViewById(rootView, id);
      if (orientationLayout == null) {
        break missingId;
      }

      // The root cast is unchecked by the lookups above. A top element that is not a
      // ConstraintLayout throws ClassCastException only at this point, after all five children
      // were found.
      return new ActivityCmsProgramEditorBinding((ConstraintLayout) rootView, appfyTitle,
          fragmentContainerBottom, fragmentContainerView, imageView14, orientationLayout);
    }
    // If appfy_title is present but fragment_container_bottom is absent, id holds
    // R.id.fragment_container_bottom at the break, so the message ends with
    // id/fragment_container_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
