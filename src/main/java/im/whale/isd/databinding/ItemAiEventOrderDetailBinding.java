/*
 * Maps item_ai_event_order_detail onto a CoordinatorLayout root plus twelve required descendants:
 * a LinearLayout, an ImageView, nine TextViews and a RecyclerView. inflate creates the tree and
 * forwards it to bind, which tries the twelve IDs one by one in field order. The first failed
 * lookup stops the search and becomes a NullPointerException carrying that ID's resource name.
 * Because bind throws before construction, a returned binding never has a null field, and it holds
 * nothing beyond the view references.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * Binding for item_ai_event_order_detail; every view is required, so a layout without one fails in bind.
 */
public final class ItemAiEventOrderDetailBinding implements ViewBinding {
  /**
   * The CoordinatorLayout cast in bind means a root of any other class throws ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Always a descendant of the root and never the root itself, since the lookups in bind skip the
   * view they are given.
   */
  @NonNull
  public final LinearLayout selectBottomSheet;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderDevice;

  @NonNull
  public final TextView tvCashierName;

  @NonNull
  public final TextView tvMemberId;

  @NonNull
  public final TextView tvPayMethodTitle;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvChange;

  /**
   * Only the widget reference is bound; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView list;

  private ItemAiEventOrderDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout selectBottomSheet, @NonNull ImageView ivClose, @NonNull TextView tvOrderId, @NonNull TextView tvOrderTime, @NonNull TextView tvOrderDevice, @NonNull TextView tvCashierName, @NonNull TextView tvMemberId, @NonNull TextView tvPayMethodTitle, @NonNull TextView tvPayMethod, @NonNull TextView tvTotal, @NonNull TextView tvChange, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.selectBottomSheet = selectBottomSheet;
    this.ivClose = ivClose;
    this.tvOrderId = tvOrderId;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderDevice = tvOrderDevice;
    this.tvCashierName = tvCashierName;
    this.tvMemberId = tvMemberId;
    this.tvPayMethodTitle = tvPayMethodTitle;
    this.tvPayMethod = tvPayMethod;
    this.tvTotal = tvTotal;
    this.tvChange = tvChange;
    this.list = list;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiEventOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiEventOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_ai_event_order_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiEventOrderDetailBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it is the ID that failed.
    int id;
    missingId: {
      id = R.id.select_bottom_sheet;
      // Assigning to a typed local casts the generic result, so a view found under this ID but of
      // another class throws ClassCastException here.
      LinearLayout selectBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (selectBottomSheet == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_device;
      TextView tvOrderDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDevice == null) {
        break missingId;
      }

      id = R.id.tv_cashier_name;
      TextView tvCashierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCashierName == null) {
        break missingId;
      }

      id = R.id.tv_member_id;
      TextView tvMemberId = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberId == null) {
        break missingId;
      }

      id = R.id.tv_pay_method_title;
      TextView tvPayMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_method;
      TextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.list;
      // Last lookup. For example, a layout lacking only this RecyclerView passes the eleven
      // earlier checks and breaks here, so the message names list.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; each field is assigned once and is final.
      return new ItemAiEventOrderDetailBinding((CoordinatorLayout) rootView, selectBottomSheet, ivClose, tvOrderId, tvOrderTime, tvOrderDevice, tvCashierName, tvMemberId, tvPayMethodTitle, tvPayMethod, tvTotal, tvChange, list);
    }
    // Reached only by break; getResourceName itself throws Resources.NotFoundException for an ID
    // these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
