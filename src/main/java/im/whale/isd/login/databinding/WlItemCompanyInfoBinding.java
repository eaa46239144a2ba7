/*
 * Binds the wl_item_company_info layout into an object holding the root ConstraintLayout, a
 * TextView and a plain View. The clChooseInfo field is the root itself, not a child found by
 * lookup. inflate hands a new view to bind, which resolves the two children and throws naming the
 * first missing ID if either is absent.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlItemCompanyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChooseInfo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View vLine;

  private WlItemCompanyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChooseInfo, @NonNull TextView tvContent,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clChooseInfo = clChooseInfo;
    this.tvContent = tvContent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlItemCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlItemCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wl_item_company_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlItemCompanyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from rootView with no lookup, so it can never be reported missing; a root
      // that is not a ConstraintLayout throws ClassCastException here, before any child is
      // searched.
      ConstraintLayout clChooseInfo = (ConstraintLayout) rootView;

      // Only these two child lookups can break out, so a missing-ID message names either
      // tv_content or v_line.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as clChooseInfo, so both refer
      // to the same object.
      return new WlItemCompanyInfoBinding((ConstraintLayout) rootView, clChooseInfo, tvContent,
          vLine);
    }
    // The message uses the resource name of whichever of the two IDs was still in id when the
    // break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
