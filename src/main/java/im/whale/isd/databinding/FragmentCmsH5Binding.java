/*
 * Binds the fragment_cms_h5 layout to typed references for its button, text input, back image,
 * nested container, three text views and separator view, under a ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order. It constructs
 * the binding only if all are present, and otherwise throws a NullPointerException that names the
 * first missing id. Fields are final, so the binding refers to one view tree for its whole life.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCmsH5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button5;

  /**
   * An EditText, so getText() returns an Editable that reflects the user's edits at the moment it
   * is read, not at bind time.
   */
  @NonNull
  public final EditText etInputContent;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed ConstraintLayout, matching the lookup in bind, so only ConstraintLayout and ViewGroup
   * methods are available on it.
   */
  @NonNull
  public final ConstraintLayout rvMaterial;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vSeparator;

  private FragmentCmsH5Binding(@NonNull ConstraintLayout rootView, @NonNull Button button5,
      @NonNull EditText etInputContent, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout rvMaterial, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull TextView tvTitle, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.button5 = button5;
    this.etInputContent = etInputContent;
    this.ivBack = ivBack;
    this.rvMaterial = rvMaterial;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.tvTitle = tvTitle;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmsH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmsH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root instead of the parent. addView below
    // performs attachment only when asked.
    View root = inflater.inflate(R.layout.fragment_cms_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmsH5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to the failing
    // id. If button5 exists but et_input_content does not, the message names et_input_content.
    missingId: {
      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.et_input_content;
      EditText etInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_material;
      ConstraintLayout rvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterial == null) {
        break missingId;
      }

      // The R.id constant name matches the id exactly as written in the layout, so camel-case ids
      // like textView26 keep their casing here.
      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_separator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new FragmentCmsH5Binding((ConstraintLayout) rootView, button5, etInputContent, ivBack,
          rvMaterial, textView26, textView27, tvTitle, vSeparator);
    }
    // getResourceName gives the id's package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
