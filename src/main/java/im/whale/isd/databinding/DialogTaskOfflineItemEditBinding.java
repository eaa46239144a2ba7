/*
 * Binds the views of the dialog_task_offline_item_edit layout to typed final fields, so callers
 * reach each view without looking it up again. A caller either inflates the layout through one of
 * the two inflate methods, which pass the new root on to bind, or passes an already inflated root
 * straight to bind. bind looks up each required child id in a fixed order inside a labelled block.
 * The first id that finds nothing leaves the block and becomes an exception naming that id. Only
 * when every lookup succeeds does bind call the private constructor, which copies the views into
 * the fields, and the fields never change after that.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Holder of one inflated dialog tree. An instance built by bind has no null field, because bind
 * returns nothing until every lookup has found a view. The fields are final, so rebinding a
 * different tree means calling bind or inflate again and getting a new instance.
 */
public final class DialogTaskOfflineItemEditBinding implements ViewBinding {
    /**
     * The ConstraintLayout at the top of the inflated tree. getRoot returns it, and bind also
     * stores the same object in dialogCvTable, so the two always refer to one view.
     */
    private final ConstraintLayout rootView;

    /**
     * Editable score input, typed as AppCompatEditText so callers can read or set its text and
     * attach text listeners without a cast.
     */
    public final AppCompatEditText atInputItemScore;

    public final ConstraintLayout clButton;

    public final ConstraintLayout clImageCommit;

    public final ConstraintLayout clInputScore;

    /**
     * Typed as TextView despite its cl prefix, so it takes text directly and cannot hold child
     * views. clItemRedContent is the same.
     */
    public final TextView clItemAwardContent;

    public final ConstraintLayout clItemAwardInfo;

    public final ConstraintLayout clItemAwardType;

    /**
     * A TextView like clItemAwardContent, not a ConstraintLayout. Any code that treats it as a
     * container has to cast and would fail at runtime.
     */
    public final TextView clItemRedContent;

    public final ConstraintLayout clItemRedInfo;

    public final ConstraintLayout clItemRedType;

    public final ConstraintLayout clItemTypeInfo;

    public final ConstraintLayout clLastGradeFail;

    public final ConstraintLayout clLine;

    public final ConstraintLayout clNext;

    public final ConstraintLayout clPrevious;

    /**
     * CardView wrapper bound separately from the tvLastGradeContent text inside it, so callers can
     * show or hide the whole card and still set the text on its own.
     */
    public final CardView cvLastGradeContent;

    public final CardView dialogCardView;

    public final ConstraintLayout dialogClImageSelect;

    public final CardView dialogCvInputScore;

    /**
     * Not a child lookup: bind fills this by casting the root view, so it is the same object as
     * rootView and as what getRoot returns.
     */
    public final ConstraintLayout dialogCvTable;

    /**
     * Second editable text field of the dialog. Like atInputItemScore, it is an AppCompatEditText,
     * so its contents are read through getText.
     */
    public final AppCompatEditText dialogEtTaskFeedback;

    public final ImageView dialogInputBg;

    public final LinearLayout dialogInputCount;

    public final LinearLayout dialogInputCount0;

    public final TextView dialogItemDetailName;

    public final ImageView dialogIvImageAdd;

    public final ImageView dialogIvUploadImage;

    public final LinearLayout dialogLlImageCount;

    public final LinearLayout dialogLlImageSelect;

    /**
     * Image list of the dialog. A RecyclerView shows no items until the caller gives it an adapter
     * and a layout manager, and this binding sets neither.
     */
    public final RecyclerView dialogRecyclerImage;

    public final ImageView dialogTopImage;

    public final TextView dialogTvAddImage;

    public final TextView dialogTvConfirm;

    public final TextView dialogTvImageCount;

    public final TextView dialogTvInputCount;

    public final TextView dialogTvInputCount0;

    public final TextView dialogTvItemName;

    public final TextView dialogTvScore;

    public final CardView immersionDialogQuitCv;

