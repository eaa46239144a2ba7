/*
 * Holds typed references to the next button, the customer head image, the RecyclerView named list
 * and two TextViews of fragment_task_inspaction_submit, whose root is a LinearLayout. Both inflate
 * overloads end in bind, which looks each view up once. It either returns a fully filled binding
 * or throws a NullPointerException naming the first missing ID.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "fragment_task_inspaction_submit.xml".
 */
public final class FragmentTaskInspactionSubmitBinding implements ViewBinding {
  /**
   * The root type is LinearLayout here, so getRoot returns a LinearLayout and bind's cast fails
   * with ClassCastException on any other root element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivCustomerHead;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvNameAndDate;

  @NonNull
  public final TextView tvShopName;

  private FragmentTaskInspactionSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext,
      @NonNull ImageView ivCustomerHead,
      @NonNull RecyclerView list,
      @NonNull TextView tvNameAndDate,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivCustomerHead = ivCustomerHead;
    this.list = list;
    this.tvNameAndDate = tvNameAndDate;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskInspactionSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskInspactionSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching happens by hand below, and requesting it
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_task_inspaction_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskInspactionSubmitBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so the break leaves the first absent view's ID in it;
    // with btn_next missing, the search stops there and the remaining views are never looked up.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_customer_head;
      ImageView ivCustomerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerHead == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      return new FragmentTaskInspactionSubmitBinding((LinearLayout) rootView, btnNext, ivCustomerHead, list, tvNameAndDate, tvShopName);
    }
    // Converts the numeric ID into its resource name so the exception text says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
