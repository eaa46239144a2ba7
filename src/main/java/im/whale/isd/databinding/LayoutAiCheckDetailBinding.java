package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

/**
 * A view containing the layout_ai_check_detail resource.
 */
public final class LayoutAiCheckDetailBinding implements ViewBinding {

  /**
   * This is the same object as the public clLabelFind. bind() gets both from one cast of the root
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cl_label_find
   */
  @NonNull
  public final ConstraintLayout clLabelFind;

  /**
   * cv_pic_container
   */
  @NonNull
  public final CardView cvPicContainer;

  /**
   * iv_find
   */
  @NonNull
  public final ImageView ivFind;

  /**
   * iv_pic
   */
  @NonNull
  public final ImageView ivPic;

  /**
   * iv_select_date
   */
  @NonNull
  public final ImageView ivSelectDate;

  /**
   * ll_find_title
   */
  @NonNull
  public final LinearLayout llFindTitle;

  /**
   * ll_top_find
   */
  @NonNull
  public final LinearLayout llTopFind;

  /**
   * recycler_find
   */
  @NonNull
  public final RecyclerView recyclerFind;

  /**
   * refresh_layout
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * tv_find_title
   */
  @NonNull
  public final TextView tvFindTitle;

  private LayoutAiCheckDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLabelFind, @NonNull CardView cvPicContainer,
      @NonNull ImageView ivFind, @NonNull ImageView ivPic, @NonNull ImageView ivSelectDate,
      @NonNull LinearLayout llFindTitle, @NonNull LinearLayout llTopFind,
      @NonNull RecyclerView recyclerFind, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvFindTitle) {
    this.rootView = rootView;
    // clLabelFind and rootView refer to one view, so changes made through either field show on the
    // same layout root.
    this.clLabelFind = clLabelFind;
    this.cvPicContainer = cvPicContainer;
    this.ivFind = ivFind;
    this.ivPic = ivPic;
    this.ivSelectDate = ivSelectDate;
    this.llFindTitle = llFindTitle;
    this.llTopFind = llTopFind;
    this.recyclerFind = recyclerFind;
    this.refreshLayout = refreshLayout;
    this.tvFindTitle = tvFindTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of LayoutAiCheckDetailBinding by inflating layout_ai_check_detail.xml.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return A new instance of LayoutAiCheckDetailBinding for the inflated view.
   */
  @NonNull
  public static LayoutAiCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(..., true) would return the parent. The root is attached separately so that bind()
    // receives the layout root itself.
    View view = inflater.inflate(R.layout.layout_ai_check_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view by creating a new instance of LayoutAiCheckDetailBinding from a specific view.
   *
   * @param rootView The target view containing the resource to bind.
   * @return A new instance of LayoutAiCheckDetailBinding binding the view if successful.
   * @throws NullPointerException if at least one view was missing.
   */
  @NonNull
  public static LayoutAiCheckDetailBinding bind(@NonNull View rootView) {
    // The root view itself serves as cl_label_find.
    ConstraintLayout clLabelFind = (ConstraintLayout) rootView;

    // The cast above runs before any lookup. A root that is not a ConstraintLayout therefore
    // throws ClassCastException at once, not the documented NullPointerException. The root's own
    // id is taken by that cast rather than searched for, because findChildViewById looks only
    // among descendants.
    int id;
    // The first lookup that returns null exits this block with id set to that view. Only that one
    // id is reported, following this order.
    missingId: {
      id = R.id.cv_pic_container;
      CardView cvPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvPicContainer == null) {
        break missingId;
      }

      id = R.id.iv_find;
      ImageView ivFind = ViewBindings.findChildViewById(rootView, id);
      if (ivFind == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_select_date;
      ImageView ivSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_find_title;
      LinearLayout llFindTitle = ViewBindings.findChildViewById(rootView, id);
      if (llFindTitle == null) {
        break missingId;
      }

      id = R.id.ll_top_find;
      LinearLayout llTopFind = ViewBindings.findChildViewById(rootView, id);
      if (llTopFind == null) {
        break missingId;
      }

      id = R.id.recycler_find;
      RecyclerView recyclerFind = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFind == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_find_title;
      TextView tvFindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFindTitle == null) {
        break missingId;
      }

      // rootView is passed twice here: once as the private root and once as clLabelFind. The
      // second cast cannot fail, because the first one already succeeded.
      return new LayoutAiCheckDetailBinding((ConstraintLayout) rootView, clLabelFind, cvPicContainer,
          ivFind, ivPic, ivSelectDate, llFindTitle, llTopFind, recyclerFind, refreshLayout,
          tvFindTitle);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
