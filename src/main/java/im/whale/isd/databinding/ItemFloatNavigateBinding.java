package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

/**
 * Binding whose only named view is the root itself. Nothing is looked up by id, so bind has no
 * missing-view error path.
 */
public final class ItemFloatNavigateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clFloatNavigate;

  private ItemFloatNavigateBinding(ConstraintLayout rootView, ConstraintLayout clFloatNavigate) {
    this.rootView = rootView;
    this.clFloatNavigate = clFloatNavigate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @return The binding for the inflated hierarchy.
   */
  public static ItemFloatNavigateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy (if
   * <code>attachToParent</code> is true), or else simply an object that provides a set of layout
   * params values for root of the returned hierarchy (if <code>attachToParent</code> is false.)
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter.
   * If false, parent is only used to create the correct subclass of LayoutParams for the root view
   * in the XML.
   * @return The binding for the inflated hierarchy.
   */
  public static ItemFloatNavigateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the layout root as the value passed to bind. Attaching happens separately, and a
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_float_navigate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new instance of the {@code ItemFloatNavigateBinding} class.
   *
   * @throws NullPointerException if {@code rootView} is {@code null}
   */
  public static ItemFloatNavigateBinding bind(View rootView) {
    // Casting null succeeds, and no child lookup touches rootView here. Without this check the
    // binding would quietly hold null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clFloatNavigate and rootView are the same object. A root of any other class throws
    // ClassCastException.
    ConstraintLayout clFloatNavigate = (ConstraintLayout) rootView;

    return new ItemFloatNavigateBinding((ConstraintLayout) rootView, clFloatNavigate);
  }
}
