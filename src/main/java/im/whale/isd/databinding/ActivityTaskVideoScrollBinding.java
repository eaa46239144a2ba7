/*
 * Holds typed references to the views of the activity_task_video_scroll layout, whose root is a
 * LinearLayout. inflate creates the root and hands it to bind. bind takes the root itself as
 * allRel, looks up ten more views below it in a fixed order, then calls the private constructor. A
 * missing id stops the lookups and throws a NullPointerException naming it, so no partial binding
 * is returned.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

/**
 * Fields are final and set once by the constructor; getRoot and allRel refer to the same object.
 */
public final class ActivityTaskVideoScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allRel;

  @NonNull
  public final ImageView imgTypeShow;

  @NonNull
  public final LinearLayout includeL;

  @NonNull
  public final LinearLayout noContainer;

  @NonNull
  public final ImageView taskVideoAiDialogScreening;

  @NonNull
  public final RecyclerView taskVideoAiLableRecycler;

  @NonNull
  public final AppBarLayout taskVideoAppbars;

  @NonNull
  public final TabLayout taskVideoCommonstabs;

  @NonNull
  public final CoordinatorLayout taskVideoCoorlayout;

  @NonNull
  public final LinearLayout taskVideoScrollL;

  @NonNull
  public final ViewTopTitleBar taskVideoTitleBar;

  /**
   * Held as a plain View, so whatever widget the layout places under viesws passes the lookup.
   */
  @NonNull
  public final View viesws;

  /**
   * Private and reached only from bind after every lookup succeeds. Argument order must match the
   * parameter list, since several parameters share a type and a swap would still compile.
   */
  private ActivityTaskVideoScrollBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allRel, @NonNull ImageView imgTypeShow,
      @NonNull LinearLayout includeL, @NonNull LinearLayout noContainer,
      @NonNull ImageView taskVideoAiDialogScreening,
      @NonNull RecyclerView taskVideoAiLableRecycler, @NonNull AppBarLayout taskVideoAppbars,
      @NonNull TabLayout taskVideoCommonstabs, @NonNull CoordinatorLayout taskVideoCoorlayout,
      @NonNull LinearLayout taskVideoScrollL, @NonNull ViewTopTitleBar taskVideoTitleBar,
      @NonNull View viesws) {
    this.rootView = rootView;
    this.allRel = allRel;
    this.imgTypeShow = imgTypeShow;
    this.includeL = includeL;
    this.noContainer = noContainer;
    this.taskVideoAiDialogScreening = taskVideoAiDialogScreening;
    this.taskVideoAiLableRecycler = taskVideoAiLableRecycler;
    this.taskVideoAppbars = taskVideoAppbars;
    this.taskVideoCommonstabs = taskVideoCommonstabs;
    this.taskVideoCoorlayout = taskVideoCoorlayout;
    this.taskVideoScrollL = taskVideoScrollL;
    this.taskVideoTitleBar = taskVideoTitleBar;
    this.viesws = viesws;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as allRel, returned as the layout root.
    return rootView;
  }

  @NonNull
  public static ActivityTaskVideoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no LayoutParams from a parent and must be added
    // to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskVideoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root, not the parent.
    // Attaching happens below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_task_video_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskVideoScrollBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself is all_rel, and findChildViewById searches only beneath the root, so the
      // root is cast directly instead of looked up. A root that is not a LinearLayout fails here
      // with ClassCastException before any lookup runs.
      LinearLayout allRel = (LinearLayout) rootView;

      id = R.id.img_type_show;
      // Each lookup casts to the declared type. A view of another class under the id fails with
      // ClassCastException, while an absent one breaks out with id set to it.
      ImageView imgTypeShow = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeShow == null) {
        break missingId;
      }

      id = R.id.include_l;
      LinearLayout includeL = ViewBindings.findChildViewById(rootView, id);
      if (includeL == null) {
        break missingId;
      }

      id = R.id.no_container;
      LinearLayout noContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContainer == null) {
        break missingId;
      }

      id = R.id.task_video_ai_dialog_screening;
      ImageView taskVideoAiDialogScreening = ViewBindings.findChildViewById(rootView, id);
      if (taskVideoAiDialogScreening == null) {
        break missingId;
      }

      id = R.id.task_video_ai_lable_recycler;
      RecyclerView taskVideoAiLableRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskVideoAiLableRecycler == null) {
        break missingId;
      }

      id = R.id.task_video_appbars;
      AppBarLayout taskVideoAppbars = ViewBindings.findChildViewById(rootView, id);
      if (taskVideoAppbars == null) {
        break missingId;
      }

      id = R.id.task_video_commonstabs;
      TabLayout taskVideoCommonstabs = ViewBindings.findChildViewById(rootView, id);
      if (taskVideoCommonstabs == null) {
        break missingId;
      }

      id = R.id.task_video_coorlayout;
      CoordinatorLayout taskVideoCoorlayout = ViewBindings.findChildViewById(rootView, id);
      if (taskVideoCoorlayout == null) {
        break missingId;
      }

      id = R.id.task_video_scroll_l;
      LinearLayout taskVideoScrollL = ViewBindings.findChildViewById(rootView, id);
      if (taskVideoScrollL == null) {
        break missingId;
      }

      id = R.id.task_video_title_bar;
      ViewTopTitleBar taskVideoTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (taskVideoTitleBar == null) {
        break missingId;
      }

      // Last lookup; past it every required view exists.
      id = R.id.viesws;
      View viesws = ViewBindings.findChildViewById(rootView, id);
      if (viesws == null) {
        break missingId;
      }

      // Second cast of the same root, already checked as allRel, so it cannot fail here.
      return new ActivityTaskVideoScrollBinding((LinearLayout) rootView, allRel, imgTypeShow,
          includeL, noContainer, taskVideoAiDialogScreening, taskVideoAiLableRecycler,
          taskVideoAppbars, taskVideoCommonstabs, taskVideoCoorlayout, taskVideoScrollL,
          taskVideoTitleBar, viesws);
    }
    // id holds the id that failed, for example task_video_appbars when that view is absent;
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
