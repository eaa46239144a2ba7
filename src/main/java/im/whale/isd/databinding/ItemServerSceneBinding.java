/*
 * Holds typed references to the item_server_scene layout, a ConstraintLayout root with one image
 * child and one text child. Both inflate methods build the view tree and pass its root to bind,
 * which finds the two children by id and throws if either is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * View binding for the layout file item_server_scene.xml.
 **/
public final class ItemServerSceneBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivIcon;
    public final TextView tvTitle;

    private ItemServerSceneBinding(ConstraintLayout rootView,
            ImageView ivIcon,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemServerSceneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemServerSceneBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to addView, so the inflater, given parent, only supplies layout
        // parameters. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_server_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemServerSceneBinding bind(View rootView) {
        int id;
        // A break leaves id set to whichever of iv_icon or tv_title failed first, so the message
        // names that view. When iv_icon is missing, tv_title is never checked.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast runs only after both lookups pass, and it fails with
            // ClassCastException if rootView is not a ConstraintLayout.
            return new ItemServerSceneBinding((ConstraintLayout) rootView, ivIcon, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
