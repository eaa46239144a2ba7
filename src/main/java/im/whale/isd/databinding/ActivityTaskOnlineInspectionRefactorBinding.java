/*
 * Binds the views of the activity_task_online_inspection_refactor layout to typed final fields, so
 * callers reach each view through a field instead of repeated ID lookups. Control runs from
 * inflate to bind to the private constructor. Inflate builds the view tree. Bind looks up every
 * required view by ID under the root and, only when all are found, passes them to the constructor,
 * which stores them. If a required view is absent, bind throws a NullPointerException naming the
 * first missing ID, so a returned binding has every field set. The include_empty subtree is
 * wrapped in its own IncludeEmptyViewBinding rather than exposed as a raw View.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.task.widget.AutoHeightViewPager;
import im.whale.isd.task.widget.NavigateDrawerLayout;
import im.whale.isd.videoDevice.widget.CircleButton;

/**
 * Implements ViewBinding so code that handles any binding can reach the root through getRoot.
 * Instances exist only through the static factories, because the constructor is private.
 */
public final class ActivityTaskOnlineInspectionRefactorBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. Because bind casts the same object for clRoot,
     * the two fields are identical.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ConstraintLayout clContent;

    /**
     * Typed ScrollView, unlike most cl fields. The field type must match the view class in the
     * layout, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull public final ScrollView clDeviceControl;

    @NonNull public final ConstraintLayout clDrawerLayout;

    @NonNull public final ConstraintLayout clFilter;

    /**
     * A LinearLayout, as is clRecord. Field types follow each view's class in the layout, not the
     * prefix of its ID.
     */
    @NonNull public final LinearLayout clFloatBottom;

    @NonNull public final ConstraintLayout clFocal;

    @NonNull public final ConstraintLayout clMedia;

    @NonNull public final CoordinatorLayout clParent;

    @NonNull public final LinearLayout clRecord;

    /**
     * Not looked up by ID. Bind assigns the root view itself here, so clRoot and getRoot() return
     * the same ConstraintLayout.
     */
    @NonNull public final ConstraintLayout clRoot;

    @NonNull public final ConstraintLayout clSubmitConstraint;

    @NonNull public final ConstraintLayout clZoom;

    @NonNull public final ImageView deviceCenter;

    /**
     * Custom CircleButton type. The view in the layout must be this class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull public final CircleButton deviceControl;

    /**
     * Custom NavigateDrawerLayout, found under the root in the same way as the plain views.
     */
    @NonNull public final NavigateDrawerLayout drawerLayout;

    @NonNull public final FrameLayout flDrawerContainer;

    @NonNull public final FrameLayout flTableContainer;

    /**
     * Only the container view is held. This class does nothing with any fragment placed inside it.
     */
    @NonNull public final FragmentContainerView fragmentContainerView;

    /**
     * Nested binding for the included empty-state layout, built in bind from the view with ID
     * include_empty. Its own children are reached through this object, not through fields here.
     */
    @NonNull public final IncludeEmptyViewBinding includeEmpty;

    @NonNull public final ImageView ivArrow;

    @NonNull public final ImageView ivClose;

    @NonNull public final ImageView ivDragHead;

    @NonNull public final ImageView ivFilter;

    @NonNull public final ImageView ivFocalDown;

    @NonNull public final ImageView ivFocalUp;

    @NonNull public final ImageView ivNavigation;

    @NonNull public final ImageView ivPtc;

    @NonNull public final ImageView ivZoomDown;

    @NonNull public final ImageView ivZoomUp;

    @NonNull public final LinearLayout llCamera;

    @NonNull public final LinearLayout llClose;

    @NonNull public final LinearLayout llMultiInspect;

    @NonNull public final LinearLayout llNext;

    @NonNull public final LinearLayout llRecorded;

    @NonNull public final LinearLayout llScreenshot;

    @NonNull public final LinearLayout llTitle;

    @NonNull public final ConstraintLayout titleBar;

    @NonNull public final TextView tvCamera;

    /**
     * Typed LinearLayout despite the tv prefix it shares with the TextView fields, so TextView
     * methods are not available on it.
     */
    @NonNull public final LinearLayout tvControl;

    @NonNull public final TextView tvFocal;

    @NonNull public final TextView tvNext;

    @NonNull public final TextView tvShopName;

    @NonNull public final TextView tvTitle;

    @NonNull public final TextView tvTitleCamera;

    @NonNull public final TextView tvTitleDirection;

    @NonNull public final TextView tvZoom;

    /**
     * Plain View, so only View-level API such as visibility applies. The same holds for the four
     * mask views below.
     */
    @NonNull public final View vLoading;

    @NonNull public final View vMask1;

    @NonNull public final View vMask2;

    @NonNull public final View vMask3;

    @NonNull public final View vMask4;

    /**
     * Custom AutoHeightViewPager, and the last of the required lookups in bind.
     */
    @NonNull public final AutoHeightViewPager viewPager;

    /**
     * Private, so every instance comes from bind after all lookups succeeded. The argument order
     * must match the call in bind exactly, because many parameters share a type and a swap would
     * still compile.
     */
    private ActivityTaskOnlineInspectionRefactorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ScrollView clDeviceControl,
            @NonNull ConstraintLayout clDrawerLayout, @NonNull ConstraintLayout clFilter,
            @NonNull LinearLayout clFloatBottom, @NonNull ConstraintLayout clFocal,
            @NonNull ConstraintLayout clMedia, @NonNull CoordinatorLayout clParent,
            @NonNull LinearLayout clRecord, @NonNull ConstraintLayout clRoot,
            @NonNull ConstraintLayout clSubmitConstraint, @NonNull ConstraintLayout clZoom,
            @NonNull ImageView deviceCenter, @NonNull CircleButton deviceControl,
            @NonNull NavigateDrawerLayout drawerLayout, @NonNull FrameLayout flDrawerContainer,
            @NonNull FrameLayout flTableContainer,
            @NonNull FragmentContainerView fragmentContainerView,
            @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull ImageView ivArrow,
            @NonNull ImageView ivClose, @NonNull ImageView ivDragHead, @NonNull ImageView ivFilter,
            @NonNull ImageView ivFocalDown, @NonNull ImageView ivFocalUp,
            @NonNull ImageView ivNavigation, @NonNull ImageView ivPtc, @NonNull ImageView ivZoomDown,
            @NonNull ImageView ivZoomUp, @NonNull LinearLayout llCamera, @NonNull LinearLayout llClose,
            @NonNull LinearLayout llMultiInspect, @NonNull LinearLayout llNext,
            @NonNull LinearLayout llRecorded, @NonNull LinearLayout llScreenshot,
            @NonNull LinearLayout llTitle, @NonNull ConstraintLayout titleBar,
            @NonNull TextView tvCamera, @NonNull LinearLayout tvControl, @NonNull TextView tvFocal,
            @NonNull TextView tvNext, @NonNull TextView tvShopName, @NonNull TextView tvTitle,
            @NonNull TextView tvTitleCamera, @NonNull TextView tvTitleDirection,
            @NonNull TextView tvZoom, @NonNull View vLoading, @NonNull View vMask1,
            @NonNull View vMask2, @NonNull View vMask3, @NonNull View vMask4,
            @NonNull AutoHeightViewPager viewPager) {
        // Plain stores with no checks. The non-null guarantee comes from bind having tested each
        // view before this call.
        this.rootView = rootView;
        this.clContent = clContent;
        this.clDeviceControl = clDeviceControl;
        this.clDrawerLayout = clDrawerLayout;
        this.clFilter = clFilter;
        this.clFloatBottom = clFloatBottom;
        this.clFocal = clFocal;
        this.clMedia = clMedia;
        this.clParent = clParent;
        this.clRecord = clRecord;
        this.clRoot = clRoot;
        this.clSubmitConstraint = clSubmitConstraint;
        this.clZoom = clZoom;
        this.deviceCenter = deviceCenter;
        this.deviceControl = deviceControl;
        this.drawerLayout = drawerLayout;
        this.flDrawerContainer = flDrawerContainer;
        this.flTableContainer = flTableContainer;
        this.fragmentContainerView = fragmentContainerView;
        this.includeEmpty = includeEmpty;
        this.ivArrow = ivArrow;
        this.ivClose = ivClose;
        this.ivDragHead = ivDragHead;
        this.ivFilter = ivFilter;
        this.ivFocalDown = ivFocalDown;
        this.ivFocalUp = ivFocalUp;
        this.ivNavigation = ivNavigation;
        this.ivPtc = ivPtc;
        this.ivZoomDown = ivZoomDown;
        this.ivZoomUp = ivZoomUp;
        this.llCamera = llCamera;
        this.llClose = llClose;
        this.llMultiInspect = llMultiInspect;
        this.llNext = llNext;
        this.llRecorded = llRecorded;
        this.llScreenshot = llScreenshot;
        this.llTitle = llTitle;
        this.titleBar = titleBar;
        this.tvCamera = tvCamera;
        this.tvControl = tvControl;
        this.tvFocal = tvFocal;
        this.tvNext = tvNext;
        this.tvShopName = tvShopName;
        this.tvTitle = tvTitle;
        this.tvTitleCamera = tvTitleCamera;
        this.tvTitleDirection = tvTitleDirection;
        this.tvZoom = tvZoom;
        this.vLoading = vLoading;
        this.vMask1 = vMask1;
        this.vMask2 = vMask2;
        this.vMask3 = vMask3;
        this.vMask4 = vMask4;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object as clRoot. Code that installs this layout, such as
        // setContentView, takes it from here.
        return rootView;
    }

    /**
     * Inflates with no parent, so layout parameters on the layout's root element are not resolved
     * against any container. This suits an activity that passes getRoot to setContentView.
     */
    @NonNull
    public static ActivityTaskOnlineInspectionRefactorBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it after
     * inflation. When it is false, parent only supplies layout parameters for the root.
     */
    @NonNull
    public static ActivityTaskOnlineInspectionRefactorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach so LayoutInflater returns the layout's own root rather than
        // parent. Bind needs that root, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_task_online_inspection_refactor, parent, false);
        if (attachToParent) {
            // AddView keeps the layout parameters that inflate generated from parent, so the root
            // is sized as the layout declares.
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Looks up every required view beneath rootView in a fixed order, then builds the binding.
     * RootView must be a ConstraintLayout, since it is cast for both the root and clRoot.
     */
    @NonNull
    public static ActivityTaskOnlineInspectionRefactorBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its ID so the thrown error can name it.
        int id;
        // Labeled block whose only normal exit is the return at its end. Leaving it by break means
        // a lookup failed, and id still holds the failing ID.
        missingId: {
            // Id is overwritten before each lookup, so at a break it names the view just searched
            // for. The first missing view in this order is the one reported, even if later ones
            // are missing too. For example, if cl_content is found but cl_device_control is not,
            // the second check breaks with id equal to R.id.cl_device_control.
            id = R.id.cl_content;
            // FindChildViewById returns null when nothing under rootView has the ID. The result is
            // cast to ConstraintLayout on assignment, so a view of another class with this ID
            // throws ClassCastException instead of breaking out.
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.cl_device_control;
            ScrollView clDeviceControl = ViewBindings.findChildViewById(rootView, id);
            if (clDeviceControl == null) {
                break missingId;
            }

            id = R.id.cl_drawer_layout;
            ConstraintLayout clDrawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (clDrawerLayout == null) {
                break missingId;
            }

            id = R.id.cl_filter;
            ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
            if (clFilter == null) {
                break missingId;
            }

            id = R.id.cl_float_bottom;
            LinearLayout clFloatBottom = ViewBindings.findChildViewById(rootView, id);
            if (clFloatBottom == null) {
                break missingId;
            }

            id = R.id.cl_focal;
            ConstraintLayout clFocal = ViewBindings.findChildViewById(rootView, id);
            if (clFocal == null) {
                break missingId;
            }

            id = R.id.cl_media;
            ConstraintLayout clMedia = ViewBindings.findChildViewById(rootView, id);
            if (clMedia == null) {
                break missingId;
            }

            id = R.id.cl_parent;
            CoordinatorLayout clParent = ViewBindings.findChildViewById(rootView, id);
            if (clParent == null) {
                break missingId;
            }

            id = R.id.cl_record;
            LinearLayout clRecord = ViewBindings.findChildViewById(rootView, id);
            if (clRecord == null) {
                break missingId;
            }

            // No lookup and no null check: the root itself serves as clRoot. The cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.cl_submit_constraint;
            ConstraintLayout clSubmitConstraint = ViewBindings.findChildViewById(rootView, id);
            if (clSubmitConstraint == null) {
                break missingId;
            }

            id = R.id.cl_zoom;
            ConstraintLayout clZoom = ViewBindings.findChildViewById(rootView, id);
            if (clZoom == null) {
                break missingId;
            }

            id = R.id.device_center;
            ImageView deviceCenter = ViewBindings.findChildViewById(rootView, id);
            if (deviceCenter == null) {
                break missingId;
            }

            id = R.id.device_control;
            CircleButton deviceControl = ViewBindings.findChildViewById(rootView, id);
            if (deviceControl == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            NavigateDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.fl_drawer_container;
            FrameLayout flDrawerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flDrawerContainer == null) {
                break missingId;
            }

            id = R.id.fl_table_container;
            FrameLayout flTableContainer = ViewBindings.findChildViewById(rootView, id);
            if (flTableContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            // Looked up as a plain View first, so the null check runs before the nested bind is
            // attempted.
            id = R.id.include_empty;
            View includeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (includeEmpty == null) {
                break missingId;
            }
            // Builds the nested binding from the found view. Its checks belong to
            // IncludeEmptyViewBinding.bind, and anything that call throws leaves this method
            // directly rather than through the missing-ID path.
            IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_drag_head;
            ImageView ivDragHead = ViewBindings.findChildViewById(rootView, id);
            if (ivDragHead == null) {
                break missingId;
            }

            id = R.id.iv_filter;
            ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.iv_focal_down;
            ImageView ivFocalDown = ViewBindings.findChildViewById(rootView, id);
            if (ivFocalDown == null) {
                break missingId;
            }

            id = R.id.iv_focal_up;
            ImageView ivFocalUp = ViewBindings.findChildViewById(rootView, id);
            if (ivFocalUp == null) {
                break missingId;
            }

            id = R.id.iv_navigation;
            ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
            if (ivNavigation == null) {
                break missingId;
            }

            id = R.id.iv_ptc;
            ImageView ivPtc = ViewBindings.findChildViewById(rootView, id);
            if (ivPtc == null) {
                break missingId;
            }

            id = R.id.iv_zoom_down;
            ImageView ivZoomDown = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomDown == null) {
                break missingId;
            }

            id = R.id.iv_zoom_up;
            ImageView ivZoomUp = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomUp == null) {
                break missingId;
            }

            id = R.id.ll_camera;
            LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
            if (llCamera == null) {
                break missingId;
            }

            id = R.id.ll_close;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.ll_multi_inspect;
            LinearLayout llMultiInspect = ViewBindings.findChildViewById(rootView, id);
            if (llMultiInspect == null) {
                break missingId;
            }

            id = R.id.ll_next;
            LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
            if (llNext == null) {
                break missingId;
            }

            id = R.id.ll_recorded;
            LinearLayout llRecorded = ViewBindings.findChildViewById(rootView, id);
            if (llRecorded == null) {
                break missingId;
            }

            id = R.id.ll_screenshot;
            LinearLayout llScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (llScreenshot == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_camera;
            TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }

            id = R.id.tv_control;
            // Looked up as LinearLayout to match the field type, whatever its name suggests.
            LinearLayout tvControl = ViewBindings.findChildViewById(rootView, id);
            if (tvControl == null) {
                break missingId;
            }

            id = R.id.tv_focal;
            TextView tvFocal = ViewBindings.findChildViewById(rootView, id);
            if (tvFocal == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_shop_name;
            TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
            if (tvShopName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_camera;
            TextView tvTitleCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleCamera == null) {
                break missingId;
            }

            id = R.id.tv_title_direction;
            TextView tvTitleDirection = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDirection == null) {
                break missingId;
            }

            id = R.id.tv_zoom;
            TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
            if (tvZoom == null) {
                break missingId;
            }

            id = R.id.v_loading;
            View vLoading = ViewBindings.findChildViewById(rootView, id);
            if (vLoading == null) {
                break missingId;
            }

            // The four masks are separate IDs, v_mask_1 to v_mask_4, each checked on its own, so
            // all four must exist.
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

            id = R.id.v_mask_4;
            View vMask4 = ViewBindings.findChildViewById(rootView, id);
            if (vMask4 == null) {
                break missingId;
            }

            // Final lookup. Getting past this check means every lookup above returned a view.
            id = R.id.view_pager;
            AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // RootView is passed twice, once as the root and once as clRoot. The argument list
            // follows the constructor's parameter order, with the nested binding in place of the
            // raw include_empty view.
            return new ActivityTaskOnlineInspectionRefactorBinding((ConstraintLayout) rootView, clContent,
                clDeviceControl, clDrawerLayout, clFilter, clFloatBottom, clFocal, clMedia,
                clParent, clRecord, clRoot, clSubmitConstraint, clZoom, deviceCenter,
                deviceControl, drawerLayout, flDrawerContainer, flTableContainer,
                fragmentContainerView, binding_includeEmpty, ivArrow, ivClose, ivDragHead,
                ivFilter, ivFocalDown, ivFocalUp, ivNavigation, ivPtc, ivZoomDown, ivZoomUp,
                llCamera, llClose, llMultiInspect, llNext, llRecorded, llScreenshot, llTitle,
                titleBar, tvCamera, tvControl, tvFocal, tvNext, tvShopName, tvTitle, tvTitleCamera,
                tvTitleDirection, tvZoom, vLoading, vMask1, vMask2, vMask3, vMask4, viewPager);
        }
        // Reached only through a break. GetResourceName turns the numeric ID into its
        // package:type/entry form, so a missing tv_zoom yields a name ending in id/tv_zoom. It
        // throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block. The message carries the resource
        // name, which locates the absent view in the layout file.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
