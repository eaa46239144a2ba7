/*
 * Gives typed access to the views of the item_task_submit_item layout: containers, images, text
 * views, a nested RecyclerView and a divider. inflate builds the view tree and passes its root to
 * bind. bind resolves twenty-two child views by id in alphabetical order of the id and treats the
 * root as itemCardView, which makes twenty-three view fields in all. Construction succeeds only
 * when every lookup returns a view. Otherwise bind throws a NullPointerException that names the
 * first missing id in that order, so a layout edit that drops or renames one of these ids fails at
 * bind time rather than later at first use.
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

public final class ItemTaskSubmitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clItemContent;

  @NonNull
  public final ConstraintLayout clTableScore;

  /**
   * Declared as a LinearLayout; the view with id cl_table_title in the layout must be a
   * LinearLayout for bind to succeed.
   */
  @NonNull
  public final LinearLayout clTableTitle;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout itemCardView;

  @NonNull
  public final ImageView ivGroupNameOpen;

  @NonNull
  public final ImageView ivItemSelectFinishImage;

  @NonNull
  public final ImageView ivItemSelectNextImage;

  @NonNull
  public final ImageView ivTableItemStandardFiles;

  @NonNull
  public final LinearLayout llStandardImage;

  @NonNull
  public final LinearLayout llStandardImageCount;

  @NonNull
  public final LinearLayout llTableItem;

  @NonNull
  public final LinearLayout llTableItemImageCount;

  /**
   * A nested list inside the item. Its adapter and layout manager are not set by this binding.
   */
  @NonNull
  public final RecyclerView recyclerViewContent;

  @NonNull
  public final TextView tvItemGroupName;

  @NonNull
  public final TextView tvItemGroupTitle;

  @NonNull
  public final TextView tvItemImageCount;

  @NonNull
  public final TextView tvItemScore;

  @NonNull
  public final TextView tvItemSecond;

  @NonNull
  public final TextView tvItemSelect;

  @NonNull
  public final TextView tvOtherItemName;

  @NonNull
  public final TextView tvStandardImageCount;

  @NonNull
  public final View vLine;

  /**
   * Private, with one parameter per field in the same order bind passes them. Adding a view means
   * changing this signature, the assignments and the call in bind together.
   */
  private ItemTaskSubmitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clItemContent,
      @NonNull ConstraintLayout clTableScore, @NonNull LinearLayout clTableTitle,
      @NonNull ConstraintLayout itemCardView, @NonNull ImageView ivGroupNameOpen,
      @NonNull ImageView ivItemSelectFinishImage, @NonNull ImageView ivItemSelectNextImage,
      @NonNull ImageView ivTableItemStandardFiles, @NonNull LinearLayout llStandardImage,
      @NonNull LinearLayout llStandardImageCount, @NonNull LinearLayout llTableItem,
      @NonNull LinearLayout llTableItemImageCount, @NonNull RecyclerView recyclerViewContent,
      @NonNull TextView tvItemGroupName, @NonNull TextView tvItemGroupTitle,
      @NonNull TextView tvItemImageCount, @NonNull TextView tvItemScore,
      @NonNull TextView tvItemSecond, @NonNull TextView tvItemSelect,
      @NonNull TextView tvOtherItemName, @NonNull TextView tvStandardImageCount,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clImage = clImage;
    this.clItemContent = clItemContent;
    this.clTableScore = clTableScore;
    this.clTableTitle = clTableTitle;
    this.itemCardView = itemCardView;
    this.ivGroupNameOpen = ivGroupNameOpen;
    this.ivItemSelectFinishImage = ivItemSelectFinishImage;
    this.ivItemSelectNextImage = ivItemSelectNextImage;
    this.ivTableItemStandardFiles = ivTableItemStandardFiles;
    this.llStandardImage = llStandardImage;
    this.llStandardImageCount = llStandardImageCount;
    this.llTableItem = llTableItem;
    this.llTableItemImageCount = llTableItemImageCount;
    this.recyclerViewContent = recyclerViewContent;
    this.tvItemGroupName = tvItemGroupName;
    this.tvItemGroupTitle = tvItemGroupTitle;
    this.tvItemImageCount = tvItemImageCount;
    this.tvItemScore = tvItemScore;
    this.tvItemSecond = tvItemSecond;
    this.tvItemSelect = tvItemSelect;
    this.tvOtherItemName = tvOtherItemName;
    this.tvStandardImageCount = tvStandardImageCount;
    this.vLine = vLine;
  }

  /**
   * Returns the same instance as itemCardView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskSubmitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root. A caller such as a list adapter is then responsible for adding it
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskSubmitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the result is the item root, and the parent only provides
    // layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_task_submit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskSubmitItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Each step sets id before the lookup, so on a break id names exactly the view that failed.
      id = R.id.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.cl_item_content;
      ConstraintLayout clItemContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemContent == null) {
        break missingId;
      }

      id = R.id.cl_table_score;
      ConstraintLayout clTableScore = ViewBindings.findChildViewById(rootView, id);
      if (clTableScore == null) {
        break missingId;
      }

      id = R.id.cl_table_title;
      // findChildViewById is generic, so the assignment to LinearLayout adds a cast. A view with
      // this id that is not a LinearLayout throws ClassCastException here instead of reaching the
      // missing-id path.
      LinearLayout clTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTableTitle == null) {
        break missingId;
      }

      // The root takes the item_card_view slot in the alphabetical order. Because it is the root
      // itself, this step does no lookup, cannot break out and leaves id unchanged.
      ConstraintLayout itemCardView = (ConstraintLayout) rootView;

      id = R.id.iv_group_name_open;
      ImageView ivGroupNameOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNameOpen == null) {
        break missingId;
      }

      id = R.id.iv_item_select_finish_image;
      ImageView ivItemSelectFinishImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelectFinishImage == null) {
        break missingId;
      }

      id = R.id.iv_item_select_next_image;
      ImageView ivItemSelectNextImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelectNextImage == null) {
        break missingId;
      }

      id = R.id.iv_table_item_standard_files;
      ImageView ivTableItemStandardFiles = ViewBindings.findChildViewById(rootView, id);
      if (ivTableItemStandardFiles == null) {
        break missingId;
      }

      id = R.id.ll_standard_image;
      LinearLayout llStandardImage = ViewBindings.findChildViewById(rootView, id);
      if (llStandardImage == null) {
        break missingId;
      }

      id = R.id.ll_standard_image_count;
      LinearLayout llStandardImageCount = ViewBindings.findChildViewById(rootView, id);
      if (llStandardImageCount == null) {
        break missingId;
      }

      id = R.id.ll_table_item;
      LinearLayout llTableItem = ViewBindings.findChildViewById(rootView, id);
      if (llTableItem == null) {
        break missingId;
      }

      id = R.id.ll_table_item_image_count;
      LinearLayout llTableItemImageCount = ViewBindings.findChildViewById(rootView, id);
      if (llTableItemImageCount == null) {
        break missingId;
      }

      // A missing or renamed list id stops binding here, before any text view is resolved.
      id = R.id.recycler_view_content;
      RecyclerView recyclerViewContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContent == null) {
        break missingId;
      }

      id = R.id.tv_item_group_name;
      TextView tvItemGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupName == null) {
        break missingId;
      }

      id = R.id.tv_item_group_title;
      TextView tvItemGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_image_count;
      TextView tvItemImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemImageCount == null) {
        break missingId;
      }

      id = R.id.tv_item_score;
      TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScore == null) {
        break missingId;
      }

      id = R.id.tv_item_second;
      TextView tvItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSecond == null) {
        break missingId;
      }

      id = R.id.tv_item_select;
      TextView tvItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSelect == null) {
        break missingId;
      }

      id = R.id.tv_other_item_name;
      TextView tvOtherItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherItemName == null) {
        break missingId;
      }

      id = R.id.tv_standard_image_count;
      TextView tvStandardImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardImageCount == null) {
        break missingId;
      }

      // Last check; after it, all twenty-two looked-up views are known to be non-null.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The casts of rootView fill both the root and itemCardView, and they throw
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemTaskSubmitItemBinding((ConstraintLayout) rootView, clImage, clItemContent,
          clTableScore, clTableTitle, itemCardView, ivGroupNameOpen, ivItemSelectFinishImage,
          ivItemSelectNextImage, ivTableItemStandardFiles, llStandardImage, llStandardImageCount,
          llTableItem, llTableItemImageCount, recyclerViewContent, tvItemGroupName, tvItemGroupTitle,
          tvItemImageCount, tvItemScore, tvItemSecond, tvItemSelect, tvOtherItemName,
          tvStandardImageCount, vLine);
    }
    // Only the first failure is reported. For example, if both tv_item_score and v_line are
    // missing, id stops at tv_item_score, and the message names that id's resource name, such as
    // "<package>:id/tv_item_score".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
