/*
 * Holds typed references to the fourteen required views of the dialog_car_filtrate layout, under a
 * LinearLayout root. These include a ConstraintLayout, two LinearLayouts, a RelativeLayout, two
 * ImageViews, an EditText, two RecyclerViews, three TextViews and two plain Views. Both inflate
 * overloads end in bind. bind fetches each child by id in a fixed order and, if all are present,
 * passes them to the private constructor. Otherwise it throws with the resource name of the first
 * one missing.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogCarFiltrateBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final RecyclerView selectRecyclerView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type (three
   * TextViews, two RecyclerViews, two ImageViews, two Views), so swapping two of them would still
   * compile but wire the wrong view to a field.
   */
  private DialogCarFiltrateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull LinearLayout emptyView,
      @NonNull ImageView ivClear, @NonNull ImageView ivClose, @NonNull View line1,
      @NonNull View line2, @NonNull LinearLayout llSearch, @NonNull RelativeLayout rlTop,
      @NonNull EditText searchEt, @NonNull RecyclerView searchRecyclerView,
      @NonNull RecyclerView selectRecyclerView, @NonNull TextView tvConfirm,
      @NonNull TextView tvReset, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.emptyView = emptyView;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.line1 = line1;
    this.line2 = line2;
    this.llSearch = llSearch;
    this.rlTop = rlTop;
    this.searchEt = searchEt;
    this.searchRecyclerView = searchRecyclerView;
    this.selectRecyclerView = selectRecyclerView;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarFiltrateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarFiltrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that LayoutInflater returns the inflated root rather than the
    // parent. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_car_filtrate, parent, false);
    // When attaching, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarFiltrateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_confirm;
      // The lookup is generic, so the declared variable type decides the cast. A view with this id
      // but of another class fails with a ClassCastException here rather than returning null.
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // emptyView is required like every other child. A layout without it makes bind throw, even
      // though the rest of the tree would bind.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      // Both RecyclerViews are looked up by their own ids. The check is against two distinct ids,
      // so one found list never satisfies the other.
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.select_recycler_view;
      RecyclerView selectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast means bind only accepts this layout's root. A different root type
      // throws a ClassCastException after all fourteen lookups have succeeded.
      return new DialogCarFiltrateBinding((LinearLayout) rootView, clConfirm, emptyView, ivClear,
          ivClose, line1, line2, llSearch, rlTop, searchEt, searchRecyclerView, selectRecyclerView,
          tvConfirm, tvReset, tvTitle);
    }
    // Only a break leads here, so id names the lookup that failed. If cl_confirm through search_et
    // are all found but search_recycler_view is not, the exception message carries
    // search_recycler_view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
