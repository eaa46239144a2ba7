/*
 * Holds typed references to the views of the fragment_server layout so callers can reach them
 * without repeated lookups. Either inflate overload turns the layout resource into a view tree and
 * passes its root to bind; bind can also be called directly on a tree inflated elsewhere. bind
 * looks up the ids one by one in a fixed order beneath the root. It stops at the first id that is
 * absent and throws a NullPointerException that names it. Only when every lookup succeeds does it
 * call the private constructor, which stores each view in a final field, so one binding instance
 * stays tied to the single tree it was built from.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.customerService.view.MNestedScrollView;
import im.whale.isd.task.widget.FloatImageView;

/**
 * All view fields are public and final and are set exactly once in the constructor. Callers read
 * them directly instead of calling findViewById, and a binding never points at a different tree
 * after it is built.
 */
public final class FragmentServerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is a ConstraintLayout because bind casts
     * the root it is given to that class before storing it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field from here on holds the view whose layout id is the snake_case form of its name,
     * for example cl_add_device for clAddDevice. Its declared class must match the class the
     * layout uses for that id.
     */
    @NonNull
    public final ConstraintLayout clAddDevice;

    @NonNull
    public final ConstraintLayout clBadeEmpty;

    @NonNull
    public final ConstraintLayout clBadeInfo;

    @NonNull
    public final ConstraintLayout clEmptyLine1;

    @NonNull
    public final ConstraintLayout clHistoryRecord;

    @NonNull
    public final ConstraintLayout clLine1;

    @NonNull
    public final ConstraintLayout clLine2;

    @NonNull
    public final ConstraintLayout clLine3;

    @NonNull
    public final ConstraintLayout clLine4;

    @NonNull
    public final ConstraintLayout clServer;

    @NonNull
    public final ConstraintLayout clServerFinish;

    @NonNull
    public final ConstraintLayout clServerUnbindReminder;

    @NonNull
    public final ConstraintLayout clServering;

    @NonNull
    public final ConstraintLayout clTopBade;

    @NonNull
    public final FloatImageView fiAdd;

    /**
     * A ConstraintLayout Group has no children of its own. Setting its visibility applies the same
     * visibility to the views it references, so hiding groupCurrentServer also hides each view
     * listed in that group in the layout.
     */
    @NonNull
    public final Group groupCurrentServer;

    @NonNull
    public final Group groupServerHistory;

    @NonNull
    public final ImageView ivAddDevice;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final ImageView ivBlueTooth;

    @NonNull
    public final ImageView ivBlueTooth2;

    @NonNull
    public final ImageView ivConnect;

    @NonNull
    public final ImageView ivConnectIng;

    @NonNull
    public final ImageView ivEmptyAdd;

    @NonNull
    public final ImageView ivEmptyConnect;

    @NonNull
    public final ImageView ivEmptyRecord;

    @NonNull
    public final ImageView ivEmptyRight;

    @NonNull
    public final ImageView ivEndRecord;

    @NonNull
    public final ImageView ivRecord;

    @NonNull
    public final ImageView ivRecordEnd;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final ImageView ivServerBind;

    @NonNull
    public final ImageView ivServerWarn;

    @NonNull
    public final ImageView ivTab1;

    @NonNull
    public final ImageView ivTab2;

    @NonNull
    public final ImageView ivWarnClose;

    /**
     * Declared as plain View, so only the base View API is available through this field without a
     * cast.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final LinearLayout llBadgeEmpty;

    @NonNull
    public final LinearLayout llServerHistoryEmpty;

    @NonNull
    public final LinearLayout llTabLayout;

    @NonNull
    public final LinearLayout llTip;

    @NonNull
    public final MNestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A SmartRefreshLayout from the scwang refresh library, held under the same final-field rule
     * as the platform widgets.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Like any RecyclerView, it shows no items until a caller sets an adapter and a layout manager
     * on it. This binding sets neither.
     */
    @NonNull
    public final RecyclerView rvServerHistory;

    @NonNull
    public final TextView tvAddDevice;

    @NonNull
    public final TextView tvBlueTooth;

    @NonNull
    public final TextView tvConnectIng;

    @NonNull
    public final TextView tvCurrentServer;

    @NonNull
    public final TextView tvEmptyHistoryRecord;

    @NonNull
    public final TextView tvEmptySn;

    @NonNull
    public final TextView tvRecord;

    @NonNull
    public final TextView tvRecordFinishTime;

    @NonNull
    public final TextView tvRecordFinishTitle;

    @NonNull
    public final TextView tvRefresh;

    @NonNull
    public final TextView tvServerHistory;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final TextView tvStartServer;

    @NonNull
    public final TextView tvUsed;

    /**
     * Also declared as plain View, like line1, so callers get only the base View methods here.
     */
    @NonNull
    public final View viewClServer;

    /**
     * Like any ViewPager2, it shows no pages until a caller sets an adapter on it. This binding
     * sets none.
     */
    @NonNull
    public final ViewPager2 vpServer;

    /**
     * Private, so the only way to get an instance is through bind or the inflate methods that call
     * it. Many parameters share a type, especially the fourteen ConstraintLayout ones, so the
     * argument order in bind must match this list exactly. Swapping two same-typed arguments would
     * still compile but would silently attach each field to the wrong view.
     */
    private FragmentServerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddDevice, @NonNull ConstraintLayout clBadeEmpty,
            @NonNull ConstraintLayout clBadeInfo, @NonNull ConstraintLayout clEmptyLine1,
            @NonNull ConstraintLayout clHistoryRecord, @NonNull ConstraintLayout clLine1,
            @NonNull ConstraintLayout clLine2, @NonNull ConstraintLayout clLine3,
            @NonNull ConstraintLayout clLine4, @NonNull ConstraintLayout clServer,
            @NonNull ConstraintLayout clServerFinish,
            @NonNull ConstraintLayout clServerUnbindReminder,
            @NonNull ConstraintLayout clServering, @NonNull ConstraintLayout clTopBade,
            @NonNull FloatImageView fiAdd, @NonNull Group groupCurrentServer,
            @NonNull Group groupServerHistory, @NonNull ImageView ivAddDevice,
            @NonNull ImageView ivBattery, @NonNull ImageView ivBlueTooth,
            @NonNull ImageView ivBlueTooth2, @NonNull ImageView ivConnect,
            @NonNull ImageView ivConnectIng, @NonNull ImageView ivEmptyAdd,
            @NonNull ImageView ivEmptyConnect, @NonNull ImageView ivEmptyRecord,
            @NonNull ImageView ivEmptyRight, @NonNull ImageView ivEndRecord,
            @NonNull ImageView ivRecord, @NonNull ImageView ivRecordEnd,
            @NonNull ImageView ivRefresh, @NonNull ImageView ivRight,
            @NonNull ImageView ivServerBind, @NonNull ImageView ivServerWarn,
            @NonNull ImageView ivTab1, @NonNull ImageView ivTab2, @NonNull ImageView ivWarnClose,
            @NonNull View line1, @NonNull LinearLayout llBadgeEmpty,
            @NonNull LinearLayout llServerHistoryEmpty, @NonNull LinearLayout llTabLayout,
            @NonNull LinearLayout llTip, @NonNull MNestedScrollView nestedScrollView,
            @NonNull ProgressBar progressBar, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvServerHistory, @NonNull TextView tvAddDevice,
            @NonNull TextView tvBlueTooth, @NonNull TextView tvConnectIng,
            @NonNull TextView tvCurrentServer, @NonNull TextView tvEmptyHistoryRecord,
            @NonNull TextView tvEmptySn, @NonNull TextView tvRecord,
            @NonNull TextView tvRecordFinishTime, @NonNull TextView tvRecordFinishTitle,
            @NonNull TextView tvRefresh, @NonNull TextView tvServerHistory,
            @NonNull TextView tvSn, @NonNull TextView tvStartServer, @NonNull TextView tvUsed,
            @NonNull View viewClServer, @NonNull ViewPager2 vpServer) {
        // Plain field assignments with no checks. The non-null guarantee comes entirely from bind,
        // which returns before reaching the constructor if any lookup came back null.
        this.rootView = rootView;
        this.clAddDevice = clAddDevice;
        this.clBadeEmpty = clBadeEmpty;
        this.clBadeInfo = clBadeInfo;
        this.clEmptyLine1 = clEmptyLine1;
        this.clHistoryRecord = clHistoryRecord;
        this.clLine1 = clLine1;
        this.clLine2 = clLine2;
        this.clLine3 = clLine3;
        this.clLine4 = clLine4;
        this.clServer = clServer;
        this.clServerFinish = clServerFinish;
        this.clServerUnbindReminder = clServerUnbindReminder;
        this.clServering = clServering;
        this.clTopBade = clTopBade;
        this.fiAdd = fiAdd;
        this.groupCurrentServer = groupCurrentServer;
        this.groupServerHistory = groupServerHistory;
        this.ivAddDevice = ivAddDevice;
        this.ivBattery = ivBattery;
        this.ivBlueTooth = ivBlueTooth;
        this.ivBlueTooth2 = ivBlueTooth2;
        this.ivConnect = ivConnect;
        this.ivConnectIng = ivConnectIng;
        this.ivEmptyAdd = ivEmptyAdd;
        this.ivEmptyConnect = ivEmptyConnect;
        this.ivEmptyRecord = ivEmptyRecord;
        this.ivEmptyRight = ivEmptyRight;
        this.ivEndRecord = ivEndRecord;
        this.ivRecord = ivRecord;
        this.ivRecordEnd = ivRecordEnd;
        this.ivRefresh = ivRefresh;
        this.ivRight = ivRight;
        this.ivServerBind = ivServerBind;
        this.ivServerWarn = ivServerWarn;
        this.ivTab1 = ivTab1;
        this.ivTab2 = ivTab2;
        this.ivWarnClose = ivWarnClose;
        this.line1 = line1;
        this.llBadgeEmpty = llBadgeEmpty;
        this.llServerHistoryEmpty = llServerHistoryEmpty;
        this.llTabLayout = llTabLayout;
        this.llTip = llTip;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.rvServerHistory = rvServerHistory;
        this.tvAddDevice = tvAddDevice;
        this.tvBlueTooth = tvBlueTooth;
        this.tvConnectIng = tvConnectIng;
        this.tvCurrentServer = tvCurrentServer;
        this.tvEmptyHistoryRecord = tvEmptyHistoryRecord;
        this.tvEmptySn = tvEmptySn;
        this.tvRecord = tvRecord;
        this.tvRecordFinishTime = tvRecordFinishTime;
        this.tvRecordFinishTitle = tvRecordFinishTitle;
        this.tvRefresh = tvRefresh;
        this.tvServerHistory = tvServerHistory;
        this.tvSn = tvSn;
        this.tvStartServer = tvStartServer;
        this.tvUsed = tvUsed;
        this.viewClServer = viewClServer;
        this.vpServer = vpServer;
    }

    /**
     * Implements ViewBinding.getRoot. The return type is narrowed to ConstraintLayout so callers
     * get the layout root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root view that was passed to bind. Every other field refers to a view
        // inside this tree.
        return rootView;
    }

    /**
     * Convenience form for when no parent is known. With a null parent, LayoutInflater cannot
     * build layout params from a parent, so the layout_ attributes on the layout's root element
     * are not turned into LayoutParams on the returned root.
     */
    @NonNull
    public static FragmentServerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false. This keeps the precondition of the
        // three-argument form trivially met, because addView is never reached.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, the addView call throws a NullPointerException before any binding is made.
     */
    @NonNull
    public static FragmentServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, even when the caller wants attaching. With
        // attachToRoot true, LayoutInflater would return the parent instead of the layout's own
        // root, and bind would then search and cast the wrong view. Passing parent still lets the
        // inflater build LayoutParams that fit the parent's type.
        View root = inflater.inflate(R.layout.fragment_server, parent, false);
        // Attaching is done here, by hand, after inflation, so that root still refers to the
        // layout's top view and not to parent.
        if (attachToParent) {
            // Adds the inflated root as the last child of parent, which means it is drawn above
            // any children parent already has.
            parent.addView(root);
        }
        // Hands the freshly inflated tree to bind. A binding is therefore only returned when every
        // required id is present in the layout, and otherwise the NullPointerException from bind
        // propagates to the inflate caller.
        return bind(root);
    }

    /**
     * rootView must be the root of a tree built from fragment_server, or an equivalent tree
     * containing every id below. The root itself must be a ConstraintLayout, or the cast at the
     * end throws a ClassCastException after all lookups have passed.
     */
    @NonNull
    public static FragmentServerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it still holds the last id tried when a break
        // jumps past the block. The error message after the block is built from this value.
        int id;
        // A labeled block used as a single exit for failures. Each break missingId jumps straight
        // to the statement after the block, skipping every remaining lookup, while the success
        // path returns from inside the block and never reaches the throw.
        missingId: {
            // The id is written to the shared variable before each lookup so that, if this lookup
            // fails, the error names this exact id.
            id = R.id.cl_add_device;
            // ViewBindings.findChildViewById searches the views beneath rootView for the id and
            // returns null if none matches. The generic return type is inferred from the local
            // variable, so a view of the wrong class fails with a ClassCastException here rather
            // than returning null.
            ConstraintLayout clAddDevice = ViewBindings.findChildViewById(rootView, id);
            // A null result means the layout lacks this id. That is treated as fatal instead of
            // being stored, because each field is annotated NonNull and callers dereference the
            // fields without checks.
            if (clAddDevice == null) {
                // Abandons the remaining lookups at once. Only the first missing id in this order
                // is reported: if cl_add_device and cl_bade_empty were both absent, the message
                // would name cl_add_device alone.
                break missingId;
            }

            id = R.id.cl_bade_empty;
            ConstraintLayout clBadeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (clBadeEmpty == null) {
                break missingId;
            }

            id = R.id.cl_bade_info;
            ConstraintLayout clBadeInfo = ViewBindings.findChildViewById(rootView, id);
            if (clBadeInfo == null) {
                break missingId;
            }

            id = R.id.cl_empty_line_1;
            ConstraintLayout clEmptyLine1 = ViewBindings.findChildViewById(rootView, id);
            if (clEmptyLine1 == null) {
                break missingId;
            }

            id = R.id.cl_history_record;
            ConstraintLayout clHistoryRecord = ViewBindings.findChildViewById(rootView, id);
            if (clHistoryRecord == null) {
                break missingId;
            }

            id = R.id.cl_line_1;
            ConstraintLayout clLine1 = ViewBindings.findChildViewById(rootView, id);
            if (clLine1 == null) {
                break missingId;
            }

            id = R.id.cl_line_2;
            ConstraintLayout clLine2 = ViewBindings.findChildViewById(rootView, id);
            if (clLine2 == null) {
                break missingId;
            }

            id = R.id.cl_line_3;
            ConstraintLayout clLine3 = ViewBindings.findChildViewById(rootView, id);
            if (clLine3 == null) {
                break missingId;
            }

            id = R.id.cl_line_4;
            ConstraintLayout clLine4 = ViewBindings.findChildViewById(rootView, id);
            if (clLine4 == null) {
                break missingId;
            }

            id = R.id.cl_server;
            ConstraintLayout clServer = ViewBindings.findChildViewById(rootView, id);
            if (clServer == null) {
                break missingId;
            }

            id = R.id.cl_server_finish;
            ConstraintLayout clServerFinish = ViewBindings.findChildViewById(rootView, id);
            if (clServerFinish == null) {
                break missingId;
            }

            id = R.id.cl_server_unbind_reminder;
            ConstraintLayout clServerUnbindReminder = ViewBindings.findChildViewById(rootView, id);
            if (clServerUnbindReminder == null) {
                break missingId;
            }

            id = R.id.cl_servering;
            ConstraintLayout clServering = ViewBindings.findChildViewById(rootView, id);
            if (clServering == null) {
                break missingId;
            }

            id = R.id.cl_top_bade;
            ConstraintLayout clTopBade = ViewBindings.findChildViewById(rootView, id);
            if (clTopBade == null) {
                break missingId;
            }

            id = R.id.fi_add;
            // FloatImageView is looked up and checked exactly like the platform widgets. If the
            // layout declared this id with another class, the inferred cast at this assignment
            // would fail with a ClassCastException.
            FloatImageView fiAdd = ViewBindings.findChildViewById(rootView, id);
            if (fiAdd == null) {
                break missingId;
            }

            id = R.id.group_current_server;
            // A Group is found by id like any other view. It is still required here even though it
            // draws nothing itself, so its absence aborts the bind just like a missing visible
            // widget.
            Group groupCurrentServer = ViewBindings.findChildViewById(rootView, id);
            if (groupCurrentServer == null) {
                break missingId;
            }

            id = R.id.group_server_history;
            Group groupServerHistory = ViewBindings.findChildViewById(rootView, id);
            if (groupServerHistory == null) {
                break missingId;
            }

            id = R.id.iv_add_device;
            ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_battery;
            ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivBattery == null) {
                break missingId;
            }

            id = R.id.iv_blue_tooth;
            ImageView ivBlueTooth = ViewBindings.findChildViewById(rootView, id);
            if (ivBlueTooth == null) {
                break missingId;
            }

            id = R.id.iv_blue_tooth_2;
            ImageView ivBlueTooth2 = ViewBindings.findChildViewById(rootView, id);
            if (ivBlueTooth2 == null) {
                break missingId;
            }

            id = R.id.iv_connect;
            ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
            if (ivConnect == null) {
                break missingId;
            }

            id = R.id.iv_connect_ing;
            ImageView ivConnectIng = ViewBindings.findChildViewById(rootView, id);
            if (ivConnectIng == null) {
                break missingId;
            }

            id = R.id.iv_empty_add;
            ImageView ivEmptyAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyAdd == null) {
                break missingId;
            }

            id = R.id.iv_empty_connect;
            ImageView ivEmptyConnect = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyConnect == null) {
                break missingId;
            }

            id = R.id.iv_empty_record;
            ImageView ivEmptyRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyRecord == null) {
                break missingId;
            }

            id = R.id.iv_empty_right;
            ImageView ivEmptyRight = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyRight == null) {
                break missingId;
            }

            id = R.id.iv_end_record;
            ImageView ivEndRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivEndRecord == null) {
                break missingId;
            }

            id = R.id.iv_record;
            ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.iv_record_end;
            ImageView ivRecordEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivRecordEnd == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_server_bind;
            ImageView ivServerBind = ViewBindings.findChildViewById(rootView, id);
            if (ivServerBind == null) {
                break missingId;
            }

            id = R.id.iv_server_warn;
            ImageView ivServerWarn = ViewBindings.findChildViewById(rootView, id);
            if (ivServerWarn == null) {
                break missingId;
            }

            id = R.id.iv_tab1;
            ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
            if (ivTab1 == null) {
                break missingId;
            }

            id = R.id.iv_tab2;
            ImageView ivTab2 = ViewBindings.findChildViewById(rootView, id);
            if (ivTab2 == null) {
                break missingId;
            }

            id = R.id.iv_warn_close;
            ImageView ivWarnClose = ViewBindings.findChildViewById(rootView, id);
            if (ivWarnClose == null) {
                break missingId;
            }

            id = R.id.line_1;
            // The local variable is typed View, so any view class with the id line_1 is accepted
            // here without a cast failing.
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.ll_badge_empty;
            LinearLayout llBadgeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llBadgeEmpty == null) {
                break missingId;
            }

            id = R.id.ll_server_history_empty;
            LinearLayout llServerHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llServerHistoryEmpty == null) {
                break missingId;
            }

            id = R.id.ll_tab_layout;
            LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTabLayout == null) {
                break missingId;
            }

            id = R.id.ll_tip;
            LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
            if (llTip == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            // The class of the view with id nested_scroll_view must be MNestedScrollView, or a
            // subclass of it, for the inferred cast in this assignment to succeed.
            MNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // The refresh layout is looked up among the views beneath rootView like the rest. Its
            // position in the view hierarchy does not matter to the lookup, only its id.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_server_history;
            RecyclerView rvServerHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvServerHistory == null) {
                break missingId;
            }

            id = R.id.tv_add_device;
            TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDevice == null) {
                break missingId;
            }

            id = R.id.tv_blue_tooth;
            TextView tvBlueTooth = ViewBindings.findChildViewById(rootView, id);
            if (tvBlueTooth == null) {
                break missingId;
            }

            id = R.id.tv_connect_ing;
            TextView tvConnectIng = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectIng == null) {
                break missingId;
            }

            id = R.id.tv_current_server;
            TextView tvCurrentServer = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentServer == null) {
                break missingId;
            }

            id = R.id.tv_empty_history_record;
            TextView tvEmptyHistoryRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyHistoryRecord == null) {
                break missingId;
            }

            id = R.id.tv_empty_sn;
            TextView tvEmptySn = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptySn == null) {
                break missingId;
            }

            id = R.id.tv_record;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            id = R.id.tv_record_finish_time;
            TextView tvRecordFinishTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordFinishTime == null) {
                break missingId;
            }

            id = R.id.tv_record_finish_title;
            TextView tvRecordFinishTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordFinishTitle == null) {
                break missingId;
            }

            id = R.id.tv_refresh;
            TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }

            id = R.id.tv_server_history;
            TextView tvServerHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvServerHistory == null) {
                break missingId;
            }

            id = R.id.tv_sn;
            TextView tvSn = ViewBindings.findChildViewById(rootView, id);
            if (tvSn == null) {
                break missingId;
            }

            id = R.id.tv_start_server;
            TextView tvStartServer = ViewBindings.findChildViewById(rootView, id);
            if (tvStartServer == null) {
                break missingId;
            }

            id = R.id.tv_used;
            TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsed == null) {
                break missingId;
            }

            id = R.id.view_cl_server;
            // Like line1, this lookup accepts any View class, because the local variable is typed
            // as plain View.
            View viewClServer = ViewBindings.findChildViewById(rootView, id);
            if (viewClServer == null) {
                break missingId;
            }

            id = R.id.vp_server;
            // Last lookup in the sequence. Reaching the next statement means every id above
            // resolved to a non-null view of a compatible class.
            ViewPager2 vpServer = ViewBindings.findChildViewById(rootView, id);
            if (vpServer == null) {
                break missingId;
            }

            // Builds the binding only after all lookups have succeeded. The arguments are passed
            // in the constructor's declared order, and rootView is cast to ConstraintLayout at
            // this point.
            return new FragmentServerBinding((ConstraintLayout) rootView, clAddDevice, clBadeEmpty,
                    clBadeInfo, clEmptyLine1, clHistoryRecord, clLine1, clLine2, clLine3, clLine4,
                    clServer, clServerFinish, clServerUnbindReminder, clServering, clTopBade, fiAdd,
                    groupCurrentServer, groupServerHistory, ivAddDevice, ivBattery, ivBlueTooth,
                    ivBlueTooth2, ivConnect, ivConnectIng, ivEmptyAdd, ivEmptyConnect, ivEmptyRecord,
                    ivEmptyRight, ivEndRecord, ivRecord, ivRecordEnd, ivRefresh, ivRight,
                    ivServerBind, ivServerWarn, ivTab1, ivTab2, ivWarnClose, line1, llBadgeEmpty,
                    llServerHistoryEmpty, llTabLayout, llTip, nestedScrollView, progressBar,
                    refreshLayout, rvServerHistory, tvAddDevice, tvBlueTooth, tvConnectIng,
                    tvCurrentServer, tvEmptyHistoryRecord, tvEmptySn, tvRecord, tvRecordFinishTime,
                    tvRecordFinishTitle, tvRefresh, tvServerHistory, tvSn, tvStartServer, tvUsed,
                    viewClServer, vpServer);
        }
        // Reached only through a break, so id holds the first id that failed. getResourceName
        // turns that integer back into its full resource name in package:id/entry form, for
        // example ending in id/cl_add_device, so the message is readable instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying the readable name, so the caller sees which
        // view is missing instead of a later null dereference on a NonNull field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
