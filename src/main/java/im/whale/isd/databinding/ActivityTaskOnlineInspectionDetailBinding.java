/*
 * Binds the views of the activity_task_online_inspection_detail layout to typed final fields, so
 * callers reach each child without their own findViewById calls and casts. Callers enter through
 * inflate, which inflates the layout, optionally attaches it to a parent and passes the root to
 * bind; bind can also be called directly on a view tree that is already inflated. bind looks up
 * every required child id in a fixed order inside one labeled block, and the first id that
 * resolves to null aborts the whole bind with a NullPointerException naming that resource. The
 * private constructor runs only after every lookup succeeds, so a returned binding never holds a
 * null view reference, and the included empty view is wrapped in its own IncludeEmptyViewBinding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;
import im.whale.isd.task.widget.AutoHeightViewPager;

/**
 * Holds one reference per required child view plus the root, each final and assigned once in the
 * constructor, so a binding stays tied to the single view tree it was built from. It implements
 * ViewBinding, so generic code can reach the root through getRoot without knowing this concrete
 * type.
 */
public final class ActivityTaskOnlineInspectionDetailBinding implements ViewBinding {

    /**
     * Private and exposed only through getRoot, which returns it typed as ConstraintLayout; bind
     * casts the passed root to this type as its final step, after all child lookups.
     */
    @NonNull

    /**
     * 根节点
     */
    private final ConstraintLayout rootView;

    @NonNull

    /**
     * 内容区
     */
    public final ConstraintLayout clContent;

    /**
     * Declared as LinearLayout; bind stores the lookup result in a LinearLayout local, so a view
     * with id cl_record of any other class fails there with ClassCastException instead of the
     * missing-view NullPointerException.
     */
    @NonNull
    public final LinearLayout clRecord;

    @NonNull

    /**
     * 备注
     */
    public final ConstraintLayout clRemark;

    @NonNull

    /**
     * 顶部区域
     */
    public final ConstraintLayout clTop;

    /**
     * Holds the child binding for the included layout rather than a raw view, so its inner views
     * are reached through this object; bind finds the include root by id and passes it to
     * IncludeEmptyViewBinding.bind.
     */
    @NonNull

    /**
     * 空数据视图
     */
    public final IncludeEmptyViewBinding includeEmpty;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final ImageView ivFailed;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPre;

    @NonNull
    public final ImageView ivQualified;

    /**
     * line2 to line4 and vMask1 to vMask4 are typed as plain View, so bind accepts any view class
     * for those ids and no cast can fail for them.
     */
    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final View line4;

    @NonNull
    public final LinearLayout linearLayoutAdd;

    /**
     * list and listImg are separate RecyclerView children; the binding only locates them, so each
     * still needs its own layout manager and adapter before it shows anything.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RecyclerView listImg;

    @NonNull

    /**
     * 底部按钮
     */
    public final LinearLayout llBottomLayout;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llDeviceInfo;

    @NonNull
    public final LinearLayout llDeviceToggle;

    @NonNull

    /**
     * 不合格
     */
    public final LinearLayout llFailed;

    @NonNull
    public final LinearLayout llItemEmpty;

    @NonNull

    /**
     * 不适用
     */
    public final LinearLayout llNotApplicable;

    @NonNull

    /**
     * 合格
     */
    public final LinearLayout llQualified;

    /**
     * Two NestedScrollView fields exist, llScrollView bound to ll_scroll_view and scrollView bound
     * to scroll_view; scroll calls must target the one whose id matches the intended area.
     */
    @NonNull
    public final NestedScrollView llScrollView;

    @NonNull
    public final LinearLayout llTaskBottom;

    @NonNull

    /**
     * 顶部信息
     */
    public final LinearLayout llTaskOnlineTop;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull

    /**
     * 选项卡
     */
    public final TabLayout tabLayout;

    @NonNull

    /**
     * 标题栏
     */
    public final ViewTopTitleBar titleBar;

    @NonNull

    /**
     * 新建
     */
    public final TextView tvAdd;

    @NonNull

    /**
     * 提交
     */
    public final TextView tvCommit;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvEmpty2;

    @NonNull
    public final TextView tvFailed;

    @NonNull

    /**
     * 放弃
     */
    public final TextView tvGiveUp;

    @NonNull
    public final TextView tvItemCheckCompletedNum;

    @NonNull
    public final TextView tvItemCheckScope;

    @NonNull
    public final TextView tvItemCheckTotalNum;

