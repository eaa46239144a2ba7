/*
 * Gives typed access to the views of the item_company_info layout. Both inflate overloads build
 * the view tree and pass it to bind. bind finds the text view and the divider view among the
 * root's children, reuses the root itself as clChooseInfo, and builds the instance through the
 * private constructor. bind also works on a view already inflated from that layout.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemCompanyInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView: bind takes it by casting the root rather than by a
     * lookup, so it can never be the missing view.
     */
    @NonNull
    public final ConstraintLayout clChooseInfo;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final View vLine;

    private ItemCompanyInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clChooseInfo, @NonNull TextView tvContent,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.clChooseInfo = clChooseInfo;
        this.tvContent = tvContent;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent without attaching lets parent supply layout parameters while inflate
        // still returns the item's own root. Attaching here would return parent instead, and bind
        // would then search the wrong view.
        View root = inflater.inflate(R.layout.item_company_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCompanyInfoBinding bind(@NonNull View rootView) {
        ConstraintLayout clChooseInfo = (ConstraintLayout) rootView;

        int id;
        // id is set just before each lookup, so a failed lookup breaks out with id naming the
        // first missing view, which the message below reports.
        missingId: {
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new ItemCompanyInfoBinding((ConstraintLayout) rootView, clChooseInfo, tvContent,
                    vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
