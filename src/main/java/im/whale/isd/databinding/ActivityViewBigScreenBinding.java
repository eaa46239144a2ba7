/*
 * Gives typed, non-null access to the views of the activity_view_big_screen layout. Callers either
 * go through inflate, which builds the view tree and passes it to bind, or call bind on a tree
 * that already exists. bind looks up each required child in a fixed order, then either builds the
 * binding or throws naming the first id it could not find. The empty-state include is held as a
 * nested IncludeEmptyViewBinding instead of a plain View.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityViewBigScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind after every lookup has succeeded, so no public field of a
   * built binding can be null.
   */
  private ActivityViewBigScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull ImageView ivBack, @NonNull ImageView ivFilter, @NonNull ImageView ivSearch,
      @NonNull RecyclerView list, @NonNull LinearLayout llConfirm, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.includeEmpty = includeEmpty;
    this.ivBack = ivBack;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.list = list;
    this.llConfirm = llConfirm;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBigScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, but it still receives parent so the root gets
   * layout params suited to it. Attaching is then done by addView. A true attachToParent with a
   * null parent fails at addView with NullPointerException.
   */
  @NonNull
  public static ActivityViewBigScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_big_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup and left unchanged after a failed one, so a break leaves
   * it holding the id of the view that was missing.
   */
  @NonNull
  public static ActivityViewBigScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order and the first null wins. If cl_top is found but include_empty is
      // not, the exception names include_empty even when later views are also absent.
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested binding is built right away, so any exception it throws propagates before
      // iv_back is checked.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type ends in ClassCastException
      // here, after all children were found.
      return new ActivityViewBigScreenBinding((ConstraintLayout) rootView, clTop,
          binding_includeEmpty, ivBack, ivFilter, ivSearch, list, llConfirm, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
