/*
 * Wraps an item_flow_box hierarchy rooted in a LinearLayout and exposes fourteen of its views as
 * final public fields. These include two RecyclerViews, the task-process text views, and the line
 * and point views around a node. Both inflate overloads lead to bind, which resolves the children
 * by id in a fixed order and passes them, with the root, to the private constructor. One field,
 * llTasKNode, is not looked up at all but is the root view itself, so it and getRoot return the
 * same object.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemFlowBoxBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView askProcessCheckImages;

  public final ImageView ivArrow;

  public final View lineLlTaskProcessBottom;

  public final View lineLlTaskProcessTop;

  public final LinearLayout linearLlTaskProcessCheck;

  public final LinearLayout linearTaskProcessCheckContent;

  public final RecyclerView listPerson;

  /**
   * Same object as rootView; bind assigns it by casting the root, never through an id lookup, so
   * it can never be reported missing.
   */
  public final LinearLayout llTasKNode;

  public final TextView llTaskProcessCheckTime;

  public final LinearLayout llTaskProcessNode;

  public final TextView llTaskProcessResult;

  public final TextView llTaskProcessState;

  public final TextView taskProcessCheckComment;

  public final View viewLlTaskProcessPoint;

  private ItemFlowBoxBinding(LinearLayout rootView, RecyclerView askProcessCheckImages,
      ImageView ivArrow, View lineLlTaskProcessBottom, View lineLlTaskProcessTop,
      LinearLayout linearLlTaskProcessCheck, LinearLayout linearTaskProcessCheckContent,
      RecyclerView listPerson, LinearLayout llTasKNode, TextView llTaskProcessCheckTime,
      LinearLayout llTaskProcessNode, TextView llTaskProcessResult, TextView llTaskProcessState,
      TextView taskProcessCheckComment, View viewLlTaskProcessPoint) {
    this.rootView = rootView;
    this.askProcessCheckImages = askProcessCheckImages;
    this.ivArrow = ivArrow;
    this.lineLlTaskProcessBottom = lineLlTaskProcessBottom;
    this.lineLlTaskProcessTop = lineLlTaskProcessTop;
    this.linearLlTaskProcessCheck = linearLlTaskProcessCheck;
    this.linearTaskProcessCheckContent = linearTaskProcessCheckContent;
    this.listPerson = listPerson;
    this.llTasKNode = llTasKNode;
    this.llTaskProcessCheckTime = llTaskProcessCheckTime;
    this.llTaskProcessNode = llTaskProcessNode;
    this.llTaskProcessResult = llTaskProcessResult;
    this.llTaskProcessState = llTaskProcessState;
    this.taskProcessCheckComment = taskProcessCheckComment;
    this.viewLlTaskProcessPoint = viewLlTaskProcessPoint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFlowBoxBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  public static ItemFlowBoxBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is inflated detached and added
    // by hand below, so bind always gets the item root. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_flow_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFlowBoxBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one. For example, if both iv_arrow and list_person are gone, only iv_arrow is
      // reported.
      id = R.id.ask_process_check_images;
      RecyclerView askProcessCheckImages = ViewBindings.findChildViewById(rootView, id);
      if (askProcessCheckImages == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line_ll_task_process_bottom;
      View lineLlTaskProcessBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineLlTaskProcessBottom == null) {
        break missingId;
      }

      id = R.id.line_ll_task_process_top;
      View lineLlTaskProcessTop = ViewBindings.findChildViewById(rootView, id);
      if (lineLlTaskProcessTop == null) {
        break missingId;
      }

      id = R.id.linear_ll_task_process_check;
      LinearLayout linearLlTaskProcessCheck = ViewBindings.findChildViewById(rootView, id);
      if (linearLlTaskProcessCheck == null) {
        break missingId;
      }

      id = R.id.linear_task_process_check_content;
      LinearLayout linearTaskProcessCheckContent = ViewBindings.findChildViewById(rootView, id);
      if (linearTaskProcessCheckContent == null) {
        break missingId;
      }

      id = R.id.list_person;
      RecyclerView listPerson = ViewBindings.findChildViewById(rootView, id);
      if (listPerson == null) {
        break missingId;
      }

      // The root doubles as this node container. Because the cast sits between lookups, a root
      // that is not a LinearLayout throws ClassCastException here, before the remaining ids are
      // checked.
      LinearLayout llTasKNode = (LinearLayout) rootView;

      id = R.id.ll_task_process_check_time;
      TextView llTaskProcessCheckTime = ViewBindings.findChildViewById(rootView, id);
      if (llTaskProcessCheckTime == null) {
        break missingId;
      }

      id = R.id.ll_task_process__node;
      LinearLayout llTaskProcessNode = ViewBindings.findChildViewById(rootView, id);
      if (llTaskProcessNode == null) {
        break missingId;
      }

      id = R.id.ll_task_process_result;
      TextView llTaskProcessResult = ViewBindings.findChildViewById(rootView, id);
      if (llTaskProcessResult == null) {
        break missingId;
      }

      id = R.id.ll_task_process_state;
      TextView llTaskProcessState = ViewBindings.findChildViewById(rootView, id);
      if (llTaskProcessState == null) {
        break missingId;
      }

      id = R.id.task_process_check_comment;
      TextView taskProcessCheckComment = ViewBindings.findChildViewById(rootView, id);
      if (taskProcessCheckComment == null) {
        break missingId;
      }

      id = R.id.view_ll_task_process_point;
      View viewLlTaskProcessPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewLlTaskProcessPoint == null) {
        break missingId;
      }

      return new ItemFlowBoxBinding((LinearLayout) rootView, askProcessCheckImages, ivArrow,
          lineLlTaskProcessBottom, lineLlTaskProcessTop, linearLlTaskProcessCheck,
          linearTaskProcessCheckContent, listPerson, llTasKNode, llTaskProcessCheckTime,
          llTaskProcessNode, llTaskProcessResult, llTaskProcessState, taskProcessCheckComment,
          viewLlTaskProcessPoint);
    }
    // Reached only through a break. At that point id still holds the resource id whose lookup
    // returned null, and getResourceName turns it into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
