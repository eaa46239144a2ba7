/*
 * Holds typed references to the item_server_vp layout, a ConstraintLayout root with twenty-five
 * required child views, two of them ConstraintLayout Group helpers. The inflate methods build the
 * tree and pass its root to bind, and callers with an existing tree call bind directly. bind
 * fetches every child by resource id in alphabetical order and stops at the first one not found,
 * throwing a NullPointerException that names it. A constructed instance therefore always has all
 * fields set, and each field refers into the tree returned by getRoot.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import im.whale.isd.R;

/**
 * View binding for the layout file item_server_vp.xml.
 **/
public final class ItemServerVpBinding implements ViewBinding {

    /**
     * The root is not looked up by id: bind casts the view it receives, so the root is not one of
     * the twenty-five children.
     */
    private final ConstraintLayout rootView;

    /**
     * Every public view is non-null once the constructor has run, because bind passes only views
     * it has found.
     */
    public final ConstraintLayout clAddRecord;
    public final ConstraintLayout clArriveImage;
    public final ConstraintLayout clAvatar;
    public final ConstraintLayout clSearch;
    public final ImageView ivAddIcon;
    public final ImageView ivArriveImage;
    public final CircleImageView ivArriveSeller;
    public final ImageView ivArriveShop;
    public final CircleImageView ivAvatar;
    public final ImageView ivServerIcon;
    public final ImageView ivServerQrCode;
    public final LinearLayout llArriveSeller;
    public final LinearLayout llArriveShop;
    public final LinearLayout llArriveTime;
    public final TextView tvArriveSeller;
    public final TextView tvArriveShop;
    public final TextView tvArriveTime;
    public final TextView tvAvatarDefault;
    public final TextView tvAvatarDefaultText;
    public final TextView tvBatchArriveTime;
    public final TextView tvRecordArrive;
    public final TextView tvServerTime;
    public final TextView tvUserName;
    /**
     * vpPage1 and vpPage2 are ConstraintLayout Group helpers, which are not drawn themselves but
     * apply settings such as visibility to the views they reference. bind requires them like any
     * other child.
     */
    public final Group vpPage1;
    public final Group vpPage2;

    /**
     * Private so that instances come only from bind, after every argument has been checked for
     * null.
     */
    private ItemServerVpBinding(ConstraintLayout rootView,
            ConstraintLayout clAddRecord,
            ConstraintLayout clArriveImage,
            ConstraintLayout clAvatar,
            ConstraintLayout clSearch,
            ImageView ivAddIcon,
            ImageView ivArriveImage,
            CircleImageView ivArriveSeller,
            ImageView ivArriveShop,
            CircleImageView ivAvatar,
            ImageView ivServerIcon,
            ImageView ivServerQrCode,
            LinearLayout llArriveSeller,
            LinearLayout llArriveShop,
            LinearLayout llArriveTime,
            TextView tvArriveSeller,
            TextView tvArriveShop,
            TextView tvArriveTime,
            TextView tvAvatarDefault,
            TextView tvAvatarDefaultText,
            TextView tvBatchArriveTime,
            TextView tvRecordArrive,
            TextView tvServerTime,
            TextView tvUserName,
            Group vpPage1,
            Group vpPage2) {
        this.rootView = rootView;
        this.clAddRecord = clAddRecord;
        this.clArriveImage = clArriveImage;
        this.clAvatar = clAvatar;
        this.clSearch = clSearch;
        this.ivAddIcon = ivAddIcon;
        this.ivArriveImage = ivArriveImage;
        this.ivArriveSeller = ivArriveSeller;
        this.ivArriveShop = ivArriveShop;
        this.ivAvatar = ivAvatar;
        this.ivServerIcon = ivServerIcon;
        this.ivServerQrCode = ivServerQrCode;
        this.llArriveSeller = llArriveSeller;
        this.llArriveShop = llArriveShop;
        this.llArriveTime = llArriveTime;
        this.tvArriveSeller = tvArriveSeller;
        this.tvArriveShop = tvArriveShop;
        this.tvArriveTime = tvArriveTime;
        this.tvAvatarDefault = tvAvatarDefault;
        this.tvAvatarDefaultText = tvAvatarDefaultText;
        this.tvBatchArriveTime = tvBatchArriveTime;
        this.tvRecordArrive = tvRecordArrive;
        this.tvServerTime = tvServerTime;
        this.tvUserName = tvUserName;
        this.vpPage1 = vpPage1;
        this.vpPage2 = vpPage2;
    }