    @NonNull
    public final TextView tvItemCheckTotalScope;

    @NonNull
    public final TextView tvItemContent;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvItemScope;

    @NonNull
    public final TextView tvItemStandardImg;

    @NonNull
    public final TextView tvLastGradeFail;

    @NonNull
    public final TextView tvNotApplicable;

    @NonNull
    public final TextView tvQualified;

    /**
     * Declared as LinearLayout, so the view with id tv_recorded must be one; a type mismatch
     * surfaces as described for clRecord.
     */
    @NonNull
    public final LinearLayout tvRecorded;

    @NonNull

    /**
     * 备注
     */
    public final TextView tvRemark;

    @NonNull

    /**
     * 备注输入长度
     */
    public final TextView tvRemarkCount;

    @NonNull
    public final TextView tvRemarkMust;

    /**
     * Also a LinearLayout, bound to id tv_screenshot, with the same type rule as clRecord.
     */
    @NonNull
    public final LinearLayout tvScreenshot;

    @NonNull
    public final TextView tvShop;

    @NonNull
    public final TextView tvTaskTopDate;

    @NonNull
    public final TextView tvTaskTopDeviceName;

    @NonNull

    /**
     * 必填提示
     */
    public final TextView tvUploadImgMust;

    /**
     * vMask1 to vMask4 map to ids v_mask_1 through v_mask_4; the field names drop the underscores,
     * so search the layout by the underscored ids.
     */
    @NonNull
    public final View vMask1;

    @NonNull
    public final View vMask2;

    @NonNull
    public final View vMask3;

    @NonNull
    public final View vMask4;

    /**
     * Typed as AutoHeightViewPager, so the view_pager element must inflate as that class or a
     * subclass; any other ViewPager class at this id fails the assignment cast in bind.
     */
    @NonNull
    public final AutoHeightViewPager viewPager;

