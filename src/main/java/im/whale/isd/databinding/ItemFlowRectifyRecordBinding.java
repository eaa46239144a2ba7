/*
 * Binds the item_flow_rectify_record layout, whose root is a LinearLayout, to eleven final view
 * fields. These cover the check images list, the person list, the process node, the state, time
 * and comment texts, and the connecting line and point views. Callers either use one of the two
 * inflate methods, which both end in bind, or call bind on an existing root. bind looks up every
 * child by id and constructs the binding only when all are present; otherwise it throws, naming
 * the first missing id.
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

public final class ItemFlowRectifyRecordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView askProcessCheckImages;

  public final View lineLlTaskProcessBottom;

  public final LinearLayout linearLlTaskProcessCheck;

  public final LinearLayout linearTaskProcessCheckContent;

  public final RecyclerView listPerson;

  public final TextView llTaskProcessCheckTime;

  public final LinearLayout llTaskProcessNode;

  public final TextView llTaskProcessState;

  public final ImageView rectifyRecordArrow;

  public final TextView taskProcessCheckComment;

  public final View viewLlTaskProcessPoint;

  private ItemFlowRectifyRecordBinding(LinearLayout rootView,
      RecyclerView askProcessCheckImages, View lineLlTaskProcessBottom,
      LinearLayout linearLlTaskProcessCheck, LinearLayout linearTaskProcessCheckContent,
      RecyclerView listPerson, TextView llTaskProcessCheckTime, LinearLayout llTaskProcessNode,
      TextView llTaskProcessState, ImageView rectifyRecordArrow, TextView taskProcessCheckComment,
      View viewLlTaskProcessPoint) {
    this.rootView = rootView;
    this.askProcessCheckImages = askProcessCheckImages;
    this.lineLlTaskProcessBottom = lineLlTaskProcessBottom;
    this.linearLlTaskProcessCheck = linearLlTaskProcessCheck;
    this.linearTaskProcessCheckContent = linearTaskProcessCheckContent;
    this.listPerson = listPerson;
    this.llTaskProcessCheckTime = llTaskProcessCheckTime;
    this.llTaskProcessNode = llTaskProcessNode;
    this.llTaskProcessState = llTaskProcessState;
    this.rectifyRecordArrow = rectifyRecordArrow;
    this.taskProcessCheckComment = taskProcessCheckComment;
    this.viewLlTaskProcessPoint = viewLlTaskProcessPoint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFlowRectifyRecordBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and no parent LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  public static ItemFlowRectifyRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; attachment happens through addView, so the item root, not the
    // parent, reaches bind. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_flow_rectify_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFlowRectifyRecordBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order matters only for the error: the first null lookup in this sequence decides which
      // id the exception reports.
      id = R.id.ask_process_check_images;
      RecyclerView askProcessCheckImages = ViewBindings.findChildViewById(rootView, id);
      if (askProcessCheckImages == null) {
        break missingId;
      }

      id = R.id.line_ll_task_process_bottom;
      View lineLlTaskProcessBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineLlTaskProcessBottom == null) {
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

      id = R.id.ll_task_process_check_time;
      TextView llTaskProcessCheckTime = ViewBindings.findChildViewById(rootView, id);
      if (llTaskProcessCheckTime == null) {
        break missingId;
      }

      // Uses the same R.id constant as the node lookup in the flow box binding, so both bindings
      // find their node container under one id name.
      id = R.id.ll_task_process__node;
      LinearLayout llTaskProcessNode = ViewBindings.findChildViewById(rootView, id);
      if (llTaskProcessNode == null) {
        break missingId;
      }

      id = R.id.ll_task_process_state;
      TextView llTaskProcessState = ViewBindings.findChildViewById(rootView, id);
      if (llTaskProcessState == null) {
        break missingId;
      }

      id = R.id.rectify_record_arrow;
      ImageView rectifyRecordArrow = ViewBindings.findChildViewById(rootView, id);
      if (rectifyRecordArrow == null) {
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

      // The cast runs only after every lookup has succeeded, so a root of the wrong type throws
      // ClassCastException rather than the missing-view exception.
      return new ItemFlowRectifyRecordBinding((LinearLayout) rootView, askProcessCheckImages,
          lineLlTaskProcessBottom, linearLlTaskProcessCheck, linearTaskProcessCheckContent,
          listPerson, llTaskProcessCheckTime, llTaskProcessNode, llTaskProcessState,
          rectifyRecordArrow, taskProcessCheckComment, viewLlTaskProcessPoint);
    }
    // id holds the last id tried, which is the one whose lookup failed, and the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
