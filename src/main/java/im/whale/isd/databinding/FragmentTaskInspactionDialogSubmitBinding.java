/*
 * Binds the submit dialog layout. It exposes a button, three image views, a list and three text
 * views as typed fields. Callers go through inflate, which inflates the layout and calls bind.
 * bind looks up the eight views in declaration order and breaks out at the first one absent. That
 * failure becomes an exception naming the id, while success passes every view to the private
 * constructor.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Only bind creates instances, so a binding exists only once all eight views were found.
 */
public final class FragmentTaskInspactionDialogSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCustomerHead;

  /**
   * A RecyclerView shows no items until calling code sets an adapter and a layout manager. The
   * binding only holds the reference.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvNameAndDate;

  @NonNull
  public final TextView tvShopName;

  /**
   * The argument order in bind must follow this parameter order. Several parameters share
   * ImageView or TextView types, so a swap would compile yet misbind.
   */
  private FragmentTaskInspactionDialogSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull ImageView imageView2, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCustomerHead, @NonNull RecyclerView list, @NonNull TextView textView8,
      @NonNull TextView tvNameAndDate, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imageView2 = imageView2;
    this.ivArrow = ivArrow;
    this.ivCustomerHead = ivCustomerHead;
    this.list = list;
    this.textView8 = textView8;
    this.tvNameAndDate = tvNameAndDate;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskInspactionDialogSubmitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskInspactionDialogSubmitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent, when given, only shapes the root's layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_task_inspaction_dialog_submit, parent, false);
    if (attachToParent) {
      // Fails when attachToParent is true but no parent was passed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskInspactionDialogSubmitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_next;
      // Lookups are cast to the declared type. A view with the right id but the wrong class throws
      // ClassCastException rather than breaking out.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_customer_head;
      ImageView ivCustomerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerHead == null) {
        break missingId;
      }

      id = R.id.list;
      // If both list and tv_shop_name were missing, only list would be reported, since it is
      // checked first.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_name_and_date;
      TextView tvNameAndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndDate == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Reached only after every check passed. The root cast throws if the layout root is not a
      // ConstraintLayout.
      return new FragmentTaskInspactionDialogSubmitBinding((ConstraintLayout) rootView, btnNext,
          imageView2, ivArrow, ivCustomerHead, list, textView8, tvNameAndDate, tvShopName);
    }
    // Converts the failing id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