    public final ConstraintLayout immersionTopBar;

    public final ImageView ivItemAwardTypeImage;

    /**
     * Despite the iv prefix, every ivItem field ending in Score or Type is a TextView. The
     * ImageViews in that group are ivItemNotApply, ivItemQualified, ivItemRemit, ivItemUnqualified
     * and the two fields ending in TypeImage.
     */
    public final TextView ivItemItemRemitScore;

    public final ImageView ivItemNotApply;

    public final TextView ivItemNotApplyScore;

    public final TextView ivItemNotApplyType;

    public final ImageView ivItemQualified;

    public final TextView ivItemQualifiedScore;

    public final TextView ivItemQualifiedType;

    public final ImageView ivItemRedTypeImage;

    public final ImageView ivItemRemit;

    public final TextView ivItemRemitType;

    public final TextView ivItemUnQualifiedScore;

    public final TextView ivItemUnQualifiedType;

    public final ImageView ivItemUnqualified;

    public final ImageView ivLastGradeImage;

    public final ImageView ivNextImage;

    public final ImageView ivPreviousImage;

    public final ImageView ivRemarkImage;

    public final ImageView ivVideoGif;

    public final ImageView ivVideoInput;

    /**
     * First of four LinearLayouts, with llQualified, llRemit and llUnqualified. Their names match
     * the ivItem image and text fields, and bind requires all four to exist.
     */
    public final LinearLayout llNotApply;

    public final LinearLayout llQualified;

    public final LinearLayout llRemit;

    public final LinearLayout llUnqualified;

    public final LinearLayout llVideoGif;

    /**
     * A NestedScrollView accepts only one direct child, so any content scrolled through it sits
     * inside a single container within this view.
     */
    public final NestedScrollView nsvCard;

    /**
     * Second RecyclerView, separate from dialogRecyclerImage. It likewise needs its own adapter
     * and layout manager before it shows anything.
     */
    public final RecyclerView rvLastGradeImage;

    public final TextView tvItemAwardType;

    public final TextView tvItemRedType;

    public final TextView tvLastGradeContent;

    public final TextView tvLastGradeFail;

    public final TextView tvLeft;

    /**
     * Typed as plain View, so only View methods such as setVisibility or setBackgroundColor are
     * available without a cast. vLine2 is the same.
     */
    public final View vLine;

    public final View vLine2;

