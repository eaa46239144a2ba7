/*
 * A centered two-button prompt fragment. newInstance packs the title, content, optional clickable
 * phrases and button labels into the arguments Bundle, and init reads them back to fill the views
 * and wire the buttons. Confirm reports 0 and cancel reports -1 to the RetCallback before
 * dismissing. Tapping a linked phrase inside the content reports CONTENT_USER_CLICK or
 * CONTENT_PRIVACY_CLICK without dismissing. The callback is kept only in a field, not in the
 * arguments.
 */
package im.whale.isd.common.widget.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import im.whale.isd.common.R;
import im.whale.isd.common.base.BaseDialogFragment;
import im.whale.isd.common.databinding.DialogTipBinding;
import im.whale.isd.common.utils.CustomLinkMovementMethod;
import im.whale.isd.common.utils.OnMultiClickListener;
import im.whale.isd.common.utils.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TipDialog extends BaseDialogFragment<DialogTipBinding> {

    /**
     * Receives 0, -1, 1 or 2; when it is null, button clicks only dismiss.
     */
    private RetCallback callback;

    public TipDialog() {

    }

    public TipDialog(RetCallback callback) {
        this.callback = callback;
    }

    /**
     * Codes passed to the callback when a linked phrase in the content is tapped.
     */
    public static final int CONTENT_USER_CLICK = 1;
    public static final int CONTENT_PRIVACY_CLICK = 2;

    @Override
    protected int getStyle() {
        return R.style.AppTheme_Dialog_BottomDialog;
    }

    @Override
    protected Drawable getWindowBackground() {
        return getResources().getDrawable(R.drawable.bg_rect_white_radius);
    }


    @Override
    protected int[] getSize() {
        // Fixed width from the dp_279 dimension, with a height that wraps the content.
        return new int[]{ResourceUtil.getDimen(R.dimen.dp_279), WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected int[] getPosition() {
        return new int[]{Gravity.CENTER, 0, 0};
    }

    public static TipDialog newInstance(RetCallback callback, String title, String content) {
        return newInstance(callback,title,content,null,null);
    }

    public static TipDialog newInstance(RetCallback callback, String title, String content,String confirmMsgId,String cancelMsgId) {
        return newInstance(callback,title,content,null,confirmMsgId,cancelMsgId);
    }

    /**
     * A null inTexts leaves the key out of the Bundle. Null or empty button labels keep the
     * layout's default texts.
     */
    public static TipDialog newInstance(RetCallback callback, String title, String content, List<String> inTexts,String confirmMsgId,String cancelMsgId) {
        TipDialog dialog = new TipDialog(callback);
        dialog.setCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        if (inTexts != null) {
            bundle.putSerializable("inText", (Serializable) inTexts);
        }
        bundle.putString("confirm", confirmMsgId);
        bundle.putString("cancel", cancelMsgId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCallback(RetCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void init() {
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        Serializable serializable = getArguments().getSerializable("inText");
        List<String> inTexts = new ArrayList<>();
        // A missing key yields null, so the empty list stays and no phrases are linked.
        if (serializable != null) {
            inTexts = (List<String>) serializable;
        }
        String confirm = getArguments().getString("confirm");
        String cancel = getArguments().getString("cancel");
        binding.tipTv.setText(title);
        if (!TextUtils.isEmpty(content)) {
            // The plain text must be set before the loop, because setContentClick reads the phrase
            // positions back from this view.
            binding.descTv.setText(content);
            SpannableString spannableString = new SpannableString(content);
            for (String in : inTexts) {
                setContentClick(spannableString, in);
            }
            binding.descTv.setText(spannableString);
            // Spans receive taps only through a movement method set on the TextView.
            binding.descTv.setMovementMethod(new CustomLinkMovementMethod());
        }
        if(!TextUtils.isEmpty(confirm)){
            binding.confirmTv.setText(confirm);
        }
        if(!TextUtils.isEmpty(cancel)){
            binding.cancelTv.setText(cancel);
        }
        // Hides the description entirely when there is no content.
        binding.descTv.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
        binding.confirmTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (callback != null) {
                    callback.callback(0);
                }
                dismissAllowingStateLoss();
            }
        });
        binding.cancelTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (callback != null) {
                    callback.callback(-1);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private void setContentClick(SpannableString spannableString, String inText) {

        // Skips phrases that are empty or that do not occur in the shown text.
        String contentText = binding.descTv.getText().toString();
        if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(inText)) {
            return;
        }
        if (!contentText.contains(inText)) {
            return;
        }
        // Only the last occurrence is linked. For content "see A and A" with the phrase "A", the
        // span covers only the second A.
        int start = contentText.lastIndexOf(inText);
        if (start > -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (callback != null) {
                        // A phrase equal to the privacy_dialog_content_in_text string reports
                        // CONTENT_USER_CLICK (1); any other phrase reports CONTENT_PRIVACY_CLICK
                        // (2).
                        if(inText.equals(getString(R.string.privacy_dialog_content_in_text))){
                            callback.callback(CONTENT_USER_CLICK);
                        }else{
                            callback.callback(CONTENT_PRIVACY_CLICK);
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the phrase in the blue link color and drops the default underline.
                    ds.setColor(getContext().getResources().getColor(R.color.blue_74BEF0));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, start, start + inText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected boolean canCancelable() {
        return false;
    }
}
