package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view containing the layout_argument resource.
 */
public final class LayoutArgumentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cbLogin
   */
  @NonNull
  public final CheckBox cbLogin;

  /**
   * Same object as the private rootView. bind() assigns both from the root view, so getRoot() and
   * this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * textView
   */
  @NonNull
  public final TextView textView;

  /**
   * tvAgreement
   */
  @NonNull
  public final TextView tvAgreement;

  /**
   * tvPrivacy
   */
  @NonNull
  public final TextView tvPrivacy;

  private LayoutArgumentBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbLogin,
      @NonNull ConstraintLayout root, @NonNull TextView textView, @NonNull TextView tvAgreement,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.cbLogin = cbLogin;
    this.root = root;
    this.textView = textView;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArgumentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of LayoutArgumentBinding by inflating layout_argument.xml.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return A new instance of LayoutArgumentBinding for the inflated view.
   */
  @NonNull
  public static LayoutArgumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by inflate. With true, inflate would return the parent and
    // bind() would search the wrong view.
    View view = inflater.inflate(R.layout.layout_argument, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view by creating a new instance of LayoutArgumentBinding from a specific view.
   *
   * @param rootView The target view containing the resource to bind.
   * @return A new instance of LayoutArgumentBinding binding the view if successful.
   * @throws NullPointerException if at least one view was missing.
   */
  @NonNull
  public static LayoutArgumentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming the missing view, so the exception reports the first
    // absent view in this order.
    missingId: {
      id = R.id.cbLogin;
      CheckBox cbLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbLogin == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, since findChildViewById searches only the
      // children. The cast runs after the cbLogin lookup, so a missing cbLogin is reported before
      // the root type is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      return new LayoutArgumentBinding((ConstraintLayout) rootView, cbLogin, root, textView,
          tvAgreement, tvPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