    /**
     * Private, so bind is the only way to get an instance. It takes the root first and then one
     * argument per field in declaration order. Callers pass arguments by position, so swapping two
     * parameters of the same type would compile and silently bind the wrong views.
     */
    private DialogTaskOfflineItemEditBinding(ConstraintLayout rootView,
                                             AppCompatEditText atInputItemScore, ConstraintLayout clButton,
                                             ConstraintLayout clImageCommit, ConstraintLayout clInputScore,
                                             TextView clItemAwardContent, ConstraintLayout clItemAwardInfo,
                                             ConstraintLayout clItemAwardType, TextView clItemRedContent,
                                             ConstraintLayout clItemRedInfo, ConstraintLayout clItemRedType,
                                             ConstraintLayout clItemTypeInfo,
                                             ConstraintLayout clLastGradeFail, ConstraintLayout clLine,
                                             ConstraintLayout clNext, ConstraintLayout clPrevious,
                                             CardView cvLastGradeContent, CardView dialogCardView,
                                             ConstraintLayout dialogClImageSelect, CardView dialogCvInputScore,
                                             ConstraintLayout dialogCvTable,
                                             AppCompatEditText dialogEtTaskFeedback, ImageView dialogInputBg,
                                             LinearLayout dialogInputCount, LinearLayout dialogInputCount0,
                                             TextView dialogItemDetailName, ImageView dialogIvImageAdd,
                                             ImageView dialogIvUploadImage, LinearLayout dialogLlImageCount,
                                             LinearLayout dialogLlImageSelect,
                                             RecyclerView dialogRecyclerImage, ImageView dialogTopImage,
                                             TextView dialogTvAddImage, TextView dialogTvConfirm,
                                             TextView dialogTvImageCount, TextView dialogTvInputCount,
                                             TextView dialogTvInputCount0, TextView dialogTvItemName,
                                             TextView dialogTvScore, CardView immersionDialogQuitCv,
                                             ConstraintLayout immersionTopBar, ImageView ivItemAwardTypeImage,
                                             TextView ivItemItemRemitScore, ImageView ivItemNotApply,
                                             TextView ivItemNotApplyScore, TextView ivItemNotApplyType,
                                             ImageView ivItemQualified, TextView ivItemQualifiedScore,
                                             TextView ivItemQualifiedType, ImageView ivItemRedTypeImage,
                                             ImageView ivItemRemit, TextView ivItemRemitType,
                                             TextView ivItemUnQualifiedScore,
                                             TextView ivItemUnQualifiedType, ImageView ivItemUnqualified,
                                             ImageView ivLastGradeImage, ImageView ivNextImage,
                                             ImageView ivPreviousImage, ImageView ivRemarkImage,
                                             ImageView ivVideoGif, ImageView ivVideoInput,
                                             LinearLayout llNotApply, LinearLayout llQualified,
                                             LinearLayout llRemit, LinearLayout llUnqualified,
                                             LinearLayout llVideoGif, NestedScrollView nsvCard,
                                             RecyclerView rvLastGradeImage, TextView tvItemAwardType,
                                             TextView tvItemRedType, TextView tvLastGradeContent,
                                             TextView tvLastGradeFail, TextView tvLeft, View vLine,
                                             View vLine2) {
        // Plain assignments with no checks. The non-null guarantee comes entirely from bind having
        // checked each view before it calls this constructor.
        this.rootView = rootView;
        this.atInputItemScore = atInputItemScore;
        this.clButton = clButton;
        this.clImageCommit = clImageCommit;
        this.clInputScore = clInputScore;
        this.clItemAwardContent = clItemAwardContent;
        this.clItemAwardInfo = clItemAwardInfo;
        this.clItemAwardType = clItemAwardType;
        this.clItemRedContent = clItemRedContent;
        this.clItemRedInfo = clItemRedInfo;
        this.clItemRedType = clItemRedType;
        this.clItemTypeInfo = clItemTypeInfo;
        this.clLastGradeFail = clLastGradeFail;
        this.clLine = clLine;
        this.clNext = clNext;
        this.clPrevious = clPrevious;
        this.cvLastGradeContent = cvLastGradeContent;
        this.dialogCardView = dialogCardView;
        this.dialogClImageSelect = dialogClImageSelect;
        this.dialogCvInputScore = dialogCvInputScore;
        this.dialogCvTable = dialogCvTable;
        this.dialogEtTaskFeedback = dialogEtTaskFeedback;
        this.dialogInputBg = dialogInputBg;
        this.dialogInputCount = dialogInputCount;
        this.dialogInputCount0 = dialogInputCount0;
        this.dialogItemDetailName = dialogItemDetailName;
        this.dialogIvImageAdd = dialogIvImageAdd;
        this.dialogIvUploadImage = dialogIvUploadImage;
        this.dialogLlImageCount = dialogLlImageCount;
        this.dialogLlImageSelect = dialogLlImageSelect;
        this.dialogRecyclerImage = dialogRecyclerImage;
        this.dialogTopImage = dialogTopImage;
        this.dialogTvAddImage = dialogTvAddImage;
        this.dialogTvConfirm = dialogTvConfirm;
        this.dialogTvImageCount = dialogTvImageCount;
        this.dialogTvInputCount = dialogTvInputCount;
        this.dialogTvInputCount0 = dialogTvInputCount0;
        this.dialogTvItemName = dialogTvItemName;
        this.dialogTvScore = dialogTvScore;
        this.immersionDialogQuitCv = immersionDialogQuitCv;
        this.immersionTopBar = immersionTopBar;
        this.ivItemAwardTypeImage = ivItemAwardTypeImage;
        this.ivItemItemRemitScore = ivItemItemRemitScore;
        this.ivItemNotApply = ivItemNotApply;
        this.ivItemNotApplyScore = ivItemNotApplyScore;
        this.ivItemNotApplyType = ivItemNotApplyType;
        this.ivItemQualified = ivItemQualified;
        this.ivItemQualifiedScore = ivItemQualifiedScore;
        this.ivItemQualifiedType = ivItemQualifiedType;
        this.ivItemRedTypeImage = ivItemRedTypeImage;
        this.ivItemRemit = ivItemRemit;
        this.ivItemRemitType = ivItemRemitType;
        this.ivItemUnQualifiedScore = ivItemUnQualifiedScore;
        this.ivItemUnQualifiedType = ivItemUnQualifiedType;
        this.ivItemUnqualified = ivItemUnqualified;
        this.ivLastGradeImage = ivLastGradeImage;
        this.ivNextImage = ivNextImage;
        this.ivPreviousImage = ivPreviousImage;
        this.ivRemarkImage = ivRemarkImage;
        this.ivVideoGif = ivVideoGif;
        this.ivVideoInput = ivVideoInput;
        this.llNotApply = llNotApply;
        this.llQualified = llQualified;
        this.llRemit = llRemit;
        this.llUnqualified = llUnqualified;
        this.llVideoGif = llVideoGif;
        this.nsvCard = nsvCard;
        this.rvLastGradeImage = rvLastGradeImage;
        this.tvItemAwardType = tvItemAwardType;
        this.tvItemRedType = tvItemRedType;
        this.tvLastGradeContent = tvLastGradeContent;
        this.tvLastGradeFail = tvLastGradeFail;
        this.tvLeft = tvLeft;
        this.vLine = vLine;
        this.vLine2 = vLine2;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers can
     * use layout-specific methods on the root without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object that was handed to bind, which for the inflate path is the view
        // the inflater just created.
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching, for example when the root will be
     * given to a dialog as its content view.
     */
    public static DialogTaskOfflineItemEditBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to create layout parameters for, so the
        // root's layout_ attributes from XML are not applied until some container adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the given parent, and adds the root to it only when attachToParent is true.
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    public static DialogTaskOfflineItemEditBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent, boolean attachToParent) {
        // The attach argument is always false here, even when attachToParent is true. The inflater
        // then returns the layout root itself rather than the parent, and bind needs that root
        // because it casts it to ConstraintLayout. Passing parent still lets the inflater build
        // layout parameters that suit it.
        View root = inflater.inflate(R.layout.dialog_task_offline_item_edit, parent, false);
        // Attaching by hand after inflation gives the same result as attaching in the inflater,
        // while root stays the layout's own top view.
        if (attachToParent) {
            // Runs before bind, so the view is already in parent's hierarchy by the time its
            // children are looked up.
            parent.addView(root);
        }
        // Both inflate paths end here, so the missing-view and type checks in bind apply to
        // freshly inflated layouts as well.
        return bind(root);
    }

