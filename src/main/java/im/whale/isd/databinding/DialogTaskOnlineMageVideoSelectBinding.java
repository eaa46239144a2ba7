/*
 * Inflates the online image and video source selection dialog and binds five ImageViews and four
 * LinearLayouts, among them a close icon. Either inflate overload produces a root that bind then
 * searches for each of the nine ids. bind stores each result in a local and calls the private
 * constructor only when none is null. On the first missing id it leaves the labeled block and
 * throws a NullPointerException naming that id, so the later lookups never run.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "dialog_task_online_mage_video_select.xml".
 */
public final class DialogTaskOnlineMageVideoSelectBinding implements ViewBinding {
  /**
   * Private root view, exposed as a LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final ImageView ivLocalImage;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScreenshot;

  /**
   * The four ll fields are LinearLayouts found by id under the root; bind does not record how they
   * nest with the ImageViews.
   */
  @NonNull
  public final LinearLayout llDeviceImage;

  @NonNull
  public final LinearLayout llLocalImage;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llScreenshot;

  /**
   * Instances come only from bind; the constructor stores the views without checking them.
   */
  private DialogTaskOnlineMageVideoSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivDeviceImage,
      @NonNull ImageView ivLocalImage,
      @NonNull ImageView ivRecord,
      @NonNull ImageView ivScreenshot,
      @NonNull LinearLayout llDeviceImage,
      @NonNull LinearLayout llLocalImage,
      @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llScreenshot) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDeviceImage = ivDeviceImage;
    this.ivLocalImage = ivLocalImage;
    this.ivRecord = ivRecord;
    this.ivScreenshot = ivScreenshot;
    this.llDeviceImage = llDeviceImage;
    this.llLocalImage = llLocalImage;
    this.llRecord = llRecord;
    this.llScreenshot = llScreenshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOnlineMageVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOnlineMageVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root that bind needs;
    // attaching happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_task_online_mage_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOnlineMageVideoSelectBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the code after the block can name the first view
    // that is absent.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.iv_local_image;
      ImageView ivLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalImage == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_device_image;
      // A view with this id must be a LinearLayout or a subclass; another class makes bind throw
      // ClassCastException at this assignment.
      LinearLayout llDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceImage == null) {
        break missingId;
      }

      id = R.id.ll_local_image;
      LinearLayout llLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (llLocalImage == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_screenshot;
      LinearLayout llScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshot == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the rootView cast is checked here and fails
      // with ClassCastException if the root is not a LinearLayout.
      return new DialogTaskOnlineMageVideoSelectBinding((LinearLayout) rootView, ivClose, ivDeviceImage, ivLocalImage, ivRecord, ivScreenshot, llDeviceImage, llLocalImage, llRecord, llScreenshot);
    }
    // getResourceName gives the failing id in package:type/entry form, for example ending in
    // id/ll_record if that row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
