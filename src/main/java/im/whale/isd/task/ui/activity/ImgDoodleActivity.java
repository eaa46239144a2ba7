/*
 * Loads an image from a path passed in the launching intent, optionally stamps a time, date and
 * location watermark onto it, and hosts a doodle canvas where the user draws freehand strokes,
 * arrows, hollow rectangles, hollow circles and text. The toolbar clicks in onClick switch the pen
 * and shape on the canvas, toggle edit mode and swap button icons, while the color swatches set
 * the paint color. The finish button turns finishType into a saveType and calls save() on the
 * canvas. The doodle library then hands the rendered bitmap to onSaved, which writes it to a file
 * and, depending on saveType, opens task creation, saves to the gallery, posts an app event, or
 * uploads through WosManager. saveType must be set before each save() call, because onSaved reads
 * it only when the callback arrives.
 */
package im.whale.isd.task.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.forward.androids.utils.ImageUtils;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

import com.tellalor.XApp;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.R;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.beans.Beans;
import im.whale.isd.common.track.WhalePage;
import im.whale.isd.common.utils.ClickUtil;
import im.whale.isd.common.utils.PhotoUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.waterMask.WaterMaskUtil;
import im.whale.isd.common.utils.waterMask.WaterMaskView;
import im.whale.isd.databinding.ActivityImgDoodleBinding;
import im.whale.isd.permissions.BizPermEnum;
import im.whale.isd.permissions.IBizPermission;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.widget.DoodleViewEx;
import im.whale.isd.task.widget.ImgDoodleBottomDialog;
import im.whale.isd.task.widget.dialog.TaskDoodleTextDialog;
import im.whale.isd.task.widget.doodle.DoodleOnTouchGestureListener;
import im.whale.isd.videoShop.api.entitys.CapturesItem;
import im.whale.isd.wos.WosManager;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Full-screen image editor: the intent extras decide how the result leaves the screen, and the
 * doodle view, the touch listener and the toolbar all act on the same canvas object.
 */
@WhalePage(pageName = "multi_photo_edit")
public class ImgDoodleActivity extends BActivity<ActivityImgDoodleBinding> implements View.OnClickListener {
    /**
     * The same DoodleViewWrapper instance as mDoodle, typed as the view so that edit mode and
     * view-only calls are available.
     */
    private @Nullable
    DoodleViewEx mDoodleView;
    /**
     * Built after the canvas in initData, because its constructor takes the canvas. The wrapper's
     * undo and clear call it to drop the selection.
     */
    private @Nullable
    DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * The canvas seen through the library interface; it is assigned together with mDoodleView in
     * initData.
     */
    private @NonNull
    IDoodle mDoodle;
    /**
     * Only the full-screen flag, image path, paint size, color and item scaling are set here.
     * Drawing optimisation, zoomer scale, min and max scale and drawing outside the image keep the
     * library's default values.
     */
    private @Nullable
    DoodleParams mDoodleParams;
    /**
     * The loaded source image, replaced by the watermarked copy when haveWaterMask is set. Every
     * save path checks it for null before calling save().
     */
    private Bitmap bitmap;

    /**
     * Resolved from the bean factory in init and consulted only when finishing with finishType 0.
     */
    private IBizPermission bizPermission;

    /**
     * Location text from the intent, shown after the date in the watermark; addWaterMark replaces
     * an empty value with a localized placeholder.
     */
    private String locationInfo = "";
    private boolean haveWaterMask = false;
    /**
     * Capture item from the intent. Its presence makes finishType default to 0, and onCreateTask
     * does nothing without it.
     */
    private CapturesItem info;