    /**
     * Works on any view inflated from this layout, whatever inflated it. rootView must be a
     * ConstraintLayout or the dialogCvTable cast throws ClassCastException. Each required child id
     * must be present beneath it, or a NullPointerException naming the first absent id is thrown.
     */
    public static DialogTaskOfflineItemEditBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a break it still holds the id that found
        // nothing, which the code after the block turns into a resource name.
        int id;
        // Labelled block used as an early exit. Any break missingId skips straight past the return
        // to the exception code, and the block is left normally only through the return at its
        // end.
        missingId:
        {
            // Lookups run in a fixed order, and the first failure stops the rest. If both
            // cl_button and tv_left were absent, the exception would name cl_button because it is
            // checked earlier.
            id = R.id.at_input_item_score;
            // findChildViewById is generic, so the result is cast to the declared type at this
            // assignment. A view of an unrelated type under this id throws ClassCastException
            // rather than taking the missing-id path.
            AppCompatEditText atInputItemScore = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view with this id exists below rootView. Breaking here leaves
            // id set to at_input_item_score for the message.
            if (atInputItemScore == null) {
                break missingId;
            }

            id = R.id.cl_button;
            ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
            if (clButton == null) {
                break missingId;
            }

            id = R.id.cl_image_commit;
            ConstraintLayout clImageCommit = ViewBindings.findChildViewById(rootView, id);
            if (clImageCommit == null) {
                break missingId;
            }

            id = R.id.cl_input_score;
            ConstraintLayout clInputScore = ViewBindings.findChildViewById(rootView, id);
            if (clInputScore == null) {
                break missingId;
            }

            id = R.id.cl_item_award_content;
            TextView clItemAwardContent = ViewBindings.findChildViewById(rootView, id);
            if (clItemAwardContent == null) {
                break missingId;
            }

            id = R.id.cl_item_award_info;
            ConstraintLayout clItemAwardInfo = ViewBindings.findChildViewById(rootView, id);
            if (clItemAwardInfo == null) {
                break missingId;
            }

            id = R.id.cl_item_award_type;
            ConstraintLayout clItemAwardType = ViewBindings.findChildViewById(rootView, id);
            if (clItemAwardType == null) {
                break missingId;
            }

            id = R.id.cl_item_red_content;
            TextView clItemRedContent = ViewBindings.findChildViewById(rootView, id);
            if (clItemRedContent == null) {
                break missingId;
            }

            id = R.id.cl_item_red_info;
            ConstraintLayout clItemRedInfo = ViewBindings.findChildViewById(rootView, id);
            if (clItemRedInfo == null) {
                break missingId;
            }

            id = R.id.cl_item_red_type;
            ConstraintLayout clItemRedType = ViewBindings.findChildViewById(rootView, id);
            if (clItemRedType == null) {
                break missingId;
            }

            id = R.id.cl_item_type_info;
            ConstraintLayout clItemTypeInfo = ViewBindings.findChildViewById(rootView, id);
            if (clItemTypeInfo == null) {
                break missingId;
            }

            id = R.id.cl_last_grade_fail;
            ConstraintLayout clLastGradeFail = ViewBindings.findChildViewById(rootView, id);
            if (clLastGradeFail == null) {
                break missingId;
            }

            id = R.id.cl_line;
            ConstraintLayout clLine = ViewBindings.findChildViewById(rootView, id);
            if (clLine == null) {
                break missingId;
            }

            id = R.id.cl_next;
            ConstraintLayout clNext = ViewBindings.findChildViewById(rootView, id);
            if (clNext == null) {
                break missingId;
            }

            id = R.id.cl_previous;
            ConstraintLayout clPrevious = ViewBindings.findChildViewById(rootView, id);
            if (clPrevious == null) {
                break missingId;
            }

            // Typed as CardView, so the view under cv_last_grade_content must be a CardView or a
            // subclass of it. A view of another type fails at the assignment cast, not at the null
            // check.
            id = R.id.cv_last_grade_content;
            CardView cvLastGradeContent = ViewBindings.findChildViewById(rootView, id);
            if (cvLastGradeContent == null) {
                break missingId;
            }

            id = R.id.dialog_card_view;
            CardView dialogCardView = ViewBindings.findChildViewById(rootView, id);
            if (dialogCardView == null) {
                break missingId;
            }

            id = R.id.dialog_cl_image_select;
            ConstraintLayout dialogClImageSelect = ViewBindings.findChildViewById(rootView, id);
            if (dialogClImageSelect == null) {
                break missingId;
            }

            id = R.id.dialog_cv_input_score;
            CardView dialogCvInputScore = ViewBindings.findChildViewById(rootView, id);
            if (dialogCvInputScore == null) {
                break missingId;
            }

            // The root view itself is the dialog_cv_table layout
            ConstraintLayout dialogCvTable = (ConstraintLayout) rootView;

            // Lookups resume after the root step. That step never breaks to missingId, but its
            // cast can throw ClassCastException before any of the remaining ids are checked.
            id = R.id.dialog_et_task_feedback;
            AppCompatEditText dialogEtTaskFeedback = ViewBindings.findChildViewById(rootView, id);
            if (dialogEtTaskFeedback == null) {
                break missingId;
            }

            id = R.id.dialog_input_bg;
            ImageView dialogInputBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogInputBg == null) {
                break missingId;
            }

