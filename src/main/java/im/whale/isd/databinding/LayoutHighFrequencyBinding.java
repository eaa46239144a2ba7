package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

/**
 * A view containing the layout_high_frequency resource.
 */
public final class LayoutHighFrequencyBinding implements ViewBinding {

  /**
   * The same object as the public clLabelFind. bind() fills both from one cast of the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cl_label_find
   */
  @NonNull
  public final ConstraintLayout clLabelFind;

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

  private LayoutHighFrequencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLabelFind, @NonNull ImageView ivFind, @NonNull ImageView ivPic,
      @NonNull LinearLayout llTopFind, @NonNull RecyclerView recyclerFind,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvFindTitle) {
    this.rootView = rootView;
    // clLabelFind is the root itself, not a child. Both fields point at one ConstraintLayout.
    this.clLabelFind = clLabelFind;
    this.ivFind = ivFind;
    this.ivPic = ivPic;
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
  public static LayoutHighFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of LayoutHighFrequencyBinding by inflating layout_high_frequency.xml.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return A new instance of LayoutHighFrequencyBinding for the inflated view.
   */
  @NonNull
  public static LayoutHighFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached separately below, because inflate(..., true) returns the parent, and
    // bind() needs the inflated root.
    View view = inflater.inflate(R.layout.layout_high_frequency, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, else NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view by creating a new instance of LayoutHighFrequencyBinding from a specific view.
   *
   * @param rootView The target view containing the resource to bind.
   * @return A new instance of LayoutHighFrequencyBinding binding the view if successful.
   * @throws NullPointerException if at least one view was missing.
   */
  @NonNull
  public static LayoutHighFrequencyBinding bind(@NonNull View rootView) {
    // The root view itself serves as cl_label_find.
    ConstraintLayout clLabelFind = (ConstraintLayout) rootView;

    // The cast above runs before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException immediately, not the documented NullPointerException. The root's own id
    // cannot be found by findChildViewById, which searches only descendants, so it is taken by
    // cast.
    int id;
    // A null lookup breaks out with id naming that view. The message reports the first missing one
    // in this order.
    missingId: {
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

      // rootView is passed both as the private root and as clLabelFind. This cast repeats the one
      // above and cannot fail at this point.
      return new LayoutHighFrequencyBinding((ConstraintLayout) rootView, clLabelFind, ivFind, ivPic,
          llTopFind, recyclerFind, refreshLayout, tvFindTitle);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