    // what onSaved does with the image: 1 create task, 2 save to gallery, 3 inspection upload, 4 device image upload
    private int saveType = 1;
    /**
     * Chooses the finish action: 0 shows the create-task or save dialog (or saves straight to the
     * gallery without the permission), 1 saves with saveType 3, and 2 saves with saveType 4.
     */
    private int finishType = 0;
    /**
     * When source equals this value, saveType 3 posts the saved file path as an event instead of
     * uploading it.
     */
    public static final String SUBMIT_CORRECTION = "ImgDoodleActivity_key_submit_correction";
    /**
     * When source equals this value, saveType 3 posts the path as an image-browser edit event
     * instead of uploading it.
     */
    public static final String OFFLINE_INSPECTION_IMG = "ImgDoodleActivity_OFFLINE_INSPECTION_IMG";
    /**
     * Compared with the constants above using equals on the constant, so a missing extra (null)
     * simply falls through to the upload branch.
     */
    private String source = "";
    /**
     * Forwarded to CreateTaskActivity on saveType 1; set to an empty string when the extra is
     * absent.
     */
    private String shopId = "";
    private String shopName = "";
    /**
     * Passed as upload parameters on saveType 3 only. Read from the extras with an empty default.
     */
    private String appId = "";
    private String extern = "";
    /**
     * Created lazily by showDialog and then reused; the gallery save dismisses it before
     * finishing.
     */
    private ImgDoodleBottomDialog dialog;

