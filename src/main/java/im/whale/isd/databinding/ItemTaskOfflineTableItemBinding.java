/*
 * Binds the views of the item_task_offline_table_item layout to typed final fields, so callers can
 * reach them without repeated id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. If every lookup succeeds, bind hands
 * all views to the private constructor. bind can also be used on its own for a hierarchy inflated
 * elsewhere, as long as that hierarchy's root is a ConstraintLayout.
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

/**
 * Holds one final reference per view, all set once in bind. The instance never queries the
 * hierarchy again, so views added or replaced after binding are not seen through these fields.
 */
public final class ItemTaskOfflineTableItemBinding implements ViewBinding {
  /**
   * Same object as itemCardView, since bind takes both from the view it was given, so getRoot()
   * and itemCardView return one instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImage;

  /**
   * Typed as a TextView despite its prefix. bind assigns whatever view carries
   * cl_item_award_content to this type, so a layout that used another view class under that id
   * would fail with a ClassCastException inside bind.
   */
  @NonNull
  public final TextView clItemAwardContent;

  @NonNull
  public final ConstraintLayout clItemAwardInfo;

  @NonNull
  public final ConstraintLayout clItemAwardType;

  @NonNull
  public final ConstraintLayout clItemContent;

  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final ConstraintLayout clTableName;

  @NonNull
  public final ConstraintLayout clTableScore;

  /**
   * Typed as a LinearLayout, not a ConstraintLayout, and bind's lookup for cl_table_title must
   * find that class.
   */
  @NonNull
  public final LinearLayout clTableTitle;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Not looked up by id: bind sets it to the root view itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout itemCardView;

  @NonNull
  public final ImageView ivGroupNameOpen;

  @NonNull
  public final ImageView ivItemAwardTypeImage;

  @NonNull
  public final ImageView ivItemSelectFinishImage;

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
   * The binding only locates this list; the caller must give it an adapter and layout manager
   * before it shows any rows.
   */
  @NonNull
  public final RecyclerView recyclerViewContent;

  @NonNull
  public final TextView tvItemAwardType;

  @NonNull
  public final TextView tvItemGroupName;

  @NonNull
  public final TextView tvItemGroupTitle;

  @NonNull
  public final TextView tvItemImageCount;

  @NonNull
  public final TextView tvItemScore;

  @NonNull
  public final TextView tvItemScoreCount;

  @NonNull
  public final TextView tvItemSecond;

  @NonNull
  public final TextView tvItemSelect;

  @NonNull
  public final TextView tvItemTotalScore;

  @NonNull
  public final TextView tvOtherItemName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStandardImageCount;

