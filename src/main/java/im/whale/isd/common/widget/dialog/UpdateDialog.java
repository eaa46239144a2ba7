/*
 * Offers an app update in a dialog and drives the download that follows. On the one channel
 * matched in the switch, confirm checks storage permissions and downloads the APK at urlPath; on
 * any other channel it opens a market page. Cancel records the version as skipped.
 * ProgressCallback receives download progress, completion and failure and reaches the dialog
 * through a weak reference. It changes the dialog only through setters that post to a main-looper
 * Handler, and the dialog moves between state 1 offer, 2 downloading and 3 retry.
 */
package im.whale.isd.common.widget.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tellalor.XApp;
import com.tellalor.base.utils.AppUtils;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.MD5;
import com.tellalor.base.utils.ScreenUtils;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.framework.engine.FileEngine;
import com.tellalor.framework.model.DownloadTask;

import im.whale.isd.common.R;
import im.whale.isd.common.model.bean.UpdateApkRequest;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.utils.PermissionsUtil;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.UpdateUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.utils.channel.ChannelUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UpdateDialog {
	private final Context mContext;
	private final Dialog mDialog;
	private final TextView mTitle;
	private final TextView mContent;
	private final Button mCancel;
	private final Button mConfirm;
	private final ProgressBar mProgressBar;
	private final View mDivide;
	private final LinearLayout mButtonLayout;

	private final String urlPath;
	private final int versionCode;
	/**
	 * When set, the cancel button is hidden and a touch outside never cancels. Set it before show.
	 */
	private boolean isEnforce;
	private String apkDir = FileUtil.getSdCardPath("apks");

	private final int MSG_PROGRESS = 1;
	private final int MSG_UPDATE_STATUS = 2;
	private final int MSG_TITLE = 3;
	private final int MSG_CONTENT = 4;

	private ProgressCallback callback = new ProgressCallback(this);
	/**
	 * Every UI change goes through this handler, so the setters may be called from download
	 * threads.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			String value;
			switch (msg.what) {
				case MSG_TITLE:
					value = "" + msg.obj;
					mTitle.setText(value);
					break;
				case MSG_CONTENT:
					value = "" + msg.obj;
					mContent.setText(value);
					break;
				case MSG_PROGRESS:
					// Progress and status arrive boxed as Integer and are parsed back from their
					// string form.
					value = !TextUtils.isEmpty("" + msg.obj) ? "" + msg.obj : "1";
					int progress = Integer.parseInt(value);
					mProgressBar.setProgress(progress);
					break;
				case MSG_UPDATE_STATUS:
					value = !TextUtils.isEmpty("" + msg.obj) ? "" + msg.obj : "1";
					int status = Integer.parseInt(value);
					// State 1 offers the update. State 2 shows only the progress bar, with the
					// buttons hidden and outside taps ignored. State 3 offers a retry after a
					// failed download.
					switch (status) {
						case 1:
							mTitle.setText(mContext.getString(R.string.update_title_new_version));
							mContent.setVisibility(View.VISIBLE);
							mProgressBar.setVisibility(View.GONE);
							mDivide.setVisibility(View.VISIBLE);
							mButtonLayout.setVisibility(View.VISIBLE);
							mConfirm.setText(mContext.getString(R.string.update_button_update));
							if (!isEnforce) {
								setCanceledOnTouchOutside(true);
							}
							break;
						case 2:
							mTitle.setText(mContext.getString(R.string.update_title_downloading));
							mContent.setVisibility(View.GONE);
							mProgressBar.setVisibility(View.VISIBLE);
							mDivide.setVisibility(View.GONE);
							mButtonLayout.setVisibility(View.INVISIBLE);
							setCanceledOnTouchOutside(false);
							break;
						case 3:
							mTitle.setText(mContext.getString(R.string.update_title_new_version));
							mContent.setVisibility(View.VISIBLE);
							mProgressBar.setVisibility(View.GONE);
							mDivide.setVisibility(View.VISIBLE);
							mButtonLayout.setVisibility(View.VISIBLE);
							mConfirm.setText(mContext.getString(R.string.update_button_retry));
							if (!isEnforce) {
								setCanceledOnTouchOutside(true);
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	};

	public UpdateDialog(@NonNull Context context, @NonNull UpdateApkRequest request) {
		mContext = context;
		urlPath = request.urlPath;
		versionCode = request.miniRecommendVersionCode;
		@SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_update, null);

		mTitle = view.findViewById(R.id.title);
		mContent = view.findViewById(R.id.content);
		mCancel = view.findViewById(R.id.cancel);
		mConfirm = view.findViewById(R.id.confirm);
		mProgressBar = view.findViewById(R.id.progress_bar);
		mDivide = view.findViewById(R.id.view_divide);
		mButtonLayout = view.findViewById(R.id.ll_btn);

		mDialog = new Dialog(context, R.style.UpdateDialogStyle);
		mDialog.setContentView(view);
		// Back presses and outside touches cannot close the dialog until a state change allows it.
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		Window window = mDialog.getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams lp = window.getAttributes();
		// Three quarters of the screen width, for example 810 px on a 1080 px screen.
		lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		init();
	}

	private void init() {
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the offered minimum recommended version code as skipped, then closes.
				UpdateUtils.saveSkipVersion(versionCode);
				mDialog.dismiss();
			}
		});
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<>();
				// Tracks the click with type 2 for a forced update and 1 otherwise.
				map.put("type", isEnforce ? "2" : "1");
				AnalyticsHelper.trackEvent("app_update_click", map);

				String channel = ChannelUtils.getChannel(mContext);
				switch (channel) {
					case "Whale":
						requestStoragePermissions(urlPath);
						break;
					default:
						UpdateApkRequest info = ChannelUtils.getUpdateInfo();
						UpdateUtils.goToMarket(mContext, info);
						break;
				}
			}
		});
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clears the manual-check flag however the dialog is closed.
				UpdateUtils.isManualCheck = false;
			}
		});
	}

	public void setTitle(String title) {
		mHandler.sendMessage(Message.obtain(mHandler, MSG_TITLE, title));
	}

	public void setContent(String content) {
		mHandler.sendMessage(Message.obtain(mHandler, MSG_CONTENT, content));
	}

	public UpdateDialog setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void setIsEnforce(boolean isEnforce) {
		this.isEnforce = isEnforce;
	}

	public void updateUIStatus(int status) {
		//1 未下载，更新
		//2 下载中
		//3 重试
		mHandler.sendMessage(Message.obtain(mHandler, MSG_UPDATE_STATUS, status));
	}

	public void setProgress(final int progress) {
		// The callback computes whole percents and may report the same one many times; an equal
		// value posts no message.
		if (progress == mProgressBar.getProgress()) {
			return;
		}
		mHandler.sendMessage(Message.obtain(mHandler, MSG_PROGRESS, progress));
	}

	public void show() {
		// Reads isEnforce at show time, so setIsEnforce must come first.
		if (isEnforce) {
			mCancel.setVisibility(View.GONE);
			mConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dialog_update_btn_single));
		} else {
			mCancel.setVisibility(View.VISIBLE);
		}
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	private void installApk(final String appFile) {
		try {
			TrackUtil.logApkInstallStart();
			XLog.d("updateApk installApk " + appFile + "," + Thread.currentThread().getName());
			// Installs only when the channel reports automatic install as enabled. Otherwise it
			// opens that setting, and no install starts here.
			if (ChannelUtils.isAutoInstallOpen(mContext)) {
				try {
					AppUtils.installApp(XApp.app(), appFile);
				} catch (Exception e) {
					TrackUtil.logAPKInstallErrorEvent(appFile);
					ToastUtil.toastMsg(mContext.getString(R.string.update_fail));
				}
			} else {
				ChannelUtils.openAutoInstallSetting(mContext);
			}
		} catch (Exception e) {
			ToastUtil.toastMsg(mContext.getString(R.string.update_fail));
			e.printStackTrace();
		}
	}

	/**
	 * Downloads to <hash>.apk_downloading next to the final <hash>.apk, where hash is the MD5 of
	 * the URL. The same URL therefore always maps to the same files, and onComplete later renames
	 * the temporary file to the final name.
	 */
	private void downloadApk(String url) {
		// 避免同一个已经下载好又重复下载
		String apkPath = apkDir + File.separator + MD5.toMD5(url) + ".apk";
		File apkFile = new File(apkPath);
		if (apkFile.exists()) {
			installApk(apkPath);
			return;
		}

		// 删除未下载完成的临时文件
		String apkDownloadingPath = apkDir + File.separator + MD5.toMD5(url) + ".apk_downloading";
		File file = new File(apkDownloadingPath);
		if (file.exists()) {
			file.delete();
		}

		// Results come back on the shared callback field. The UI switches to the downloading state
		// right after the download starts.
		FileEngine.getInstance().downloadFile(url, apkDownloadingPath, callback);
		XLog.d("updateApk start downloadAPKFile " + url + " apkPath " + apkDownloadingPath);
		updateUIStatus(2);
	}

	private void requestStoragePermissions(String url) {
		if (url == null) {
			return;
		}

		if (PermissionsUtil.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			downloadApk(url);
		} else {
			// When the system suggests a rationale for both permissions, the user is sent to the
			// app settings with a toast instead of being asked again.
			if (ActivityCompat.shouldShowRequestPermissionRationale(XApp.getCurActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
					ActivityCompat.shouldShowRequestPermissionRationale(XApp.getCurActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
				PermissionsUtil.goToSetting(XApp.getCurActivity());
				ToastUtil.toastMsg(mContext.getString(R.string.permission_storage));
			} else {
				PermissionsUtil.checkAndRequestMutilPermission(() -> ToastUtil.toastMsg(mContext.getString(R.string.permission_storage_to_save_apk)),
						mContext.getString(R.string.permission_storage_to_save_apk),
						XApp.getCurActivity(),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
			}
		}
	}

	/**
	 * Static and holding only a weak reference, so a running download does not keep the dialog or
	 * its Context alive. Once the dialog is gone, each callback leaves the UI alone.
	 */
	static class ProgressCallback implements FileEngine.ProgressCallback {

		WeakReference<UpdateDialog> reference;

		public ProgressCallback(UpdateDialog dialog) {
			reference = new WeakReference<>(dialog);
		}

		@Override
		public void onProgressChange(DownloadTask task) {
			// Multiplies in long arithmetic before dividing. For example, 5,242,880 of 20,971,520
			// bytes gives 25.
			int progress = (int) (task.currentSize * 100L / task.totalSize);
			UpdateDialog dialog = reference.get();
			if (dialog != null) {
				dialog.setProgress(progress);
			}
			XLog.d("onProgressChange progress:" + progress);
		}

		@Override
		public void onComplete(DownloadTask task) {
			XLog.d("updateApk onComplete " + task.filePath);
			String filePath = task.filePath;
			File file1 = new File(filePath);
			// Drops everything from the last underscore, turning <hash>.apk_downloading into
			// <hash>.apk.
			File file2 = new File(filePath.substring(0, filePath.lastIndexOf("_")));
			file1.renameTo(file2);

			UpdateDialog dialog = reference.get();
			if (dialog != null) {
				// Restores the offer state before installing, so the dialog can be used again if
				// the install does not go through.
				dialog.updateUIStatus(1);
				dialog.installApk(file2.getAbsolutePath());
			}
		}

		@Override
		public void onError(Exception e, DownloadTask task) {
			UpdateDialog dialog = reference.get();
			if (dialog != null) {
				ToastUtil.toastMsg(XApp.app().getString(R.string.download_apk_failed));
				dialog.updateUIStatus(3);
			}
			// The failure is tracked even when the dialog is gone.
			TrackUtil.logAPKDownloadErrorEvent(task.url);
		}
	}
}
