/*
 * Binds the item_track_record_group layout: a LinearLayout root with a title container, arrow
 * image, nested RecyclerView, two texts and a divider view. The inflate methods and bind both end
 * in one instance whose six child references and root never change. bind finds each child by ID in
 * a fixed order and creates the binding only when all six are present. Nothing here configures the
 * nested list; setting its adapter or layout manager is left to the caller.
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

public final class ItemTrackRecordGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTrackGroupTitle;

  @NonNull
  public final ImageView ivTrackArrow;

  /**
   * Only the reference is stored; bind sets no adapter or layout manager, so this list shows
   * nothing until a caller configures it.
   */
  @NonNull
  public final RecyclerView rvTrackList;

  @NonNull
  public final TextView tvTrackCount;

  @NonNull
  public final TextView tvTrackName;

  /**
   * Typed as plain View, so any view class under this ID is accepted, unlike the typed fields
   * where a class mismatch throws ClassCastException in bind.
   */
  @NonNull
  public final View vGroupDivider;

  private ItemTrackRecordGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTrackGroupTitle, @NonNull ImageView ivTrackArrow,
      @NonNull RecyclerView rvTrackList, @NonNull TextView tvTrackCount,
      @NonNull TextView tvTrackName, @NonNull View vGroupDivider) {
    this.rootView = rootView;
    this.clTrackGroupTitle = clTrackGroupTitle;
    this.ivTrackArrow = ivTrackArrow;
    this.rvTrackList = rvTrackList;
    this.tvTrackCount = tvTrackCount;
    this.tvTrackName = tvTrackName;
    this.vGroupDivider = vGroupDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackRecordGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards when asked; parent must then
   * be non-null.
   */
  @NonNull
  public static ItemTrackRecordGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track_record_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks for cl_track_group_title, iv_track_arrow, rv_track_list, tv_track_count, tv_track_name
   * and v_group_divider in that order. Example: if the first three exist but tv_track_count does
   * not, id is R.id.tv_track_count at the break and later views are never searched.
   */
  @NonNull
  public static ItemTrackRecordGroupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its ID.
    int id;
    missingId: {
      id = R.id.cl_track_group_title;
      ConstraintLayout clTrackGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTrackGroupTitle == null) {
        break missingId;
      }

      id = R.id.iv_track_arrow;
      ImageView ivTrackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackArrow == null) {
        break missingId;
      }

      id = R.id.rv_track_list;
      RecyclerView rvTrackList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackList == null) {
        break missingId;
      }

      id = R.id.tv_track_count;
      TextView tvTrackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackCount == null) {
        break missingId;
      }

      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.v_group_divider;
      View vGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (vGroupDivider == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups succeed, so a missing child is
      // reported before a wrong root class.
      return new ItemTrackRecordGroupBinding((LinearLayout) rootView, clTrackGroupTitle,
          ivTrackArrow, rvTrackList, tvTrackCount, tvTrackName, vGroupDivider);
    }
    // Converts the recorded ID into its resource name for the message; an ID unknown to these
    // resources raises Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
