/*
 * Binds the views of the activity_camera layout to typed final fields, so callers reach them
 * without repeated lookups. A caller starts at one of the inflate methods, which inflate the
 * layout and hand the root to bind; bind can also be called directly on a root inflated elsewhere.
 * bind looks up each required child view by resource id in a fixed order, and only when all are
 * found passes them to the private constructor, so a returned binding has no null view fields. If
 * any id is absent, bind throws a NullPointerException naming that id instead of returning.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.common.widget.LockableNestedScrollView;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoShop.widget.TimeCursor;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoPlayer;

/**
 * 摄像头详情
 */
public final class ActivityCameraBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout, so the root of the layout must be one.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is set once by the constructor from a successful lookup in
     * bind, so it is never null on a returned binding. Its type matches the type bind assigned the
     * found view to.
     */
    public final TextView btnP2pLive;

    public final ImageView ivArrow;

    public final ImageView ivBack;

    public final ImageView ivDate;

    public final ImageView ivDownload;

    public final ImageView ivEmpty;

    public final ImageView ivUpload;

    public final LinearLayout llArrow;

    public final LinearLayout llDate;

    public final LinearLayout llEmpty;

    public final LockableNestedScrollView nestedScrollView;

    /**
     * bind assigns the found view to this custom type, so a view with this id of another class
     * fails with ClassCastException rather than the missing-view message.
     */
    public final P2PVideoPlayer p2pVideo;

    public final RecyclerView recyclerViewImg;

    public final RecyclerView recyclerViewVideo;

    public final ConstraintLayout rlCapture;

    public final RelativeLayout rlDownload;

    public final ConstraintLayout rlRecord;

    public final RelativeLayout rlUpload;

    public final RelativeLayout rlVideo;

    public final RecyclerView rvDate;

    public final TimeCursor timeCursor;

    public final ConstraintLayout titleBar;

    public final TextView tvCapture;

    public final TextView tvDeviceName;

    public final TextView tvEmpty;

    public final TextView tvRecord;

    public final TextView tvShopName;

    public final View vCapture;

    public final View vDownload;

    public final View vMask1;

    public final View vMask2;

    public final View vMask3;

    public final View vRecord;

    public final View vUpload;

    /**
     * Private, so only bind builds instances, and that is what keeps every argument non-null.
     * Arguments are positional and many share a type: seven View, six TextView, six ImageView and
     * three RecyclerView. Swapping two of the same type in the call from bind would still compile
     * but would wire the wrong view to a field.
     */
    private ActivityCameraBinding(ConstraintLayout rootView, TextView btnP2pLive, ImageView ivArrow, ImageView ivBack,
                                  ImageView ivDate, ImageView ivDownload, ImageView ivEmpty, ImageView ivUpload,
                                  LinearLayout llArrow, LinearLayout llDate, LinearLayout llEmpty, LockableNestedScrollView nestedScrollView,
                                  P2PVideoPlayer p2pVideo, RecyclerView recyclerViewImg, RecyclerView recyclerViewVideo, ConstraintLayout rlCapture,
                                  RelativeLayout rlDownload, ConstraintLayout rlRecord, RelativeLayout rlUpload, RelativeLayout rlVideo,
                                  RecyclerView rvDate, TimeCursor timeCursor, ConstraintLayout titleBar, TextView tvCapture, TextView tvDeviceName,
                                  TextView tvEmpty, TextView tvRecord, TextView tvShopName, View vCapture, View vDownload, View vMask1,
                                  View vMask2, View vMask3, View vRecord, View vUpload) {
        this.rootView = rootView;
        this.btnP2pLive = btnP2pLive;
        this.ivArrow = ivArrow;
        this.ivBack = ivBack;
        this.ivDate = ivDate;
        this.ivDownload = ivDownload;
        this.ivEmpty = ivEmpty;
        this.ivUpload = ivUpload;
        this.llArrow = llArrow;
        this.llDate = llDate;
        this.llEmpty = llEmpty;
        this.nestedScrollView = nestedScrollView;
        this.p2pVideo = p2pVideo;
        this.recyclerViewImg = recyclerViewImg;
        this.recyclerViewVideo = recyclerViewVideo;
        this.rlCapture = rlCapture;
        this.rlDownload = rlDownload;
        this.rlRecord = rlRecord;
        this.rlUpload = rlUpload;
        this.rlVideo = rlVideo;
        this.rvDate = rvDate;
        this.timeCursor = timeCursor;
        this.titleBar = titleBar;
        this.tvCapture = tvCapture;
        this.tvDeviceName = tvDeviceName;
        this.tvEmpty = tvEmpty;
        this.tvRecord = tvRecord;
        this.tvShopName = tvShopName;
        this.vCapture = vCapture;
        this.vDownload = vDownload;
        this.vMask1 = vMask1;
        this.vMask2 = vMask2;
        this.vMask3 = vMask3;
        this.vRecord = vRecord;
        this.vUpload = vUpload;
    }

    /**
     * Returns the same view bind received, typed as ConstraintLayout instead of View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the XML layout params of the root are not resolved against any
     * container and nothing is attached.
     */
    public static ActivityCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with attachToParent true and a null
     * parent, the addView call below throws a NullPointerException.
     */
    public static ActivityCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflater returns the layout root itself
        // and not parent; parent is still used to build the layout params of the root.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            // Attaches by hand only when asked, so the returned root is the same view whether or
            // not it was attached.
            parent.addView(root);
        }
        // bind searches only below root, so attaching to parent first does not change what it
        // finds.
        return bind(root);
    }

    /**
     * Works on any ConstraintLayout whose subtree holds every required id, for example a root
     * inflated elsewhere; it inflates nothing and keeps the view it was given.
     */
    public static ActivityCameraBinding bind(View rootView) {
        // Holds the id of the lookup in progress; when a lookup fails, the break leaves it at that
        // id, and the error message then names it.
        int id;
        // Labelled block: each failed lookup breaks out of it and skips the return, landing on the
        // throw after the block. The block cannot fall through its end because it ends in a
        // return.
        missingId:
        {
            // Lookups run in this fixed order, so when several ids are missing the error names
            // only the first one in the order, starting with btn_p2p_live.
            id = R.id.btn_p2p_live;
            // findChildViewById searches the descendants of rootView, not rootView itself, and its
            // generic result is cast to the declared type at this assignment.
            TextView btnP2pLive = ViewBindings.findChildViewById(rootView, id);
            if (btnP2pLive == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_date;
            ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
            if (ivDate == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.iv_upload;
            ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
            if (ivUpload == null) {
                break missingId;
            }

            id = R.id.ll_arrow;
            LinearLayout llArrow = ViewBindings.findChildViewById(rootView, id);
            if (llArrow == null) {
                break missingId;
            }

            id = R.id.ll_date;
            LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
            if (llDate == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            LockableNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.p2pVideo;
            P2PVideoPlayer p2pVideo = ViewBindings.findChildViewById(rootView, id);
            if (p2pVideo == null) {
                break missingId;
            }

            id = R.id.recyclerViewImg;
            RecyclerView recyclerViewImg = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewImg == null) {
                break missingId;
            }

            id = R.id.recyclerViewVideo;
            RecyclerView recyclerViewVideo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewVideo == null) {
                break missingId;
            }

            id = R.id.rl_capture;
            ConstraintLayout rlCapture = ViewBindings.findChildViewById(rootView, id);
            if (rlCapture == null) {
                break missingId;
            }

            id = R.id.rl_download;
            RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
            if (rlDownload == null) {
                break missingId;
            }

            id = R.id.rl_record;
            ConstraintLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
            if (rlRecord == null) {
                break missingId;
            }

            id = R.id.rl_upload;
            RelativeLayout rlUpload = ViewBindings.findChildViewById(rootView, id);
            if (rlUpload == null) {
                break missingId;
            }

            id = R.id.rl_video;
            RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
            if (rlVideo == null) {
                break missingId;
            }

            id = R.id.rv_date;
            RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
            if (rvDate == null) {
                break missingId;
            }

            id = R.id.time_cursor;
            TimeCursor timeCursor = ViewBindings.findChildViewById(rootView, id);
            if (timeCursor == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_capture;
            TextView tvCapture = ViewBindings.findChildViewById(rootView, id);
            if (tvCapture == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_record;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            id = R.id.tv_shop_name;
            TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
            if (tvShopName == null) {
                break missingId;
            }

            id = R.id.v_capture;
            View vCapture = ViewBindings.findChildViewById(rootView, id);
            if (vCapture == null) {
                break missingId;
            }

            id = R.id.v_download;
            View vDownload = ViewBindings.findChildViewById(rootView, id);
            if (vDownload == null) {
                break missingId;
            }

            id = R.id.v_mask_1;
            View vMask1 = ViewBindings.findChildViewById(rootView, id);
            if (vMask1 == null) {
                break missingId;
            }

            id = R.id.v_mask_2;
            View vMask2 = ViewBindings.findChildViewById(rootView, id);
            if (vMask2 == null) {
                break missingId;
            }

            id = R.id.v_mask_3;
            View vMask3 = ViewBindings.findChildViewById(rootView, id);
            if (vMask3 == null) {
                break missingId;
            }

            id = R.id.v_record;
            View vRecord = ViewBindings.findChildViewById(rootView, id);
            if (vRecord == null) {
                break missingId;
            }

            // Last of the thirty-four required lookups; passing this check means every lookup
            // succeeded.
            id = R.id.v_upload;
            View vUpload = ViewBindings.findChildViewById(rootView, id);
            if (vUpload == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups, so a root that is not a
            // ConstraintLayout fails with ClassCastException even when every child is present.
            return new ActivityCameraBinding((ConstraintLayout) rootView, btnP2pLive, ivArrow,
                    ivBack, ivDate, ivDownload, ivEmpty, ivUpload, llArrow, llDate, llEmpty,
                    nestedScrollView, p2pVideo, recyclerViewImg, recyclerViewVideo, rlCapture,
                    rlDownload, rlRecord, rlUpload, rlVideo, rvDate, timeCursor, titleBar, tvCapture,
                    tvDeviceName, tvEmpty, tvRecord, tvShopName, vCapture, vDownload, vMask1, vMask2,
                    vMask3, vRecord, vUpload);
        }
        // Reached only through a break; turns the failing id into its full resource name, in
        // package:type/entry form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never need to null-check the binding
        // itself.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
