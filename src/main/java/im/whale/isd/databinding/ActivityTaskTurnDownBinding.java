/*
 * Holds the views of the activity_task_turn_down layout: its ConstraintLayout root and seven
 * required children, as public final fields. The inflate overloads inflate the layout and hand its
 * root to bind. bind looks up each id in a fixed order and calls the private constructor only when
 * all seven are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskTurnDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etRemarkContent;

  @NonNull
  public final View line;

  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRemarkContentCount;

  private ActivityTaskTurnDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etRemarkContent, @NonNull View line, @NonNull View line4,
      @NonNull LinearLayout llRemark, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvRemarkContentCount) {
    this.rootView = rootView;
    this.etRemarkContent = etRemarkContent;
    this.line = line;
    this.line4 = line4;
    this.llRemark = llRemark;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvRemarkContentCount = tvRemarkContentCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskTurnDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the root unattached with layout params not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskTurnDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added afterwards,
    // so parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_turn_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskTurnDownBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so a break leaves it holding the first missing view's
    // id; if both line and ll_remark are absent, line is reported.
    missingId: {
      id = R.id.et_remark_content;
      AppCompatEditText etRemarkContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkContent == null) {
        break missingId;
      }

      // line and line4 are typed as plain View, so any widget with these ids passes; only absence
      // fails.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // findChildViewById is generic, so if the view with id title_bar is not a ViewTopTitleBar,
      // this assignment throws ClassCastException rather than reaching the missing-id error.
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_remark_content_count;
      TextView tvRemarkContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkContentCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityTaskTurnDownBinding((ConstraintLayout) rootView, etRemarkContent, line,
          line4, llRemark, titleBar, tvConfirm, tvRemarkContentCount);
    }
    // getResourceName turns the int id into a name of the form package:id/tv_confirm, which is
    // joined into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
