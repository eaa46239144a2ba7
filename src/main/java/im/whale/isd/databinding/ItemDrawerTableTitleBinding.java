/*
 * Wraps the item_drawer_table_title layout, exposing its ConstraintLayout root both privately and
 * as clTableTitle, plus two text views for the current tag and the table name. bind resolves the
 * two text views by ID in order and builds the binding. The inflate overloads only produce the
 * root view and hand it over.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemDrawerTableTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, giving public access to the root under a field name.
   */
  @NonNull
  public final ConstraintLayout clTableTitle;

  @NonNull
  public final TextView tvCurrentTag;

  @NonNull
  public final TextView tvTableName;

  private ItemDrawerTableTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTableTitle, @NonNull TextView tvCurrentTag,
      @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.clTableTitle = clTableTitle;
    this.tvCurrentTag = tvCurrentTag;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerTableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerTableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at inflation, and it is added to only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_drawer_table_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerTableTitleBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    missingId: {
      // Taken from the root by cast, since findChildViewById searches only below rootView and
      // could not return the root itself.
      ConstraintLayout clTableTitle = (ConstraintLayout) rootView;

      // id is overwritten before each search, so if tv_current_tag is missing the message names it
      // and tv_table_name is never looked up.
      id = R.id.tv_current_tag;
      TextView tvCurrentTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTag == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      return new ItemDrawerTableTitleBinding((ConstraintLayout) rootView, clTableTitle,
          tvCurrentTag, tvTableName);
    }
    // Every missing child ends here as a NullPointerException whose message carries the full
    // resource name of that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
