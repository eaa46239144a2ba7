/*
 * Binds the custom_view_progress_bar layout, a ConstraintLayout root holding three card views, two
 * text views and two plain views. Callers get an instance from inflate or bind. bind resolves the
 * seven children in order and either builds the binding or throws, naming the first id it could
 * not find. The binding only holds references and sets no text, color or size, so what the views
 * show is decided by the layout and by the code that uses these fields.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class CustomViewProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvProgressBar;

  @NonNull
  public final CardView cvProgressBarUndone;

  @NonNull
  public final CardView cvProgressTag;

  @NonNull
  public final TextView tvCurrentNumber;

  @NonNull
  public final TextView tvTotalNumber;

  /**
   * A plain View field, so any view class at v_progress_color is accepted, since View is the
   * widest type.
   */
  @NonNull
  public final View vProgressColor;

  @NonNull
  public final View vProgressUndoneColor;

  private CustomViewProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvProgressBar, @NonNull CardView cvProgressBarUndone,
      @NonNull CardView cvProgressTag, @NonNull TextView tvCurrentNumber,
      @NonNull TextView tvTotalNumber, @NonNull View vProgressColor,
      @NonNull View vProgressUndoneColor) {
    this.rootView = rootView;
    this.cvProgressBar = cvProgressBar;
    this.cvProgressBarUndone = cvProgressBarUndone;
    this.cvProgressTag = cvProgressTag;
    this.tvCurrentNumber = tvCurrentNumber;
    this.tvTotalNumber = tvTotalNumber;
    this.vProgressColor = vProgressColor;
    this.vProgressUndoneColor = vProgressUndoneColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root even when a parent
    // is given. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.custom_view_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order follows field order: the three cards first, then the two text views, then the
      // two plain views.
      id = R.id.cv_progress_bar;
      CardView cvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cvProgressBar == null) {
        break missingId;
      }

      id = R.id.cv_progress_bar_undone;
      CardView cvProgressBarUndone = ViewBindings.findChildViewById(rootView, id);
      if (cvProgressBarUndone == null) {
        break missingId;
      }

      id = R.id.cv_progress_tag;
      CardView cvProgressTag = ViewBindings.findChildViewById(rootView, id);
      if (cvProgressTag == null) {
        break missingId;
      }

      id = R.id.tv_current_number;
      TextView tvCurrentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tv_total_number;
      TextView tvTotalNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNumber == null) {
        break missingId;
      }

      id = R.id.v_progress_color;
      View vProgressColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgressColor == null) {
        break missingId;
      }

      id = R.id.v_progress_undone_color;
      View vProgressUndoneColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgressUndoneColor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // though all seven children were found.
      return new CustomViewProgressBarBinding((ConstraintLayout) rootView, cvProgressBar,
          cvProgressBarUndone, cvProgressTag, tvCurrentNumber, tvTotalNumber, vProgressColor,
          vProgressUndoneColor);
    }
    // Example: if cv_progress_tag is absent, the first two cards are found and id is set to
    // R.id.cv_progress_tag. The break skips the last four lookups, and the exception names
    // cv_progress_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