            id = R.id.dialog_input_count;
            LinearLayout dialogInputCount = ViewBindings.findChildViewById(rootView, id);
            if (dialogInputCount == null) {
                break missingId;
            }

            id = R.id.dialog_input_count_0;
            LinearLayout dialogInputCount0 = ViewBindings.findChildViewById(rootView, id);
            if (dialogInputCount0 == null) {
                break missingId;
            }

            id = R.id.dialog_item_detail_name;
            TextView dialogItemDetailName = ViewBindings.findChildViewById(rootView, id);
            if (dialogItemDetailName == null) {
                break missingId;
            }

            id = R.id.dialog_iv_image_add;
            ImageView dialogIvImageAdd = ViewBindings.findChildViewById(rootView, id);
            if (dialogIvImageAdd == null) {
                break missingId;
            }

            id = R.id.dialog_iv_upload_image;
            ImageView dialogIvUploadImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogIvUploadImage == null) {
                break missingId;
            }

            id = R.id.dialog_ll_image_count;
            LinearLayout dialogLlImageCount = ViewBindings.findChildViewById(rootView, id);
            if (dialogLlImageCount == null) {
                break missingId;
            }

            id = R.id.dialog_ll_image_select;
            LinearLayout dialogLlImageSelect = ViewBindings.findChildViewById(rootView, id);
            if (dialogLlImageSelect == null) {
                break missingId;
            }

            // Only the view's existence and type are checked here. No adapter or layout manager is
            // set, so the caller must set them before items appear.
            id = R.id.dialog_recycler_image;
            RecyclerView dialogRecyclerImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogRecyclerImage == null) {
                break missingId;
            }

            id = R.id.dialog_top_image;
            ImageView dialogTopImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogTopImage == null) {
                break missingId;
            }

            id = R.id.dialog_tv_add_image;
            TextView dialogTvAddImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvAddImage == null) {
                break missingId;
            }

            id = R.id.dialog_tv_confirm;
            TextView dialogTvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvConfirm == null) {
                break missingId;
            }

            id = R.id.dialog_tv_image_count;
            TextView dialogTvImageCount = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvImageCount == null) {
                break missingId;
            }

            id = R.id.dialog_tv_input_count;
            TextView dialogTvInputCount = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvInputCount == null) {
                break missingId;
            }

            id = R.id.dialog_tv_input_count_0;
            TextView dialogTvInputCount0 = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvInputCount0 == null) {
                break missingId;
            }

            id = R.id.dialog_tv_item_name;
            TextView dialogTvItemName = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvItemName == null) {
                break missingId;
            }

            id = R.id.dialog_tv_score;
            TextView dialogTvScore = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvScore == null) {
                break missingId;
            }

            // Same pattern as every step: id is assigned before the lookup, so a null result here
            // reports immersion_dialog_quit_cv.
            id = R.id.immersion_dialog_quit_cv;
            CardView immersionDialogQuitCv = ViewBindings.findChildViewById(rootView, id);
            if (immersionDialogQuitCv == null) {
                break missingId;
            }

            id = R.id.immersion_top_bar;
            ConstraintLayout immersionTopBar = ViewBindings.findChildViewById(rootView, id);
            if (immersionTopBar == null) {
                break missingId;
            }

            id = R.id.iv_item_award_type_image;
            ImageView ivItemAwardTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivItemAwardTypeImage == null) {
                break missingId;
            }

            id = R.id.iv_item_item_remit_score;
            TextView ivItemItemRemitScore = ViewBindings.findChildViewById(rootView, id);
            if (ivItemItemRemitScore == null) {
                break missingId;
            }

            id = R.id.iv_item_not_apply;
            ImageView ivItemNotApply = ViewBindings.findChildViewById(rootView, id);
            if (ivItemNotApply == null) {
                break missingId;
            }

            id = R.id.iv_item_not_apply_score;
            TextView ivItemNotApplyScore = ViewBindings.findChildViewById(rootView, id);
            if (ivItemNotApplyScore == null) {
                break missingId;
            }

            id = R.id.iv_item_not_apply_type;
            TextView ivItemNotApplyType = ViewBindings.findChildViewById(rootView, id);
            if (ivItemNotApplyType == null) {
                break missingId;
            }

            id = R.id.iv_item_qualified;
            ImageView ivItemQualified = ViewBindings.findChildViewById(rootView, id);
            if (ivItemQualified == null) {
                break missingId;
            }

            id = R.id.iv_item_qualified_score;
            TextView ivItemQualifiedScore = ViewBindings.findChildViewById(rootView, id);
            if (ivItemQualifiedScore == null) {
                break missingId;
            }

            id = R.id.iv_item_qualified_type;
            TextView ivItemQualifiedType = ViewBindings.findChildViewById(rootView, id);
            if (ivItemQualifiedType == null) {
                break missingId;
            }

            id = R.id.iv_item_red_type_image;
            ImageView ivItemRedTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivItemRedTypeImage == null) {
                break missingId;
            }

            id = R.id.iv_item_remit;
            ImageView ivItemRemit = ViewBindings.findChildViewById(rootView, id);
            if (ivItemRemit == null) {
                break missingId;
            }

            id = R.id.iv_item_remit_type;
            TextView ivItemRemitType = ViewBindings.findChildViewById(rootView, id);
            if (ivItemRemitType == null) {
                break missingId;
            }

            id = R.id.iv_item_un_qualified_score;
            TextView ivItemUnQualifiedScore = ViewBindings.findChildViewById(rootView, id);
            if (ivItemUnQualifiedScore == null) {
                break missingId;
            }

            id = R.id.iv_item_un_qualified_type;
            TextView ivItemUnQualifiedType = ViewBindings.findChildViewById(rootView, id);
            if (ivItemUnQualifiedType == null) {
                break missingId;
            }

            id = R.id.iv_item_unqualified;
            ImageView ivItemUnqualified = ViewBindings.findChildViewById(rootView, id);
            if (ivItemUnqualified == null) {
                break missingId;
            }

            id = R.id.iv_last_grade_image;
            ImageView ivLastGradeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivLastGradeImage == null) {
                break missingId;
            }

            id = R.id.iv_next_image;
            ImageView ivNextImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNextImage == null) {
                break missingId;
            }

            id = R.id.iv_previous_image;
            ImageView ivPreviousImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviousImage == null) {
                break missingId;
            }

            id = R.id.iv_remark_image;
            ImageView ivRemarkImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRemarkImage == null) {
                break missingId;
            }

            id = R.id.iv_video_gif;
            ImageView ivVideoGif = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoGif == null) {
                break missingId;
            }

            id = R.id.iv_video_input;
            ImageView ivVideoInput = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoInput == null) {
                break missingId;
            }

            id = R.id.ll_not_apply;
            LinearLayout llNotApply = ViewBindings.findChildViewById(rootView, id);
            if (llNotApply == null) {
                break missingId;
            }

            id = R.id.ll_qualified;
            LinearLayout llQualified = ViewBindings.findChildViewById(rootView, id);
            if (llQualified == null) {
                break missingId;
            }

            id = R.id.ll_remit;
            LinearLayout llRemit = ViewBindings.findChildViewById(rootView, id);
            if (llRemit == null) {
                break missingId;
            }

            id = R.id.ll_unqualified;
            LinearLayout llUnqualified = ViewBindings.findChildViewById(rootView, id);
            if (llUnqualified == null) {
                break missingId;
            }

            id = R.id.ll_video_gif;
            LinearLayout llVideoGif = ViewBindings.findChildViewById(rootView, id);
            if (llVideoGif == null) {
                break missingId;
            }

            // The NestedScrollView is looked up like any other child, not through its single
            // child, so views inside it are found by their own ids in the steps around this one.
            id = R.id.nsv_card;
            NestedScrollView nsvCard = ViewBindings.findChildViewById(rootView, id);
            if (nsvCard == null) {
                break missingId;
            }

            id = R.id.rv_last_grade_image;
            RecyclerView rvLastGradeImage = ViewBindings.findChildViewById(rootView, id);
            if (rvLastGradeImage == null) {
                break missingId;
            }

            id = R.id.tv_item_award_type;
            TextView tvItemAwardType = ViewBindings.findChildViewById(rootView, id);
            if (tvItemAwardType == null) {
                break missingId;
            }

            id = R.id.tv_item_red_type;
            TextView tvItemRedType = ViewBindings.findChildViewById(rootView, id);
            if (tvItemRedType == null) {
                break missingId;
            }

            id = R.id.tv_last_grade_content;
            TextView tvLastGradeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvLastGradeContent == null) {
                break missingId;
            }

            id = R.id.tv_last_grade_fail;
            TextView tvLastGradeFail = ViewBindings.findChildViewById(rootView, id);
            if (tvLastGradeFail == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            // Declared as plain View, so any view class placed under v_line passes the cast. Only
            // its absence can make this step fail.
            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Last lookup. When it succeeds, every required id has produced a view and control
            // falls through to building the instance.
            id = R.id.v_line2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            // dialogCvTable appears twice, first as rootView and again as the dialogCvTable field,
            // which makes getRoot and that field the same object. Arguments must follow the
            // constructor's parameter order exactly.
            return new DialogTaskOfflineItemEditBinding(dialogCvTable, atInputItemScore,
                    clButton, clImageCommit, clInputScore, clItemAwardContent, clItemAwardInfo,
                    clItemAwardType, clItemRedContent, clItemRedInfo, clItemRedType, clItemTypeInfo,
                    clLastGradeFail, clLine, clNext, clPrevious, cvLastGradeContent, dialogCardView,
                    dialogClImageSelect, dialogCvInputScore, dialogCvTable, dialogEtTaskFeedback,
                    dialogInputBg, dialogInputCount, dialogInputCount0, dialogItemDetailName,
                    dialogIvImageAdd, dialogIvUploadImage, dialogLlImageCount, dialogLlImageSelect,
                    dialogRecyclerImage, dialogTopImage, dialogTvAddImage, dialogTvConfirm,
                    dialogTvImageCount, dialogTvInputCount, dialogTvInputCount0, dialogTvItemName,
                    dialogTvScore, immersionDialogQuitCv, immersionTopBar, ivItemAwardTypeImage,
                    ivItemItemRemitScore, ivItemNotApply, ivItemNotApplyScore, ivItemNotApplyType,
                    ivItemQualified, ivItemQualifiedScore, ivItemQualifiedType, ivItemRedTypeImage,
                    ivItemRemit, ivItemRemitType, ivItemUnQualifiedScore, ivItemUnQualifiedType,
                    ivItemUnqualified, ivLastGradeImage, ivNextImage, ivPreviousImage, ivRemarkImage,
                    ivVideoGif, ivVideoInput, llNotApply, llQualified, llRemit, llUnqualified,
                    llVideoGif, nsvCard, rvLastGradeImage, tvItemAwardType, tvItemRedType,
                    tvLastGradeContent, tvLastGradeFail, tvLeft, vLine, vLine2);
        }
        // Reached only through a break, with id holding the failed lookup's id. getResourceName
        // returns the full package:type/entry form, so a missing cl_button is reported with an
        // entry of cl_button under type id. The call itself throws Resources.NotFoundException if
        // the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException with the resource name appended, so
        // the message names which layout id was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
