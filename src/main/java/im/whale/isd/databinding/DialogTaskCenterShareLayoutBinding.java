/*
 * Binds the share dialog's layout to typed view references. inflate turns the layout resource into
 * a view tree and passes its root to bind. bind finds seven required child views and stores them,
 * together with the root, in an immutable holder. Callers use the public final fields and show
 * getRoot as the dialog content. If the layout lacks any required ID, bind throws rather than
 * returning a half-filled object.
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
 * The only way to get an instance is through bind, which checks every view before building it, so
 * each field is non-null once a caller holds the object.
 */
public final class DialogTaskCenterShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llShareGraph;

  @NonNull
  public final LinearLayout llShareLink;

  @NonNull
  public final LinearLayout llShareWechat;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLink;

  private DialogTaskCenterShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull LinearLayout llShareGraph, @NonNull LinearLayout llShareLink,
      @NonNull LinearLayout llShareWechat, @NonNull LinearLayout llTop,
      @NonNull TextView tvCancel, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.line = line;
    this.llShareGraph = llShareGraph;
    this.llShareLink = llShareLink;
    this.llShareWechat = llShareWechat;
    this.llTop = llTop;
    this.tvCancel = tvCancel;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskCenterShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no layout params from a container; use the
    // three-argument form when the parent's sizing rules matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCenterShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // always left to addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_task_center_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskCenterShareLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_share_graph;
      LinearLayout llShareGraph = ViewBindings.findChildViewById(rootView, id);
      if (llShareGraph == null) {
        break missingId;
      }

      id = R.id.ll_share_link;
      LinearLayout llShareLink = ViewBindings.findChildViewById(rootView, id);
      if (llShareLink == null) {
        break missingId;
      }

      id = R.id.ll_share_wechat;
      LinearLayout llShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (llShareWechat == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new DialogTaskCenterShareLayoutBinding((ConstraintLayout) rootView, line, llShareGraph,
          llShareLink, llShareWechat, llTop, tvCancel, tvLink);
    }
    // After a break, id still holds the last ID assigned, so the message names the failed lookup.
    // For example, if only tv_link is absent the text reads "Missing required view with ID:
    // im.whale.isd:id/tv_link".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
