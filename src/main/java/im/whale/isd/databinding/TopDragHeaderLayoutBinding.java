/*
 * Binds the top_drag_header_layout so eight named descendants, among them two nested
 * ConstraintLayouts, three CardViews and an AppCompatEditText, are available as final fields.
 * inflate creates the view tree and delegates to bind, and bind alone serves a root inflated
 * elsewhere. bind checks each ID in field order and throws on the first that is missing, so an
 * instance exists only when the whole expected tree is present.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TopDragHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * This field and constraintLayout2 are descendants found by ID, never the ConstraintLayout root
   * itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView enterArrow;

  @NonNull
  public final CardView imgEmptyCv;

  /**
   * The view under remark_input_edit_txt must be an AppCompatEditText or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText remarkInputEditTxt;

  @NonNull
  public final TextView topHeaderHintTv;

  @NonNull
  public final CardView voiceToTxtCv;

  private TopDragHeaderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView enterArrow, @NonNull CardView imgEmptyCv,
      @NonNull AppCompatEditText remarkInputEditTxt, @NonNull TextView topHeaderHintTv,
      @NonNull CardView voiceToTxtCv) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.enterArrow = enterArrow;
    this.imgEmptyCv = imgEmptyCv;
    this.remarkInputEditTxt = remarkInputEditTxt;
    this.topHeaderHintTv = topHeaderHintTv;
    this.voiceToTxtCv = voiceToTxtCv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDragHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDragHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params are resolved against parent even though it is not attached here, and the
    // returned view is the inflated root rather than parent.
    View root = inflater.inflate(R.layout.top_drag_header_layout, parent, false);
    // parent must be non-null on this path; a null parent is valid only with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDragHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every search, so leaving this block by break keeps the ID of the first
    // descendant not found.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.enter_arrow;
      ImageView enterArrow = ViewBindings.findChildViewById(rootView, id);
      if (enterArrow == null) {
        break missingId;
      }

      id = R.id.img_empty_cv;
      CardView imgEmptyCv = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyCv == null) {
        break missingId;
      }

      id = R.id.remark_input_edit_txt;
      AppCompatEditText remarkInputEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (remarkInputEditTxt == null) {
        break missingId;
      }

      id = R.id.top_header_hint_tv;
      TextView topHeaderHintTv = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderHintTv == null) {
        break missingId;
      }

      id = R.id.voice_to_txt_cv;
      CardView voiceToTxtCv = ViewBindings.findChildViewById(rootView, id);
      if (voiceToTxtCv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new TopDragHeaderLayoutBinding((ConstraintLayout) rootView, cardView2, constraintLayout,
          constraintLayout2, enterArrow, imgEmptyCv, remarkInputEditTxt, topHeaderHintTv,
          voiceToTxtCv);
    }
    // If only voice_to_txt_cv is absent, the first seven lookups succeed, id ends as
    // R.id.voice_to_txt_cv, and the message ends in "id/voice_to_txt_cv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
