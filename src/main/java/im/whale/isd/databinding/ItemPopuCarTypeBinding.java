/*
 * Binds item_popu_car_type, a ConstraintLayout row with a selection-flag ImageView, a type
 * ImageView and a type TextView. inflate turns the layout into views and delegates to bind, which
 * looks up three children by id and reuses the root for the fourth field. A missing child stops
 * binding with a NullPointerException naming its resource id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemPopuCarTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icScreeningCarFlagSelectImgs;

  /**
   * Not found by id: bind fills it from the root view, so this field and getRoot() return one
   * object, and it can never be the cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout itemPopCarTypeCosl;

  @NonNull
  public final ImageView itemPopCarTypeImg;

  @NonNull
  public final TextView itemPopCarTypeTv;

  private ItemPopuCarTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icScreeningCarFlagSelectImgs,
      @NonNull ConstraintLayout itemPopCarTypeCosl, @NonNull ImageView itemPopCarTypeImg,
      @NonNull TextView itemPopCarTypeTv) {
    this.rootView = rootView;
    this.icScreeningCarFlagSelectImgs = icScreeningCarFlagSelectImgs;
    this.itemPopCarTypeCosl = itemPopCarTypeCosl;
    this.itemPopCarTypeImg = itemPopCarTypeImg;
    this.itemPopCarTypeTv = itemPopCarTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopuCarTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopuCarTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popu_car_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopuCarTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both this and a later child are missing, only this id is reported.
      id = R.id.ic_screening_car_flag_select_imgs;
      ImageView icScreeningCarFlagSelectImgs = ViewBindings.findChildViewById(rootView, id);
      if (icScreeningCarFlagSelectImgs == null) {
        break missingId;
      }

      // The root layout itself is also exposed as itemPopCarTypeCosl
      ConstraintLayout itemPopCarTypeCosl = (ConstraintLayout) rootView;

      id = R.id.item_pop_car_type_img;
      ImageView itemPopCarTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (itemPopCarTypeImg == null) {
        break missingId;
      }

      id = R.id.item_pop_car_type_tv;
      TextView itemPopCarTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPopCarTypeTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemPopCarTypeCosl. Both casts need
      // the inflated root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new ItemPopuCarTypeBinding((ConstraintLayout) rootView, icScreeningCarFlagSelectImgs,
          itemPopCarTypeCosl, itemPopCarTypeImg, itemPopCarTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