  /**
   * Typed only as View, so any kind of view carrying v_line satisfies bind.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup before
   * calling here; the constructor itself checks nothing.
   */
  private ItemTaskOfflineTableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImage, @NonNull TextView clItemAwardContent,
      @NonNull ConstraintLayout clItemAwardInfo, @NonNull ConstraintLayout clItemAwardType,
      @NonNull ConstraintLayout clItemContent, @NonNull ConstraintLayout clScore,
      @NonNull ConstraintLayout clTableName, @NonNull ConstraintLayout clTableScore,
      @NonNull LinearLayout clTableTitle, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout itemCardView, @NonNull ImageView ivGroupNameOpen,
      @NonNull ImageView ivItemAwardTypeImage, @NonNull ImageView ivItemSelectFinishImage,
      @NonNull ImageView ivTableItemStandardFiles, @NonNull LinearLayout llStandardImage,
      @NonNull LinearLayout llStandardImageCount, @NonNull LinearLayout llTableItem,
      @NonNull LinearLayout llTableItemImageCount, @NonNull RecyclerView recyclerViewContent,
      @NonNull TextView tvItemAwardType, @NonNull TextView tvItemGroupName,
      @NonNull TextView tvItemGroupTitle, @NonNull TextView tvItemImageCount,
      @NonNull TextView tvItemScore, @NonNull TextView tvItemScoreCount,
      @NonNull TextView tvItemSecond, @NonNull TextView tvItemSelect,
      @NonNull TextView tvItemTotalScore, @NonNull TextView tvOtherItemName,
      @NonNull TextView tvScore, @NonNull TextView tvStandardImageCount, @NonNull View vLine) {
    this.rootView = rootView;
    this.clImage = clImage;
    this.clItemAwardContent = clItemAwardContent;
    this.clItemAwardInfo = clItemAwardInfo;
    this.clItemAwardType = clItemAwardType;
    this.clItemContent = clItemContent;
    this.clScore = clScore;
    this.clTableName = clTableName;
    this.clTableScore = clTableScore;
    this.clTableTitle = clTableTitle;
    this.clTop = clTop;
    this.itemCardView = itemCardView;
    this.ivGroupNameOpen = ivGroupNameOpen;
    this.ivItemAwardTypeImage = ivItemAwardTypeImage;
    this.ivItemSelectFinishImage = ivItemSelectFinishImage;
    this.ivTableItemStandardFiles = ivTableItemStandardFiles;
    this.llStandardImage = llStandardImage;
    this.llStandardImageCount = llStandardImageCount;
    this.llTableItem = llTableItem;
    this.llTableItemImageCount = llTableItemImageCount;
    this.recyclerViewContent = recyclerViewContent;
    this.tvItemAwardType = tvItemAwardType;
    this.tvItemGroupName = tvItemGroupName;
    this.tvItemGroupTitle = tvItemGroupTitle;
    this.tvItemImageCount = tvItemImageCount;
    this.tvItemScore = tvItemScore;
    this.tvItemScoreCount = tvItemScoreCount;
    this.tvItemSecond = tvItemSecond;
    this.tvItemSelect = tvItemSelect;
    this.tvItemTotalScore = tvItemTotalScore;
    this.tvOtherItemName = tvOtherItemName;
    this.tvScore = tvScore;
    this.tvStandardImageCount = tvStandardImageCount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskOfflineTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskOfflineTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build LayoutParams matching the
    // parent's type while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.item_task_offline_table_item, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly. RecyclerView
    // adapters pass false, since the RecyclerView attaches item views itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskOfflineTableItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // leaves the block with its id for the error message.
    int id;
    // The labelled block keeps the last attempted id in id. A break leaves the block with that id
    // and goes to the error path, while full success returns from inside the block.
    missingId: {
      id = R.id.cl_image;
      // findChildViewById searches beneath rootView and returns null when no descendant has the
      // id; a null result is what triggers the break.
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      // Lookups run top to bottom, so if cl_image exists but cl_item_award_content does not, the
      // error names cl_item_award_content and the later ids are never checked.
      id = R.id.cl_item_award_content;
      TextView clItemAwardContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemAwardContent == null) {
        break missingId;
      }

      id = R.id.cl_item_award_info;
      ConstraintLayout clItemAwardInfo = ViewBindings.findChildViewById(rootView, id);
      if (clItemAwardInfo == null) {
        break missingId;
      }

      id = R.id.cl_item_award_type;
      ConstraintLayout clItemAwardType = ViewBindings.findChildViewById(rootView, id);
      if (clItemAwardType == null) {
        break missingId;
      }

      id = R.id.cl_item_content;
      ConstraintLayout clItemContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemContent == null) {
        break missingId;
      }

      id = R.id.cl_score;
      ConstraintLayout clScore = ViewBindings.findChildViewById(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.cl_table_name;
      ConstraintLayout clTableName = ViewBindings.findChildViewById(rootView, id);
      if (clTableName == null) {
        break missingId;
      }

      id = R.id.cl_table_score;
      ConstraintLayout clTableScore = ViewBindings.findChildViewById(rootView, id);
      if (clTableScore == null) {
        break missingId;
      }

      id = R.id.cl_table_title;
      LinearLayout clTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTableTitle == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, because the child search does not match
      // the root itself. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemCardView = (ConstraintLayout) rootView;

      id = R.id.iv_group_name_open;
      ImageView ivGroupNameOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNameOpen == null) {
        break missingId;
      }

      id = R.id.iv_item_award_type_image;
      ImageView ivItemAwardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAwardTypeImage == null) {
        break missingId;
      }

      id = R.id.iv_item_select_finish_image;
      ImageView ivItemSelectFinishImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelectFinishImage == null) {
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

      id = R.id.recycler_view_content;
      // A RecyclerView is matched like any other child; nested lists inside it are not searched,
      // because at bind time it holds no item views.
      RecyclerView recyclerViewContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContent == null) {
        break missingId;
      }

      id = R.id.tv_item_award_type;
      TextView tvItemAwardType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAwardType == null) {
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

      id = R.id.tv_item_score_count;
      TextView tvItemScoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScoreCount == null) {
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

      id = R.id.tv_item_total_score;
      TextView tvItemTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_other_item_name;
      TextView tvOtherItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherItemName == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_standard_image_count;
      TextView tvStandardImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardImageCount == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all 32 id lookups returned views. The root cast repeats the one made for
      // itemCardView, so both arguments are the same object.
      return new ItemTaskOfflineTableItemBinding((ConstraintLayout) rootView, clImage,
          clItemAwardContent, clItemAwardInfo, clItemAwardType, clItemContent, clScore, clTableName,
          clTableScore, clTableTitle, clTop, itemCardView, ivGroupNameOpen, ivItemAwardTypeImage,
          ivItemSelectFinishImage, ivTableItemStandardFiles, llStandardImage,
          llStandardImageCount, llTableItem, llTableItemImageCount, recyclerViewContent,
          tvItemAwardType, tvItemGroupName, tvItemGroupTitle, tvItemImageCount, tvItemScore,
          tvItemScoreCount, tvItemSecond, tvItemSelect, tvItemTotalScore, tvOtherItemName, tvScore,
          tvStandardImageCount, vLine);
    }
    // getResourceName turns the int id into its full package:type/entry name, for example ending
    // in id/tv_score, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time rather than at
    // first use of a field. Only the first missing id is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