    /**
     * Returns the stored root typed as ConstraintLayout, which satisfies ViewBinding's getRoot
     * without callers needing a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree with no parent, so the root receives no container layout parameters
     * until the caller attaches it.
     */
    public static ItemServerVpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemServerVpBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attachment off lets the inflater create layout parameters
        // suited to parent. The optional addView then does the attaching, and it needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_server_vp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with NullPointerException for the first missing child. If every child is present but
     * rootView is not a ConstraintLayout, it fails with ClassCastException at the final
     * construction.
     */
    public static ItemServerVpBinding bind(View rootView) {
        // Set before each lookup, so that after a break it identifies the lookup that failed
        // rather than the last one that succeeded.
        int id;
        // Control leaves this labeled block only through a break on a null lookup; the successful
        // path returns from inside it. For example, if the first twenty lookups succeed but
        // tv_record_arrive is missing, id holds R.id.tv_record_arrive, the remaining four lookups
        // never run, and the message names tv_record_arrive.
        missingId: {
            id = R.id.cl_add_record;
            ConstraintLayout clAddRecord = ViewBindings.findChildViewById(rootView, id);
            if (clAddRecord == null) {
                break missingId;
            }

            id = R.id.cl_arrive_image;
            ConstraintLayout clArriveImage = ViewBindings.findChildViewById(rootView, id);
            if (clArriveImage == null) {
                break missingId;
            }

            id = R.id.cl_avatar;
            ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
            if (clAvatar == null) {
                break missingId;
            }

            id = R.id.cl_search;
            ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }

            id = R.id.iv_add_icon;
            ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAddIcon == null) {
                break missingId;
            }

            id = R.id.iv_arrive_image;
            ImageView ivArriveImage = ViewBindings.findChildViewById(rootView, id);
            if (ivArriveImage == null) {
                break missingId;
            }

            id = R.id.iv_arrive_seller;
            CircleImageView ivArriveSeller = ViewBindings.findChildViewById(rootView, id);
            if (ivArriveSeller == null) {
                break missingId;
            }

            id = R.id.iv_arrive_shop;
            ImageView ivArriveShop = ViewBindings.findChildViewById(rootView, id);
            if (ivArriveShop == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_server_icon;
            ImageView ivServerIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivServerIcon == null) {
                break missingId;
            }

            id = R.id.iv_server_qr_code;
            ImageView ivServerQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivServerQrCode == null) {
                break missingId;
            }

            id = R.id.ll_arrive_seller;
            LinearLayout llArriveSeller = ViewBindings.findChildViewById(rootView, id);
            if (llArriveSeller == null) {
                break missingId;
            }

            id = R.id.ll_arrive_shop;
            LinearLayout llArriveShop = ViewBindings.findChildViewById(rootView, id);
            if (llArriveShop == null) {
                break missingId;
            }

            id = R.id.ll_arrive_time;
            LinearLayout llArriveTime = ViewBindings.findChildViewById(rootView, id);
            if (llArriveTime == null) {
                break missingId;
            }

            id = R.id.tv_arrive_seller;
            TextView tvArriveSeller = ViewBindings.findChildViewById(rootView, id);
            if (tvArriveSeller == null) {
                break missingId;
            }

            id = R.id.tv_arrive_shop;
            TextView tvArriveShop = ViewBindings.findChildViewById(rootView, id);
            if (tvArriveShop == null) {
                break missingId;
            }

            id = R.id.tv_arrive_time;
            TextView tvArriveTime = ViewBindings.findChildViewById(rootView, id);
            if (tvArriveTime == null) {
                break missingId;
            }

            id = R.id.tv_avatar_default;
            TextView tvAvatarDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatarDefault == null) {
                break missingId;
            }

            id = R.id.tv_avatar_default_text;
            TextView tvAvatarDefaultText = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatarDefaultText == null) {
                break missingId;
            }

            id = R.id.tv_batch_arrive_time;
            TextView tvBatchArriveTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBatchArriveTime == null) {
                break missingId;
            }

            id = R.id.tv_record_arrive;
            TextView tvRecordArrive = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordArrive == null) {
                break missingId;
            }

            id = R.id.tv_server_time;
            TextView tvServerTime = ViewBindings.findChildViewById(rootView, id);
            if (tvServerTime == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.vp_page1;
            // A Group sits in the layout as a View, so findChildViewById finds it under rootView
            // like any other child and returns null the same way when it is absent.
            Group vpPage1 = ViewBindings.findChildViewById(rootView, id);
            if (vpPage1 == null) {
                break missingId;
            }

            id = R.id.vp_page2;
            Group vpPage2 = ViewBindings.findChildViewById(rootView, id);
            if (vpPage2 == null) {
                break missingId;
            }

            // The only cast of rootView happens here, after all twenty-five lookups, and its
            // result becomes the root that getRoot returns.
            return new ItemServerVpBinding((ConstraintLayout) rootView, clAddRecord, clArriveImage,
                    clAvatar, clSearch, ivAddIcon, ivArriveImage, ivArriveSeller, ivArriveShop,
                    ivAvatar, ivServerIcon, ivServerQrCode, llArriveSeller, llArriveShop,
                    llArriveTime, tvArriveSeller, tvArriveShop, tvArriveTime, tvAvatarDefault,
                    tvAvatarDefaultText, tvBatchArriveTime, tvRecordArrive, tvServerTime, tvUserName,
                    vpPage1, vpPage2);
        }
        // getResourceName converts the failing numeric id into its resource name, so the exception
        // message identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
