/*
 * Binds the browser_layout layout, a LinearLayout root with a separator view, a ViewTopTitleBar
 * and a FrameLayout container. Callers inflate it or pass an existing tree to bind, which looks up
 * the three children in order and throws on the first one absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class BrowserLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  /**
   * Typed as ViewTopTitleBar, so the view at top_bar must be that class or a subclass; otherwise
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ViewTopTitleBar topBar;

  /**
   * Only the container itself is bound. Views that callers later put inside it are not tracked by
   * this binding.
   */
  @NonNull
  public final FrameLayout webContainer;

  private BrowserLayoutBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull ViewTopTitleBar topBar, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.line = line;
    this.topBar = topBar;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens solely through the
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.browser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ViewTopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, which matches the return type of
      // getRoot.
      return new BrowserLayoutBinding((LinearLayout) rootView, line, topBar, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
