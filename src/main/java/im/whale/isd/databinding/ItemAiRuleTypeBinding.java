/*
 * Binds the item_ai_rule_type layout, whose root is a single TextView. That one view is both the
 * root and taskVideoLableTv. Both inflate overloads end in bind, and bind also accepts a view
 * inflated elsewhere.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ItemAiRuleTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView taskVideoLableTv;

  private ItemAiRuleTypeBinding(@NonNull TextView rootView, @NonNull TextView taskVideoLableTv) {
    this.rootView = rootView;
    this.taskVideoLableTv = taskVideoLableTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiRuleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiRuleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params here. addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ai_rule_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiRuleTypeBinding bind(@NonNull View rootView) {
    // A null root is rejected up front, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup. The root itself is cast, so a view that is not a TextView throws
    // ClassCastException.
    TextView taskVideoLableTv = (TextView) rootView;

    return new ItemAiRuleTypeBinding((TextView) rootView, taskVideoLableTv);
  }
}
