/*
 * Inflates the online inspection image selection dialog and binds six TextViews and three plain
 * Views. The inflate overloads create the root and defer to bind, which looks up all nine ids
 * beneath it in alphabetical order of id name. Each lookup result must be non-null before the next
 * one runs; the first null breaks out of the labeled block. Past the block, bind turns the failing
 * id into a resource name and throws a NullPointerException with it. A completed binding holds
 * nine non-null references fixed at bind time.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "dialog_task_online_inspection_select_img.xml".
 */
public final class DialogTaskOnlineInspectionSelectImgBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field below is a descendant of this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllRecordings;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCurrentVideo;

  @NonNull
  public final TextView tvImgAll;

  @NonNull
  public final TextView tvImgNow;

  @NonNull
  public final TextView tvSelectLocalPhoto;

  /**
   * vLine, vLine1 and vLine3 are typed only as View, so any view class with these ids passes; only
   * absence can fail their lookups.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine3;

  /**
   * Parameter order is the same as the lookup order in bind, so each local lands in the field of
   * the same name.
   */
  private DialogTaskOnlineInspectionSelectImgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAllRecordings,
      @NonNull TextView tvCancel,
      @NonNull TextView tvCurrentVideo,
      @NonNull TextView tvImgAll,
      @NonNull TextView tvImgNow,
      @NonNull TextView tvSelectLocalPhoto,
      @NonNull View vLine,
      @NonNull View vLine1,
      @NonNull View vLine3) {
    this.rootView = rootView;
    this.tvAllRecordings = tvAllRecordings;
    this.tvCancel = tvCancel;
    this.tvCurrentVideo = tvCurrentVideo;
    this.tvImgAll = tvImgAll;
    this.tvImgNow = tvImgNow;
    this.tvSelectLocalPhoto = tvSelectLocalPhoto;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLine3 = vLine3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskOnlineInspectionSelectImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOnlineInspectionSelectImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent; addView then attaches it, and a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_task_online_inspection_select_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOnlineInspectionSelectImgBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; it ends as v_line3 only when every earlier id was found.
    int id;
    missingId: {
      id = R.id.tv_all_recordings;
      TextView tvAllRecordings = ViewBindings.findChildViewById(rootView, id);
      if (tvAllRecordings == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_current_video;
      TextView tvCurrentVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVideo == null) {
        break missingId;
      }

      id = R.id.tv_img_all;
      TextView tvImgAll = ViewBindings.findChildViewById(rootView, id);
      if (tvImgAll == null) {
        break missingId;
      }

      id = R.id.tv_img_now;
      TextView tvImgNow = ViewBindings.findChildViewById(rootView, id);
      if (tvImgNow == null) {
        break missingId;
      }

      id = R.id.tv_select_local_photo;
      TextView tvSelectLocalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLocalPhoto == null) {
        break missingId;
      }

      id = R.id.v_line;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, so the root cannot stand in for one of these ids.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked here, after all nine lookups, so a root of another
      // class throws ClassCastException rather than the missing-view exception.
      return new DialogTaskOnlineInspectionSelectImgBinding((LinearLayout) rootView, tvAllRecordings, tvCancel, tvCurrentVideo, tvImgAll, tvImgNow, tvSelectLocalPhoto, vLine, vLine1, vLine3);
    }
    // Only the first missing id is reported; with tv_cancel and v_line1 both absent, the message
    // names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
