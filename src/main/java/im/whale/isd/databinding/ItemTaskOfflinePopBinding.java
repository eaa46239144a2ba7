/*
 * Binds the offline task pop-up item layout, whose root is a LinearLayout, to typed references for
 * two rows and four icons. inflate creates the layout resource and passes its root to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws, naming the
 * first absent id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * All six public fields are non-null after construction, as the private constructor is called only
 * from bind once every lookup has passed.
 */
public final class ItemTaskOfflinePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNotApply;

  @NonNull
  public final LinearLayout llRemit;

  @NonNull
  public final ImageView popIvNotApply;

  @NonNull
  public final ImageView popIvQualified;

  @NonNull
  public final ImageView popIvRemit;

  @NonNull
  public final ImageView popIvUnqualified;

  private ItemTaskOfflinePopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNotApply, @NonNull LinearLayout llRemit,
      @NonNull ImageView popIvNotApply, @NonNull ImageView popIvQualified,
      @NonNull ImageView popIvRemit, @NonNull ImageView popIvUnqualified) {
    this.rootView = rootView;
    this.llNotApply = llNotApply;
    this.llRemit = llRemit;
    this.popIvNotApply = popIvNotApply;
    this.popIvQualified = popIvQualified;
    this.popIvRemit = popIvRemit;
    this.popIvUnqualified = popIvUnqualified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflinePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout params, then attaches manually
   * if asked; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ItemTaskOfflinePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_offline_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup so that a break leaves it naming the absent view. For
   * example, if only pop_iv_remit is absent, the first four lookups succeed and the message names
   * pop_iv_remit.
   */
  @NonNull
  public static ItemTaskOfflinePopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_not_apply;
      LinearLayout llNotApply = ViewBindings.findChildViewById(rootView, id);
      if (llNotApply == null) {
        break missingId;
      }

      id = R.id.ll_remit;
      LinearLayout llRemit = ViewBindings.findChildViewById(rootView, id);
      if (llRemit == null) {
        break missingId;
      }

      id = R.id.pop_iv_not_apply;
      ImageView popIvNotApply = ViewBindings.findChildViewById(rootView, id);
      if (popIvNotApply == null) {
        break missingId;
      }

      id = R.id.pop_iv_qualified;
      ImageView popIvQualified = ViewBindings.findChildViewById(rootView, id);
      if (popIvQualified == null) {
        break missingId;
      }

      id = R.id.pop_iv_remit;
      ImageView popIvRemit = ViewBindings.findChildViewById(rootView, id);
      if (popIvRemit == null) {
        break missingId;
      }

      id = R.id.pop_iv_unqualified;
      ImageView popIvUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (popIvUnqualified == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message.
      return new ItemTaskOfflinePopBinding((LinearLayout) rootView, llNotApply, llRemit,
          popIvNotApply, popIvQualified, popIvRemit, popIvUnqualified);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
