/*
 * Holds typed references to the views of the activity_task_online_inspection_more_table layout,
 * whose root is a ConstraintLayout. Those views include an EditText, an ImageView, two
 * RecyclerViews, a NestedScrollView, a constraint Group, several TextViews and one empty-state
 * include. Both inflate overloads inflate that layout and pass its root to bind, the only caller
 * of the private constructor. bind checks the fourteen required children in a fixed order and
 * builds the binding only when all of them exist. The first missing id ends the search and is
 * reported by its resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleGreyBar;

public final class ActivityTaskOnlineInspectionMoreTableBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view that was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView clearText;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so
     * that whole set can be shown or hidden through this one field.
     */
    @NonNull
    public final Group groupUsed;

    /**
     * Nested binding over the included empty-view layout; its children are reached through it
     * rather than through fields of this class.
     */
    @NonNull
    public final IncludeEmptyViewBinding includeEmpty;

    /**
     * list and usedList are two distinct RecyclerViews under separate ids, and each is set up on
     * its own with its own adapter and layout manager.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout llNext;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final EditText searchEt;

    @NonNull
    public final ViewTopTitleGreyBar titleBar;

    @NonNull
    public final TextView tvAllTable;

    @NonNull
    public final TextView tvStartAppraisal;

    @NonNull
    public final TextView tvUpNext;

    @NonNull
    public final TextView tvUsedTable;

    @NonNull
    public final RecyclerView usedList;

    /**
     * Only bind calls this, after all fourteen lookups have succeeded, so no field is null.
     */
    private ActivityTaskOnlineInspectionMoreTableBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView clearText, @NonNull Group groupUsed,
            @NonNull IncludeEmptyViewBinding includeEmpty, @NonNull RecyclerView list,
            @NonNull LinearLayout llNext, @NonNull LinearLayout llSearch,
            @NonNull NestedScrollView nestedScrollView, @NonNull EditText searchEt,
            @NonNull ViewTopTitleGreyBar titleBar, @NonNull TextView tvAllTable,
            @NonNull TextView tvStartAppraisal, @NonNull TextView tvUpNext,
            @NonNull TextView tvUsedTable, @NonNull RecyclerView usedList) {
        this.rootView = rootView;
        this.clearText = clearText;
        this.groupUsed = groupUsed;
        this.includeEmpty = includeEmpty;
        this.list = list;
        this.llNext = llNext;
        this.llSearch = llSearch;
        this.nestedScrollView = nestedScrollView;
        this.searchEt = searchEt;
        this.titleBar = titleBar;
        this.tvAllTable = tvAllTable;
        this.tvStartAppraisal = tvStartAppraisal;
        this.tvUpNext = tvUpNext;
        this.tvUsedTable = tvUsedTable;
        this.usedList = usedList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskOnlineInspectionMoreTableBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the inflater makes no LayoutParams for the
        // layout's root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskOnlineInspectionMoreTableBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here as well. The parent only supplies LayoutParams, and the
        // addView call below keeps the returned view as the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_task_online_inspection_more_table, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskOnlineInspectionMoreTableBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A break from anywhere in the block skips the return and falls through to the throw, with
        // id naming the view that was not found.
        missingId: {
            id = R.id.clear_text;
            ImageView clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.group_used;
            // findChildViewById searches only below rootView, so the Group, like every other id
            // here, must sit inside this layout.
            Group groupUsed = ViewBindings.findChildViewById(rootView, id);
            if (groupUsed == null) {
                break missingId;
            }

            id = R.id.include_empty;
            View includeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (includeEmpty == null) {
                break missingId;
            }
            // The include is wrapped only after the null check above, so a missing include reports
            // include_empty here rather than failing inside the nested bind.
            IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_next;
            LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
            if (llNext == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.search_et;
            EditText searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // The lookup's result is assigned to ViewTopTitleGreyBar, so a view of any other type
            // under title_bar fails here with ClassCastException.
            ViewTopTitleGreyBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_all_table;
            TextView tvAllTable = ViewBindings.findChildViewById(rootView, id);
            if (tvAllTable == null) {
                break missingId;
            }

            id = R.id.tv_start_appraisal;
            TextView tvStartAppraisal = ViewBindings.findChildViewById(rootView, id);
            if (tvStartAppraisal == null) {
                break missingId;
            }

            id = R.id.tv_up_next;
            TextView tvUpNext = ViewBindings.findChildViewById(rootView, id);
            if (tvUpNext == null) {
                break missingId;
            }

            id = R.id.tv_used_table;
            TextView tvUsedTable = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedTable == null) {
                break missingId;
            }

            id = R.id.used_list;
            RecyclerView usedList = ViewBindings.findChildViewById(rootView, id);
            if (usedList == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, and the arguments must follow
            // the constructor's parameter order, which lists clearText through usedList in lookup
            // order.
            return new ActivityTaskOnlineInspectionMoreTableBinding((ConstraintLayout) rootView,
                    clearText, groupUsed, binding_includeEmpty, list, llNext, llSearch, nestedScrollView,
                    searchEt, titleBar, tvAllTable, tvStartAppraisal, tvUpNext, tvUsedTable, usedList);
        }
        // For example, if every view is present except used_list, thirteen lookups succeed and id
        // is R.id.used_list. The message then ends with that id's full name in
        // package:id/used_list form, and the views found earlier are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
