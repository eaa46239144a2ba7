/*
 * Gives typed, non-null handles to the views of the activity_video_tansfer layout under a
 * ConstraintLayout root. These are a nested binding for the included empty view, three
 * RecyclerViews, a title bar, a scroll view, and a set of layouts, TextViews and plain Views.
 * inflate builds the tree and passes its root to bind, which resolves each child by id in one
 * fixed order and calls the private constructor only after every lookup succeeded. Many fields
 * share a type, notably the TextViews, so only the constructor's positional order ties each lookup
 * to its field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityVideoTansferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested IncludeEmptyViewBinding built from the include_empty view, not the view
   * itself.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  /**
   * listError, listProcess and listSuccess share the RecyclerView type and differ only by the ids
   * list_error, list_process and list_success, so nothing in their types stops them being swapped.
   */
  @NonNull
  public final RecyclerView listError;

  @NonNull
  public final RecyclerView listProcess;

  @NonNull
  public final RecyclerView listSuccess;

  @NonNull
  public final LinearLayout llTab;

  /**
   * llTransferError, llTransferProcess and llTransferSuccess follow the same error, process,
   * success pattern as the lists and the tvTransfer triples below.
   */
  @NonNull
  public final LinearLayout llTransferError;

  @NonNull
  public final LinearLayout llTransferProcess;

  @NonNull
  public final LinearLayout llTransferSuccess;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvDownload;

  /**
   * Each of error, process and success has three TextViews: a base one, a Clear one and a Num one.
   * They are bound from ids with no extra suffix, with _clear and with _num respectively.
   */
  @NonNull
  public final TextView tvTransferError;

  @NonNull
  public final TextView tvTransferErrorClear;

  @NonNull
  public final TextView tvTransferErrorNum;

  @NonNull
  public final TextView tvTransferProcess;

  @NonNull
  public final TextView tvTransferProcessClear;

  @NonNull
  public final TextView tvTransferProcessNum;

  @NonNull
  public final TextView tvTransferSuccess;

  @NonNull
  public final TextView tvTransferSuccessClear;

  @NonNull
  public final TextView tvTransferSuccessNum;

  @NonNull
  public final TextView tvUpload;

  /**
   * vDownload, vError, vLine, vSuccess and vUpload are typed only as View, so bind accepts a view
   * of any class under their ids.
   */
  @NonNull
  public final View vDownload;

  @NonNull
  public final View vError;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vSuccess;

  @NonNull
  public final View vUpload;

  /**
   * The 29 parameters are positional and mostly share types, so bind's call must list them in
   * exactly this order. Swapping two TextViews or two Views would still compile but attach the
   * wrong view to a field.
   */
  private ActivityVideoTansferBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull RecyclerView listError,
      @NonNull RecyclerView listProcess, @NonNull RecyclerView listSuccess,
      @NonNull LinearLayout llTab, @NonNull LinearLayout llTransferError,
      @NonNull LinearLayout llTransferProcess, @NonNull LinearLayout llTransferSuccess,
      @NonNull RelativeLayout rlDownload, @NonNull RelativeLayout rlUpload,
      @NonNull ScrollView scrollView, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvDownload, @NonNull TextView tvTransferError,
      @NonNull TextView tvTransferErrorClear, @NonNull TextView tvTransferErrorNum,
      @NonNull TextView tvTransferProcess, @NonNull TextView tvTransferProcessClear,
      @NonNull TextView tvTransferProcessNum, @NonNull TextView tvTransferSuccess,
      @NonNull TextView tvTransferSuccessClear, @NonNull TextView tvTransferSuccessNum,
      @NonNull TextView tvUpload, @NonNull View vDownload, @NonNull View vError, @NonNull View vLine,
      @NonNull View vSuccess, @NonNull View vUpload) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.listError = listError;
    this.listProcess = listProcess;
    this.listSuccess = listSuccess;
    this.llTab = llTab;
    this.llTransferError = llTransferError;
    this.llTransferProcess = llTransferProcess;
    this.llTransferSuccess = llTransferSuccess;
    this.rlDownload = rlDownload;
    this.rlUpload = rlUpload;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvDownload = tvDownload;
    this.tvTransferError = tvTransferError;
    this.tvTransferErrorClear = tvTransferErrorClear;
    this.tvTransferErrorNum = tvTransferErrorNum;
    this.tvTransferProcess = tvTransferProcess;
    this.tvTransferProcessClear = tvTransferProcessClear;
    this.tvTransferProcessNum = tvTransferProcessNum;
    this.tvTransferSuccess = tvTransferSuccess;
    this.tvTransferSuccessClear = tvTransferSuccessClear;
    this.tvTransferSuccessNum = tvTransferSuccessNum;
    this.tvUpload = tvUpload;
    this.vDownload = vDownload;
    this.vError = vError;
    this.vLine = vLine;
    this.vSuccess = vSuccess;
    this.vUpload = vUpload;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout instead of the View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTansferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes get no parent LayoutParams and the
    // tree stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTansferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's root rather than
    // parent, and the parent only supplies LayoutParams. The manual addView that follows needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_video_tansfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTansferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in the order below and stop at the first null, so when several views are
    // absent only the earliest is reported. For example, if both tv_download and v_line are
    // missing, the message names tv_download.
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Wrapping happens before the other lookups; if a later view is missing, this nested binding
      // is discarded along with the rest.
      IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.list_error;
      RecyclerView listError = ViewBindings.findChildViewById(rootView, id);
      if (listError == null) {
        break missingId;
      }

      id = R.id.list_process;
      RecyclerView listProcess = ViewBindings.findChildViewById(rootView, id);
      if (listProcess == null) {
        break missingId;
      }

      id = R.id.list_success;
      RecyclerView listSuccess = ViewBindings.findChildViewById(rootView, id);
      if (listSuccess == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_transfer_error;
      LinearLayout llTransferError = ViewBindings.findChildViewById(rootView, id);
      if (llTransferError == null) {
        break missingId;
      }

      id = R.id.ll_transfer_process;
      LinearLayout llTransferProcess = ViewBindings.findChildViewById(rootView, id);
      if (llTransferProcess == null) {
        break missingId;
      }

      id = R.id.ll_transfer_success;
      LinearLayout llTransferSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llTransferSuccess == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.rl_upload;
      RelativeLayout rlUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // titleBar and the other specific types rely on an unchecked generic return. A view of
      // another class under the id fails with ClassCastException at the assignment instead of
      // producing the missing-view error.
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_transfer_error;
      TextView tvTransferError = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferError == null) {
        break missingId;
      }

      id = R.id.tv_transfer_error_clear;
      TextView tvTransferErrorClear = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferErrorClear == null) {
        break missingId;
      }

      id = R.id.tv_transfer_error_num;
      TextView tvTransferErrorNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferErrorNum == null) {
        break missingId;
      }

      id = R.id.tv_transfer_process;
      TextView tvTransferProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferProcess == null) {
        break missingId;
      }

      id = R.id.tv_transfer_process_clear;
      TextView tvTransferProcessClear = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferProcessClear == null) {
        break missingId;
      }

      id = R.id.tv_transfer_process_num;
      TextView tvTransferProcessNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferProcessNum == null) {
        break missingId;
      }

      id = R.id.tv_transfer_success;
      TextView tvTransferSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferSuccess == null) {
        break missingId;
      }

      id = R.id.tv_transfer_success_clear;
      TextView tvTransferSuccessClear = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferSuccessClear == null) {
        break missingId;
      }

      id = R.id.tv_transfer_success_num;
      TextView tvTransferSuccessNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferSuccessNum == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.v_download;
      View vDownload = ViewBindings.findChildViewById(rootView, id);
      if (vDownload == null) {
        break missingId;
      }

      id = R.id.v_error;
      View vError = ViewBindings.findChildViewById(rootView, id);
      if (vError == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_success;
      View vSuccess = ViewBindings.findChildViewById(rootView, id);
      if (vSuccess == null) {
        break missingId;
      }

      id = R.id.v_upload;
      View vUpload = ViewBindings.findChildViewById(rootView, id);
      if (vUpload == null) {
        break missingId;
      }

      // Reached only after all 28 lookups returned non-null, which is why every public field can
      // be read without a null check. The cast requires the root itself to be a ConstraintLayout.
      return new ActivityVideoTansferBinding((ConstraintLayout) rootView, binding_includeEmpty,
          listError, listProcess, listSuccess, llTab, llTransferError, llTransferProcess,
          llTransferSuccess, rlDownload, rlUpload, scrollView, titleBar, tvDownload,
          tvTransferError, tvTransferErrorClear, tvTransferErrorNum, tvTransferProcess,
          tvTransferProcessClear, tvTransferProcessNum, tvTransferSuccess, tvTransferSuccessClear,
          tvTransferSuccessNum, tvUpload, vDownload, vError, vLine, vSuccess, vUpload);
    }
    // id holds the failing lookup's resource id, and getResourceName turns it into a
    // package:type/entry name. For the last lookup, that name ends in :id/v_upload.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the name concatenated onto a fixed prefix; callers
    // binding an incompatible layout see this rather than a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