    /**
     * Private, so bind is the only way to create a binding and every argument has already been
     * null-checked there. Parameters are positional and many share a type, so two TextView
     * arguments swapped here or in bind's call would still compile but wire fields to the wrong
     * views; the parameter order, the assignments and the call in bind must stay in step.
     */
    private ActivityTaskOnlineInspectionDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull LinearLayout clRecord,
            @NonNull ConstraintLayout clRemark, @NonNull ConstraintLayout clTop,
            @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull ImageView ivAdd,
            @NonNull ImageView ivArrow, @NonNull ImageView ivEmpty, @NonNull ImageView ivFailed,
            @NonNull ImageView ivFilter, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
            @NonNull ImageView ivQualified, @NonNull View line2, @NonNull View line3,
            @NonNull View line4, @NonNull LinearLayout linearLayoutAdd, @NonNull RecyclerView list,
            @NonNull RecyclerView listImg, @NonNull LinearLayout llBottomLayout,
            @NonNull LinearLayout llContent, @NonNull LinearLayout llDeviceInfo,
            @NonNull LinearLayout llDeviceToggle, @NonNull LinearLayout llFailed,
            @NonNull LinearLayout llItemEmpty, @NonNull LinearLayout llNotApplicable,
            @NonNull LinearLayout llQualified, @NonNull NestedScrollView llScrollView,
            @NonNull LinearLayout llTaskBottom, @NonNull LinearLayout llTaskOnlineTop,
            @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout,
            @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvAdd,
            @NonNull TextView tvCommit, @NonNull TextView tvDeviceName,
            @NonNull TextView tvEmpty, @NonNull TextView tvEmpty2, @NonNull TextView tvFailed,
            @NonNull TextView tvGiveUp, @NonNull TextView tvItemCheckCompletedNum,
            @NonNull TextView tvItemCheckScope, @NonNull TextView tvItemCheckTotalNum,
            @NonNull TextView tvItemCheckTotalScope, @NonNull TextView tvItemContent,
            @NonNull TextView tvItemName, @NonNull TextView tvItemScope,
            @NonNull TextView tvItemStandardImg, @NonNull TextView tvLastGradeFail,
            @NonNull TextView tvNotApplicable, @NonNull TextView tvQualified,
            @NonNull LinearLayout tvRecorded, @NonNull TextView tvRemark,
            @NonNull TextView tvRemarkCount, @NonNull TextView tvRemarkMust,
            @NonNull LinearLayout tvScreenshot, @NonNull TextView tvShop,
            @NonNull TextView tvTaskTopDate, @NonNull TextView tvTaskTopDeviceName,
            @NonNull TextView tvUploadImgMust, @NonNull View vMask1, @NonNull View vMask2,
            @NonNull View vMask3, @NonNull View vMask4, @NonNull AutoHeightViewPager viewPager) {
        // Each parameter is copied straight to its same-named field with no checks; the non-null
        // guarantee comes only from the lookups in bind.
        this.rootView = rootView;
        this.clContent = clContent;
        this.clRecord = clRecord;
        this.clRemark = clRemark;
        this.clTop = clTop;
        this.includeEmpty = includeEmpty;
        this.ivAdd = ivAdd;
        this.ivArrow = ivArrow;
        this.ivEmpty = ivEmpty;
        this.ivFailed = ivFailed;
        this.ivFilter = ivFilter;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.ivQualified = ivQualified;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.linearLayoutAdd = linearLayoutAdd;
        this.list = list;
        this.listImg = listImg;
        this.llBottomLayout = llBottomLayout;
        this.llContent = llContent;
        this.llDeviceInfo = llDeviceInfo;
        this.llDeviceToggle = llDeviceToggle;
        this.llFailed = llFailed;
        this.llItemEmpty = llItemEmpty;
        this.llNotApplicable = llNotApplicable;
        this.llQualified = llQualified;
        this.llScrollView = llScrollView;
        this.llTaskBottom = llTaskBottom;
        this.llTaskOnlineTop = llTaskOnlineTop;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.tvAdd = tvAdd;
        this.tvCommit = tvCommit;
        this.tvDeviceName = tvDeviceName;
        this.tvEmpty = tvEmpty;
        this.tvEmpty2 = tvEmpty2;
        this.tvFailed = tvFailed;
        this.tvGiveUp = tvGiveUp;
        this.tvItemCheckCompletedNum = tvItemCheckCompletedNum;
        this.tvItemCheckScope = tvItemCheckScope;
        this.tvItemCheckTotalNum = tvItemCheckTotalNum;
        this.tvItemCheckTotalScope = tvItemCheckTotalScope;
        this.tvItemContent = tvItemContent;
        this.tvItemName = tvItemName;
        this.tvItemScope = tvItemScope;
        this.tvItemStandardImg = tvItemStandardImg;
        this.tvLastGradeFail = tvLastGradeFail;
        this.tvNotApplicable = tvNotApplicable;
        this.tvQualified = tvQualified;
        this.tvRecorded = tvRecorded;
        this.tvRemark = tvRemark;
        this.tvRemarkCount = tvRemarkCount;
        this.tvRemarkMust = tvRemarkMust;
        this.tvScreenshot = tvScreenshot;
        this.tvShop = tvShop;
        this.tvTaskTopDate = tvTaskTopDate;
        this.tvTaskTopDeviceName = tvTaskTopDeviceName;
        this.tvUploadImgMust = tvUploadImgMust;
        this.vMask1 = vMask1;
        this.vMask2 = vMask2;
        this.vMask3 = vMask3;
        this.vMask4 = vMask4;
        this.viewPager = viewPager;
    }

    /**
     * The covariant return type narrows ViewBinding's View to ConstraintLayout, so callers need no
     * cast; this root is what must be shown, for example through setContentView, for the views
     * held in the fields to be the ones on screen.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach; with no parent, LayoutInflater ignores the
     * layout_ attributes on the root element, so the root later gets default layout params from
     * the container it is added to.
     */
    @NonNull
    public static ActivityTaskOnlineInspectionDetailBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because the method
     * then calls parent.addView directly and a null parent throws NullPointerException there.
     */
    @NonNull
    public static ActivityTaskOnlineInspectionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so inflate returns the layout root itself
        // rather than the parent; passing parent still lets the inflater build layout params from
        // the root's layout_ attributes, which addView then uses.
        View root = inflater.inflate(R.layout.activity_task_online_inspection_detail, parent, false);
        // Attaching happens before bind, so a missing-view exception from bind leaves the root
        // already added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose descendants carry the required ids, not only one made by inflate,
     * but the root itself must be a ConstraintLayout because of the cast before the constructor
     * call. Example: if tv_remark is absent, every lookup through tv_recorded succeeds, id is set
     * to R.id.tv_remark, the lookup returns null, the break skips the return, and the thrown
     * message ends with the resource name of tv_remark.
     */
    @NonNull
    public static ActivityTaskOnlineInspectionDetailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the error message needs.
        int id;
        // Labeled block used as a forward jump: every failed lookup breaks out of it and skips the
        // constructor call, while full success returns from inside and never reaches the code
        // after the block.
        missingId: {
            // id is assigned before each lookup, so it always names the view being searched when
            // the null check breaks; assigning it after the lookup would report the previous id on
            // failure.
            id = R.id.cl_content;
            // findChildViewById searches the children of rootView and their subtrees, and its
            // generic result is cast to the local's declared type, so a view with the right id but
            // the wrong class throws ClassCastException on this line rather than reaching the null
            // check.
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.cl_record;
            LinearLayout clRecord = ViewBindings.findChildViewById(rootView, id);
            if (clRecord == null) {
                break missingId;
            }

            id = R.id.cl_remark;
            ConstraintLayout clRemark = ViewBindings.findChildViewById(rootView, id);
            if (clRemark == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.include_empty;
            // The include is looked up as a plain View, since only its id matters here; a null
            // result is reported under include_empty like any other missing view.
            View includeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (includeEmpty == null) {
                break missingId;
            }
            // Wraps the found include root in its own binding before the remaining lookups; the
            // constructor receives this nested object, not the raw view.
            IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.iv_failed;
            ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
            if (ivFailed == null) {
                break missingId;
            }

            id = R.id.iv_filter;
            ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_pre;
            ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
            if (ivPre == null) {
                break missingId;
            }

            id = R.id.iv_qualified;
            ImageView ivQualified = ViewBindings.findChildViewById(rootView, id);
            if (ivQualified == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.linear_layout_add;
            LinearLayout linearLayoutAdd = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutAdd == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.list_img;
            RecyclerView listImg = ViewBindings.findChildViewById(rootView, id);
            if (listImg == null) {
                break missingId;
            }

            id = R.id.ll_bottom_layout;
            LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBottomLayout == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_device_info;
            LinearLayout llDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceInfo == null) {
                break missingId;
            }

            id = R.id.ll_device_toggle;
            LinearLayout llDeviceToggle = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceToggle == null) {
                break missingId;
            }

            id = R.id.ll_failed;
            LinearLayout llFailed = ViewBindings.findChildViewById(rootView, id);
            if (llFailed == null) {
                break missingId;
            }

            id = R.id.ll_item_empty;
            LinearLayout llItemEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llItemEmpty == null) {
                break missingId;
            }

            id = R.id.ll_not_applicable;
            LinearLayout llNotApplicable = ViewBindings.findChildViewById(rootView, id);
            if (llNotApplicable == null) {
                break missingId;
            }

            id = R.id.ll_qualified;
            LinearLayout llQualified = ViewBindings.findChildViewById(rootView, id);
            if (llQualified == null) {
                break missingId;
            }

            id = R.id.ll_scroll_view;
            NestedScrollView llScrollView = ViewBindings.findChildViewById(rootView, id);
            if (llScrollView == null) {
                break missingId;
            }

            id = R.id.ll_task_bottom;
            LinearLayout llTaskBottom = ViewBindings.findChildViewById(rootView, id);
            if (llTaskBottom == null) {
                break missingId;
            }

            id = R.id.ll_task_online_top;
            LinearLayout llTaskOnlineTop = ViewBindings.findChildViewById(rootView, id);
            if (llTaskOnlineTop == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // ViewTopTitleBar is a custom widget, so the view at title_bar must be that class or a
            // subclass for the implicit cast on assignment to pass.
            id = R.id.title_bar;
            ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_commit;
            TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvCommit == null) {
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

            id = R.id.tv_empty2;
            TextView tvEmpty2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty2 == null) {
                break missingId;
            }

            id = R.id.tv_failed;
            TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
            if (tvFailed == null) {
                break missingId;
            }

            id = R.id.tv_give_up;
            TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
            if (tvGiveUp == null) {
                break missingId;
            }

            id = R.id.tv_item_check_completed_num;
            TextView tvItemCheckCompletedNum = ViewBindings.findChildViewById(rootView, id);
            if (tvItemCheckCompletedNum == null) {
                break missingId;
            }

            id = R.id.tv_item_check_scope;
            TextView tvItemCheckScope = ViewBindings.findChildViewById(rootView, id);
            if (tvItemCheckScope == null) {
                break missingId;
            }

            id = R.id.tv_item_check_total_num;
            TextView tvItemCheckTotalNum = ViewBindings.findChildViewById(rootView, id);
            if (tvItemCheckTotalNum == null) {
                break missingId;
            }

            id = R.id.tv_item_check_total_scope;
            TextView tvItemCheckTotalScope = ViewBindings.findChildViewById(rootView, id);
            if (tvItemCheckTotalScope == null) {
                break missingId;
            }

            id = R.id.tv_item_content;
            TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
            if (tvItemContent == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tv_item_scope;
            TextView tvItemScope = ViewBindings.findChildViewById(rootView, id);
            if (tvItemScope == null) {
                break missingId;
            }

            id = R.id.tv_item_standard_img;
            TextView tvItemStandardImg = ViewBindings.findChildViewById(rootView, id);
            if (tvItemStandardImg == null) {
                break missingId;
            }

            id = R.id.tv_last_grade_fail;
            TextView tvLastGradeFail = ViewBindings.findChildViewById(rootView, id);
            if (tvLastGradeFail == null) {
                break missingId;
            }

            id = R.id.tv_not_applicable;
            TextView tvNotApplicable = ViewBindings.findChildViewById(rootView, id);
            if (tvNotApplicable == null) {
                break missingId;
            }

            id = R.id.tv_qualified;
            TextView tvQualified = ViewBindings.findChildViewById(rootView, id);
            if (tvQualified == null) {
                break missingId;
            }

            // Read into a LinearLayout local, matching the field type, so the tv_recorded element
            // must be a LinearLayout or a subclass.
            id = R.id.tv_recorded;
            LinearLayout tvRecorded = ViewBindings.findChildViewById(rootView, id);
            if (tvRecorded == null) {
                break missingId;
            }

            id = R.id.tv_remark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tv_remark_count;
            TextView tvRemarkCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarkCount == null) {
                break missingId;
            }

            id = R.id.tv_remark_must;
            TextView tvRemarkMust = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarkMust == null) {
                break missingId;
            }

            id = R.id.tv_screenshot;
            LinearLayout tvScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenshot == null) {
                break missingId;
            }

            id = R.id.tv_shop;
            TextView tvShop = ViewBindings.findChildViewById(rootView, id);
            if (tvShop == null) {
                break missingId;
            }

            id = R.id.tv_task_top_date;
            TextView tvTaskTopDate = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTopDate == null) {
                break missingId;
            }

            id = R.id.tv_task_top_device_name;
            TextView tvTaskTopDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTopDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_upload_img_must;
            TextView tvUploadImgMust = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadImgMust == null) {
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

            id = R.id.v_mask_4;
            View vMask4 = ViewBindings.findChildViewById(rootView, id);
            if (vMask4 == null) {
                break missingId;
            }

            // Last lookup in the chain; if it succeeds, id is no longer read and control goes
            // straight to the return.
            id = R.id.view_pager;
            AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when every lookup above produced a non-null view. The cast of rootView
            // to ConstraintLayout is the last check: a root of another class throws
            // ClassCastException here even though all children were found.
            return new ActivityTaskOnlineInspectionDetailBinding((ConstraintLayout) rootView, clContent,
                    clRecord, clRemark, clTop, binding_includeEmpty, ivAdd, ivArrow, ivEmpty,
                    ivFailed, ivFilter, ivNext, ivPre, ivQualified, line2, line3, line4,
                    linearLayoutAdd, list, listImg, llBottomLayout, llContent, llDeviceInfo,
                    llDeviceToggle, llFailed, llItemEmpty, llNotApplicable, llQualified,
                    llScrollView, llTaskBottom, llTaskOnlineTop, scrollView, tabLayout, titleBar,
                    tvAdd, tvCommit, tvDeviceName, tvEmpty, tvEmpty2, tvFailed, tvGiveUp,
                    tvItemCheckCompletedNum, tvItemCheckScope, tvItemCheckTotalNum,
                    tvItemCheckTotalScope, tvItemContent, tvItemName, tvItemScope, tvItemStandardImg,
                    tvLastGradeFail, tvNotApplicable, tvQualified, tvRecorded, tvRemark,
                    tvRemarkCount, tvRemarkMust, tvScreenshot, tvShop, tvTaskTopDate,
                    tvTaskTopDeviceName, tvUploadImgMust, vMask1, vMask2, vMask3, vMask4, viewPager);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name, so in the tv_remark example the message ends with a name ending
        // in id/tv_remark. The local missingId shares its name with the block label, which Java
        // allows because labels and variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get either a complete binding or this NullPointerException, never a partly
        // filled one, which keeps the @NonNull return of bind true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
