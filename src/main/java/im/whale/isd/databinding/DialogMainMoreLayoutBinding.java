/*
 * Inflates or wraps the dialog_main_more_layout view tree and keeps typed references to seven of
 * its child views, so callers need not look them up by id again. Both inflate overloads end in
 * bind, which searches for each required id in a fixed order. It then either builds a binding from
 * the views it found or throws, naming the first id it could not find. The binding keeps no other
 * state, and every reference is final and set once in the private constructor.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * The constructor is private, so instances come only from bind, and once built every field is
 * non-null.
 */
public final class DialogMainMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView llMore;

  @NonNull
  public final LinearLayout llOfflineInspection;

  @NonNull
  public final LinearLayout llOnlineInspection;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final View viewShadow;

  private DialogMainMoreLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull View line2, @NonNull TextView llMore, @NonNull LinearLayout llOfflineInspection,
      @NonNull LinearLayout llOnlineInspection, @NonNull LinearLayout llTop,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.line = line;
    this.line2 = line2;
    this.llMore = llMore;
    this.llOfflineInspection = llOfflineInspection;
    this.llOnlineInspection = llOnlineInspection;
    this.llTop = llTop;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // returned root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams for the root. Attaching is
    // done separately below, so bind always gets the layout's own root rather than the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_main_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainMoreLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the exception names the earliest
      // one. For example, with line and line2 present but ll_more absent, the message names
      // ll_more.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_more;
      TextView llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_offline_inspection;
      LinearLayout llOfflineInspection = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineInspection == null) {
        break missingId;
      }

      id = R.id.ll_online_inspection;
      LinearLayout llOnlineInspection = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineInspection == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after all children were found.
      return new DialogMainMoreLayoutBinding((ConstraintLayout) rootView, line, line2, llMore,
          llOfflineInspection, llOnlineInspection, llTop, viewShadow);
    }
    // This line is reached only through a break, so id still holds the lookup that failed.
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