    /**
     * Adds the full-screen flag once the window is attached, so the status bar stays hidden over
     * the canvas.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Resolves the permission service, then builds the canvas. initListener must run after
     * initData, because the swatch handlers call mDoodleView.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        bizPermission = Beans.factory().get(IBizPermission.class);
        initData();
        initListener();
    }

    /**
     * Reads every intent extra, loads and optionally watermarks the image, then creates the canvas
     * and touch handling and adds the view to the layout.
     */
    private void initData() {
        String img = getIntent().getStringExtra("img");
        source = getIntent().getStringExtra("source");

        // A missing path becomes an empty string, so the image load below fails and shows the
        // load-failure toast.
        if (TextUtils.isEmpty(img)) {
            img = "";
        }
        haveWaterMask = getIntent().getBooleanExtra("haveWaterMask", false);
        locationInfo = getIntent().getStringExtra("locationInfo");
        info = getIntent().getParcelableExtra("info");

        String shopId = getIntent().getStringExtra("shop_id");
        this.shopId = shopId == null ? "" : shopId;
        String shopName = getIntent().getStringExtra("shop_name");
        this.shopName = shopName == null ? "" : shopName;
        appId = getIntent().getExtras().getString("appId", "");
        extern = getIntent().getExtras().getString("extern", "");

        // Keeps the upload spinner from being dismissed by a tap outside it while a save is in
        // progress.
        setLoadingDialogCanceledOnTouchOutside(false);

        // An explicit finishType extra wins. Otherwise the default comes from info: with a capture
        // item it stays 0, and without one it becomes 1, which means saveType 3.
        finishType = getIntent().getIntExtra("finishType", 0);
        if (finishType == 0) {
            finishType = info == null ? 1 : 0;
        }

        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mImagePath = img;
        // 4 dp converted to pixels. The same width is applied again in onReady and whenever the
        // pen or rectangle or circle tool is chosen again.
        mDoodleParams.mPaintUnitSize = ViewUtils.dip2px(getBaseContext(), 4F);
        mDoodleParams.mPaintColor = Color.RED;
        mDoodleParams.mSupportScaleItem = true;

        // A null result means the file could not be decoded; the user then sees a toast and the
        // activity is asked to finish.
        bitmap = ImageUtils.createBitmapFromPath(img, this);
        if (bitmap == null) {
            ToastUtil.toastMsg(getString(R.string.load_image_fail));
            finish();
        }

        // The watermark is baked into the bitmap before the canvas is built, so it is part of the
        // image itself and not a doodle item that undo could remove.
        if (haveWaterMask && bitmap != null) {
            bitmap = addWaterMark(getApplicationContext(), bitmap);
        }

        // The wrapper is assigned to both fields so that both views of the canvas refer to the
        // same object.
        mDoodle = mDoodleView = new DoodleViewWrapper(this, bitmap, mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                String path = PhotoUtils.INSTANCE.saveBitmap2file(bitmap, System.currentTimeMillis() + "");

                if (!TextUtils.isEmpty(path)) {
                    // saveType was set by the caller of save() immediately before the save, so the
                    // last caller decides the action.
                    switch (saveType) {
                        // Opens task creation with the saved file, the capture item and the shop
                        // fields, then closes the editor.
                        case 1:
                            CreateTaskActivity.Companion.startActivity(ImgDoodleActivity.this, path, info, ImgDoodleActivity.this.shopId, ImgDoodleActivity.this.shopName);
                            finish();
                            break;
                        // Writes the in-memory bitmap to the gallery (the file saved above is not
                        // used here), dismisses the bottom dialog if it is showing, and closes.
                        case 2:
                            PhotoUtils.INSTANCE.saveBitmap2Gallery(ImgDoodleActivity.this, bitmap);
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                            ToastUtil.toastMsg(getString(R.string.task_img_save_success));
                            finish();
                            break;
                        // Three possible outcomes by source: a correction or offline-inspection
                        // source only posts the local path, and any other source uploads the file.
                        case 3:
                            if (SUBMIT_CORRECTION.equals(source)) {
                                XApp.sendEvent(EventConst.EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD, path);
                                finish();
                            } else if (OFFLINE_INSPECTION_IMG.equals(source)) {
                                XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_EDIT, path);
                                finish();
                            } else {
                                // The spinner and the detail activity's uploading flag stay set
                                // until one of the callbacks below runs.
                                showLoadingDialog();
                                TaskOnlineInspectionDetailActivity.Companion.setUploadLoadingImg(true);
                                WosManager.INSTANCE.asyncUploadFile(appId, extern, new File(path), new WosUploadCallback() {
                                    @Override
                                    public void onProgress(long current, long total) {

                                    }

                                    @Override
                                    public void onSuccess(String url) {
                                        TaskOnlineInspectionTableBean.DeviceImg img = new TaskOnlineInspectionTableBean.DeviceImg();
                                        img.file = url;
                                        img.sn = getIntent().getStringExtra("sn");
                                        img.device_name = getIntent().getStringExtra("deviceName");
                                        img.file_type = "image";
                                        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, img);
                                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionDeviceImgActivity");
                                        dismissLoadingDialog();
                                        finish();
                                    }

                                    @Override
                                    public void onFail(int statusCode, String error) {
                                        dismissLoadingDialog();
                                        ToastUtil.toastMsg(getString(R.string.task_img_save_failed));
                                        TrackUtil.logEventWOSError(error);
                                        TaskOnlineInspectionDetailActivity.Companion.setUploadLoadingImg(false);
                                    }
                                });
                            }
                            break;
                        // Uploads with empty app and extern values and posts the result for the
                        // multi-selection editing screen. On failure the editor stays open.
                        case 4:
                            showLoadingDialog();
                            WosManager.INSTANCE.asyncUploadFile("", "", new File(path), new WosUploadCallback() {
                                @Override
                                public void onProgress(long current, long total) {

                                }

                                @Override
                                public void onSuccess(String url) {
                                    TaskOnlineInspectionTableBean.DeviceImg img = new TaskOnlineInspectionTableBean.DeviceImg();
                                    img.file = url;
                                    img.sn = getIntent().getStringExtra("sn");
                                    img.device_name = getIntent().getStringExtra("deviceName");
                                    img.file_type = "image";
                                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING, img);
                                    dismissLoadingDialog();
                                    finish();
                                }

                                @Override
                                public void onFail(int statusCode, String error) {
                                    dismissLoadingDialog();
                                    ToastUtil.toastMsg(getString(R.string.task_img_save_failed));
                                    TrackUtil.logEventWOSError(error);
                                }
                            });
                            break;
                    }
                }
            }

            // Any load or render error from the library closes the editor.
            public void onError(int code, String msg) {
                finish();
            }

            @Override
            public void onReady(IDoodle doodle) {
                mDoodle.setSize(ViewUtils.dip2px(getBaseContext(), 4F));
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
            }
        });


        // The selection listener saves the active pen, color and size when an item becomes
        // selected and restores them once nothing is selected, so editing an item does not change
        // the tool the user had.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {

            // These three hold the tool state saved before the first selection. null means nothing
            // is saved.
            IDoodlePen mLastPen = null;
            IDoodleColor mLastColor = null;
            Float mSize = null;

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                if (selected) {
                    // Opens the text editor only when a saved pen exists and equals the current
                    // pen. The first selection after a restore has nothing saved yet, so it only
                    // selects the item.
                    if (mLastPen == mDoodle.getPen() && (selectableItem instanceof DoodleText)) {
                        createDoodleText((DoodleText) selectableItem, 1f, 1f);
                    }
                    // The saved values are filled only when empty, so moving from one selected
                    // item to another keeps the tool saved before the first selection.
                    if (mLastPen == null) {
                        mLastPen = mDoodle.getPen();
                    }
                    if (mLastColor == null) {
                        mLastColor = mDoodle.getColor();
                    }
                    if (mSize == null) {
                        mSize = mDoodle.getSize();
                    }
                    mDoodleView.setEditMode(true);
                    mDoodle.setPen(selectableItem.getPen());
                    mDoodle.setColor(selectableItem.getColor());
                    mDoodle.setSize(selectableItem.getSize());
                    // The item listener is attached only while the item is selected and is removed
                    // again on deselection.
                    selectableItem.addItemListener(mIDoodleItemListener);
                } else {
                    selectableItem.removeItemListener(mIDoodleItemListener);
                    // Another item is already selected, so the saved tool is kept until the
                    // selection is fully cleared.
                    if (mTouchGestureListener.getSelectedItem() != null) {
                        return;
                    }
                    if (mLastPen != null) {
                        mDoodle.setPen(mLastPen);
                        mLastPen = null;
                    }
                    if (mLastColor != null) {
                        mDoodle.setColor(mLastColor);
                        mLastColor = null;
                    }
                    if (mSize != null) {
                        mDoodle.setSize(mSize);
                        mSize = null;
                    }
                }
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                if (mDoodle.getPen() == DoodlePen.TEXT) {
                    createDoodleText(null, x, y);
                }
            }

            IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                @Override
                public void onPropertyChanged(int property) {
                    mTouchGestureListener.getSelectedItem();
                }
            };
        }) {
            // Overridden with an empty body, so the setSupportScaleItem call in onReady does not
            // change this listener.
            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
            }

        };
        // The detector turns raw touch events into gesture callbacks on the listener, and the
        // canvas uses it as its default touch handling.
        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        // 设置多点触控的监听
        mDoodleView.setDefaultTouchDetector(detector);
        // This initial value lasts only until the first setEditMode call, because the wrapper's
        // setEditMode forces it to false.
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);

        // The view fills the container; the scale limits are applied after it is attached.
        binding.doodleContainer.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * Tool buttons and finish go through onClick. Each color swatch first clears every swatch
     * (resetColor also sets red), then marks itself selected and applies its own color.
     */
    private void initListener() {
        binding.ivClose.setOnClickListener(this);
        binding.ivRevoke.setOnClickListener(this);
        binding.ivPen.setOnClickListener(this);
        binding.ivArrow.setOnClickListener(this);
        binding.ivRect.setOnClickListener(this);
        binding.ivCircle.setOnClickListener(this);
        binding.tvFinish.setOnClickListener(this);
        binding.ivText.setOnClickListener(this);
        binding.tvRed.setOnClickListener((v) -> {
            resetColor();
            binding.tvRed.setSelected(true);
            mDoodleView.setColor(new DoodleColor(Color.RED));
        });

        binding.tvWhite.setOnClickListener((v) -> {
            resetColor();
            binding.tvWhite.setSelected(true);
            mDoodleView.setColor(new DoodleColor(Color.WHITE));
        });
        binding.tvBlack.setOnClickListener((v) -> {
            resetColor();
            binding.tvBlack.setSelected(true);
            mDoodleView.setColor(new DoodleColor(Color.BLACK));
        });
        binding.tvGreen.setOnClickListener((v) -> {
            resetColor();
            binding.tvGreen.setSelected(true);
            mDoodleView.setColor(new DoodleColor(Color.GREEN));
        });
        binding.tvYellow.setOnClickListener((v) -> {
            resetColor();
            binding.tvYellow.setSelected(true);
            mDoodleView.setColor(new DoodleColor(Color.YELLOW));
        });
        binding.tvBlue.setOnClickListener((v) -> {
            resetColor();
            binding.tvBlue.setSelected(true);
            mDoodleView.setColor(new DoodleColor(Color.BLUE));
        });
        binding.tvPurple.setOnClickListener((v) -> {
            resetColor();
            binding.tvPurple.setSelected(true);
            // An ARGB literal with full alpha, used as the purple swatch color.
            mDoodleView.setColor(new DoodleColor(0xFFBB86FC));
        });
    }

    /**
     * Clears every swatch and applies a red color.
     * Each swatch calls it first and then selects itself, and every tool button calls it, so
     * switching tools resets the color to red.
     */
    private void resetColor() {
        binding.tvRed.setSelected(false);
        binding.tvBlue.setSelected(false);
        binding.tvBlack.setSelected(false);
        binding.tvPurple.setSelected(false);
        binding.tvYellow.setSelected(false);
        binding.tvGreen.setSelected(false);
        binding.tvWhite.setSelected(false);
        mDoodleView.setColor(new DoodleColor(Color.RED));
    }

    /**
     * With a null item, creates a text item at (initX, initY) when confirmed; with an existing
     * item, edits it. An empty confirmation cancels the creation, or removes the existing item.
     */
    private void createDoodleText(final @Nullable DoodleText doodleText, final float initX, final float initY) {
        // Does not open a dialog on an activity that is already closing.
        if (isFinishing()) {
            return;
        }

        final TaskDoodleTextDialog dialog = new TaskDoodleTextDialog(this);
        String initText = "";
        if (doodleText != null) {
            if (doodleText.getText() != null) {
                initText = doodleText.getText();
            }
        }
        dialog.showDialogCenter(initText, (text) -> {
            if (doodleText == null) {
                if (text.isEmpty()) {
                    return;
                }
                // The item takes the current size and a copy of the current color, so later
                // changes to the canvas color do not recolor the text.
                DoodleText textItem = new DoodleText(mDoodle, text, mDoodle.getSize(), mDoodle.getColor().copy(), initX, initY);
                mDoodle.addItem(textItem);
                // The new item becomes the selection in edit mode. The text icon goes back to its
                // normal state and the color row is hidden.
                mTouchGestureListener.setSelectedItem(textItem);
                mDoodleView.setEditMode(true);
                binding.ivText.setImageResource(R.drawable.ic_edit_text);
                binding.llColor.setVisibility(View.GONE);
            } else {
                if (text.isEmpty()) {
                    mDoodle.removeItem(doodleText);
                } else {
                    doodleText.setText(text);
                }
            }
            // Redraws after any of the three outcomes: added, removed or retexted.
            mDoodle.refresh();
        });
    }

    /**
     * Bottom dialog offering create task (only with a capture item) or save to gallery. Each
     * choice sets saveType before save(), because onSaved reads it.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ImgDoodleBottomDialog();
            dialog.setMListener(new ImgDoodleBottomDialog.OnListener() {
                @Override
                public void onCreateTask() {
                    if (info != null && bitmap != null) {
                        saveType = 1;
                        mDoodleView.save();
                    }
                }

                @Override
                public void onSavePhoto() {
                    if (bitmap != null) {
                        saveType = 2;
                        mDoodleView.save();
                    }
                }
            });

        }
        dialog.show(getSupportFragmentManager(), "img_doodle_bottom");
    }

    /**
     * Tool buttons share one scheme: each resets the color to red, restores the other tool icons,
     * and either switches to its shape with drawing enabled (icon ending in _2, edit mode off) or,
     * when its shape is already active, toggles edit mode and the icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing without saving posts the cancel event, so a waiting correction screen
                // learns that no image is coming.
                XApp.sendEvent(EventConst.EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD_CANCEL);
                finish();
                break;
            case R.id.iv_revoke:
                // The wrapper's undo clears the current selection before undoing.
                mDoodle.undo();
                break;
            case R.id.iv_pen:
                resetColor();
                binding.llColor.setVisibility(View.GONE);
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow);
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect);
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle);
                binding.ivText.setImageResource(R.drawable.ic_edit_text);
                mDoodle.setPen(DoodlePen.BRUSH);
                // Example: with handwriting already active and edit mode on, a tap turns drawing
                // back on (icon pen_2); a second tap switches to edit mode (icon pen).
                if (mDoodle.getShape().equals(DoodleShape.HAND_WRITE)) {
                    if (mDoodleView.isEditMode()) {
                        binding.ivPen.setImageResource(R.drawable.ic_edit_pen_2);
                        mDoodleView.setEditMode(false);

                    } else {
                        binding.ivPen.setImageResource(R.drawable.ic_edit_pen);
                        mDoodleView.setEditMode(true);

                    }
                } else {
                    binding.ivPen.setImageResource(R.drawable.ic_edit_pen_2);
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.setEditMode(false);
                    mDoodle.setSize(ViewUtils.dip2px(getBaseContext(), 4F));
                }
                break;
            // Same scheme as the pen, but choosing the arrow sets a 10 dp stroke instead of 4 dp.
            case R.id.iv_arrow:
                resetColor();
                binding.llColor.setVisibility(View.GONE);
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen);
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect);
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle);
                binding.ivText.setImageResource(R.drawable.ic_edit_text);
                mDoodle.setPen(DoodlePen.BRUSH);
                if (mDoodle.getShape().equals(DoodleShape.ARROW)) {
                    if (mDoodleView.isEditMode()) {
                        binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow_2);
                        mDoodleView.setEditMode(false);

                    } else {
                        binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow);
                        mDoodleView.setEditMode(true);

                    }
                } else {
                    binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow_2);
                    mDoodle.setShape(DoodleShape.ARROW);
                    mDoodle.setSize(ViewUtils.dip2px(getBaseContext(), 10F));
                    mDoodleView.setEditMode(false);
                }
                break;
            case R.id.iv_rect:
                resetColor();
                binding.llColor.setVisibility(View.GONE);
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen);
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow);
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle);
                binding.ivText.setImageResource(R.drawable.ic_edit_text);
                mDoodle.setPen(DoodlePen.BRUSH);
                if (mDoodle.getShape().equals(DoodleShape.HOLLOW_RECT)) {
                    if (mDoodleView.isEditMode()) {
                        binding.ivRect.setImageResource(R.drawable.ic_edit_rect_2);
                        mDoodleView.setEditMode(false);
                    } else {
                        binding.ivRect.setImageResource(R.drawable.ic_edit_rect);
                        mDoodleView.setEditMode(true);
                    }
                } else {
                    binding.ivRect.setImageResource(R.drawable.ic_edit_rect_2);
                    mDoodle.setShape(DoodleShape.HOLLOW_RECT);
                    mDoodleView.setEditMode(false);
                    mDoodle.setSize(ViewUtils.dip2px(getBaseContext(), 4F));
                }
                break;
            case R.id.iv_circle:
                resetColor();
                binding.llColor.setVisibility(View.GONE);
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen);
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow);
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect);
                binding.ivText.setImageResource(R.drawable.ic_edit_text);
                mDoodle.setPen(DoodlePen.BRUSH);
                if (mDoodle.getShape().equals(DoodleShape.HOLLOW_CIRCLE)) {
                    if (mDoodleView.isEditMode()) {
                        binding.ivCircle.setImageResource(R.drawable.ic_edit_circle_2);
                        mDoodleView.setEditMode(false);
                    } else {
                        binding.ivCircle.setImageResource(R.drawable.ic_edit_circle);
                        mDoodleView.setEditMode(true);
                    }
                } else {
                    binding.ivCircle.setImageResource(R.drawable.ic_edit_circle_2);
                    mDoodle.setShape(DoodleShape.HOLLOW_CIRCLE);
                    mDoodleView.setEditMode(false);
                    mDoodle.setSize(ViewUtils.dip2px(getBaseContext(), 4F));

                }
                break;
            // Taps within 500 ms of the previous one are ignored, so a double tap cannot start two
            // saves or two uploads.
            case R.id.tv_finish:
                if (ClickUtil.isFastDoubleClick(binding.tvFinish, 500)) {
                    return;
                }
                switch (finishType) {
                    case 0:
                        // Users with the rectification permission get the create-task or save
                        // dialog; everyone else saves straight to the gallery.
                        if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) {
                            showDialog();
                        } else {
                            if (bitmap != null) {
                                saveType = 2;
                                mDoodleView.save();
                            }
                        }
                        break;
                    case 1:
                        if (bitmap != null) {
                            saveType = 3;
                            mDoodleView.save();
                        }
                        break;
                    case 2:
                        if (bitmap != null) {
                            saveType = 4;
                            mDoodleView.save();
                        }
                        break;
                }
                break;
            // The text tool shows the color row while text can be placed and hides it in edit
            // mode. The red swatch is marked because the color was reset to red.
            case R.id.iv_text:
                resetColor();
                binding.tvRed.setSelected(true);
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen);
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow);
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect);
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle);
                if (mDoodle.getPen() == DoodlePen.TEXT) {
                    if (mDoodleView.isEditMode()) {
                        binding.ivText.setImageResource(R.drawable.ic_edit_text_2);
                        mDoodleView.setEditMode(false);
                        binding.llColor.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivText.setImageResource(R.drawable.ic_edit_text);
                        binding.llColor.setVisibility(View.GONE);
                        mDoodleView.setEditMode(true);
                    }
                } else {
                    binding.ivText.setImageResource(R.drawable.ic_edit_text_2);
                    binding.llColor.setVisibility(View.VISIBLE);
                    // Text size is the canvas unit size times 40; for example, a unit size of 2
                    // gives a size of 80.
                    mDoodle.setSize(mDoodle.getUnitSize() * 40);
                    mDoodleView.setPen(DoodlePen.TEXT);
                    mDoodleView.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.setColor(new DoodleColor(Color.RED));
                    mDoodleView.setEditMode(false);
                }
                break;
        }
    }

    /**
     * Carries a capture item, so finishType stays 0 and finish shows the permission-dependent
     * dialog or saves to the gallery.
     */
    public static void startActivity(Context context, File file, CapturesItem info) {
        Intent intent = new Intent();
        intent.setClass(context, ImgDoodleActivity.class);
        intent.putExtra("img", file.getAbsolutePath());
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Like the launcher above, and also passes the shop fields that saveType 1 forwards to task
     * creation.
     */
    public static void startActivity(Context context, File file, CapturesItem info, String shopId, String shopName) {
        Intent intent = new Intent();
        intent.setClass(context, ImgDoodleActivity.class);
        intent.putExtra("img", file.getAbsolutePath());
        intent.putExtra("info", info);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    /**
     * No info and no finishType, so finish uploads with saveType 3. appId and extern are not put
     * in the intent, so that upload passes them empty.
     */
    public static void startActivity(Context context, File file, String sn, String deviceName) {
        Intent intent = new Intent();
        intent.setClass(context, ImgDoodleActivity.class);
        intent.putExtra("img", file.getAbsolutePath());
        intent.putExtra("sn", sn);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    /**
     * No capture item, so finish uses saveType 3 and uploads with the given appId and extern
     * (unless the source extra matches a constant, which this launcher never sets).
     */
    public static void startActivity(Context context, File file, String sn, String deviceName, String appId, String extern) {
        Intent intent = new Intent();
        intent.setClass(context, ImgDoodleActivity.class);
        intent.putExtra("img", file.getAbsolutePath());
        intent.putExtra("sn", sn);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("appId", appId);
        intent.putExtra("extern", extern);
        context.startActivity(intent);
    }

    /**
     * An explicit finishType of 2 gives saveType 4; passing 0 falls back to the default, which is
     * 1 here because no capture item is sent.
     */
    public static void startActivity(Context context, File file, String sn, String deviceName, int finishType) {
        Intent intent = new Intent();
        intent.setClass(context, ImgDoodleActivity.class);
        intent.putExtra("img", file.getAbsolutePath());
        intent.putExtra("sn", sn);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("finishType", finishType);
        context.startActivity(intent);
    }

    /**
     * Only a path and a source. finishType defaults to 1, and the source decides between posting
     * the path and uploading it.
     */
    public static void startActivity(Context context, String path, String source) {
        Intent intent = new Intent();
        intent.setClass(context, ImgDoodleActivity.class);
        intent.putExtra("img", path);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Like the source launcher, and also asks for a watermark that includes the given location
     * text.
     */
    public static void startActivity(Context context, String path, String source, boolean haveWaterMask, String locationInfo) {
        Intent intent = new Intent();
        intent.setClass(context, ImgDoodleActivity.class);
        intent.putExtra("img", path);
        intent.putExtra("source", source);
        intent.putExtra("haveWaterMask", haveWaterMask);
        intent.putExtra("locationInfo", locationInfo);
        context.startActivity(intent);
    }

    /**
     * Builds a watermark view with the current time, the date, the localized weekday and the
     * location, renders it to a bitmap, scales it, and composites it onto the image.
     */
    private Bitmap addWaterMark(Context context, Bitmap bitmap) {
        WaterMaskView waterMaskView = new WaterMaskView(context);
        waterMaskView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Locale locale;
        // The saved language picks the weekday locale; any value other than the three known tags
        // falls back to simplified Chinese.
        if ("zh-CN".equals(SpUtils.getString("lang"))) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("en-US".equals(SpUtils.getString("lang"))) {
            locale = Locale.US;
        } else if ("ja-JP".equals(SpUtils.getString("lang"))) {
            locale = Locale.JAPAN;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }

        Calendar calendar = Calendar.getInstance(locale);
        // Only the weekday uses the chosen locale. The date and time patterns use the device
        // default locale and are digits only.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", locale);
        String week = simpleDateFormat.format(calendar.getTime());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String day = simpleDateFormat2.format(calendar.getTime());
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("HH:mm");
        String hour = simpleDateFormat3.format(calendar.getTime());

        waterMaskView.setTime(hour);
        if (locationInfo.isEmpty()) {
            locationInfo = getString(R.string.water_mask_without_address);
        }
        // Date and weekday are joined with no separator, followed by a middle dot and the
        // location.
        waterMaskView.setDate(day + week + " · " + locationInfo);


        Bitmap waterMask = WaterMaskUtil.convertViewToBitmap(waterMaskView);
        // Scales the mark to 92% of the image width while keeping its aspect ratio. Example: a
        // 1000 px image and a 500×100 mark give 920 px width and 920/500×100 = 184 px height.
        waterMask = WaterMaskUtil.zoomBitmap(waterMask, (int) (bitmap.getWidth() * 0.92), (int) ((bitmap.getWidth() * 0.92) / waterMask.getWidth() * waterMask.getHeight()));
        return WaterMaskUtil.createWaterMaskCenter(context, bitmap, waterMask, 50);
    }

    /**
     * Canvas subclass that keeps maps from pens and shapes to toolbar button ids and ties undo,
     * clear and edit mode to the touch listener.
     */
    private class DoodleViewWrapper extends DoodleViewEx {
        /**
         * Only the brush is mapped to a pen button. Handwriting, arrow, circle and rectangle are
         * mapped to their shape buttons.
         */
        private Map<IDoodlePen, Integer> mBtnPenIds;
        private Map<IDoodleShape, Integer> mBtnShapeIds;

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener doodleListener) {
            super(context, bitmap, optimizeDrawing, doodleListener);
            mBtnPenIds = new HashMap<>();
            mBtnPenIds.put(DoodlePen.BRUSH, binding.ivPen.getId());

            mBtnShapeIds = new HashMap<>();
            mBtnShapeIds.put(DoodleShape.HAND_WRITE, binding.ivPen.getId());
            mBtnShapeIds.put(DoodleShape.ARROW, binding.ivArrow.getId());
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, binding.ivCircle.getId());
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, binding.ivRect.getId());
        }

        @Override
        public void setPen(IDoodlePen pen) {

            super.setPen(pen);

        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
            // Looks up the button id for the new shape and passes it on together with all mapped
            // ids.
            setSingleSelected(mBtnShapeIds.values(), mBtnShapeIds.get(shape));
        }

        @Override
        public void setSize(float paintSize) {
            super.setSize(paintSize);
        }

        @Override
        public void setColor(IDoodleColor color) {
            getPen();

            super.setColor(color);
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);

        }

        @Override
        public boolean undo() {
            mTouchGestureListener.setSelectedItem(null);
            return super.undo();
        }

        @Override
        public void clear() {
            super.clear();
            mTouchGestureListener.setSelectedItem(null);
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);

        }

        private void setSingleSelected(Collection<Integer> btnIds, int selectedId) {

        }

        @Override
        public void setEditMode(boolean isEdit) {
            super.setEditMode(isEdit);
            mDoodle.setIsDrawableOutside(false);
        }
    }
}
