/*
 * Binds a person-selection layout with a title bar, a list, an empty view, a row named rlAll and
 * two text views. The root ConstraintLayout is exposed twice, through getRoot and through the
 * layout field. bind looks up the other six children by id in a fixed order and throws on the
 * first one that is missing. inflate passes the freshly inflated root to bind.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class IncludeTaskInspectionPersonSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The LinearLayout with id empty_view, looked up as a descendant of the root.
   */
  @NonNull
  public final LinearLayout emptyView;

  /**
   * Same object as rootView, kept under a named field.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout rlAll;

  /**
   * Must be declared as a ViewTopTitleBar in the layout, since bind assigns the lookup result to
   * this type.
   */
  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectPerson;

  /**
   * Private, so bind is the only path to an instance, and every field is non-null.
   */
  private IncludeTaskInspectionPersonSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView list, @NonNull RelativeLayout rlAll,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvSelect,
      @NonNull TextView tvSelectPerson) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layout = layout;
    this.list = list;
    this.rlAll = rlAll;
    this.titleBar = titleBar;
    this.tvSelect = tvSelect;
    this.tvSelectPerson = tvSelectPerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTaskInspectionPersonSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTaskInspectionPersonSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.include_task_inspection_person_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTaskInspectionPersonSelectBinding bind(@NonNull View rootView) {
    // id tracks the current lookup for the error message.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root stands in as layout. There is no lookup, so this step cannot break out.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The result is cast to ViewTopTitleBar on assignment, so a view with this id of another
      // type throws ClassCastException instead of breaking out.
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_person;
      TextView tvSelectPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPerson == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; rootView and layout are the same object here.
      return new IncludeTaskInspectionPersonSelectBinding((ConstraintLayout) rootView, emptyView,
          layout, list, rlAll, titleBar, tvSelect, tvSelectPerson);
    }
    // For example, a missing tv_select_person leaves id at R.id.tv_select_person, and the message
    // ends in id/tv_select_person.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
