/*
 * A modal loading dialog. Its views are found in onCreate, so the text and image setters work only
 * after the first show. show(String) switches to the spinner with a message, and setImageUrl
 * switches to an image loaded through Glide. The back key is consumed.
 */
package im.whale.isd.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.whale.isd.common.R;
import im.whale.isd.common.widget.loading.SpinKitView;

public class LoadingDialog extends Dialog {
    private TextView tv_loading;
    private SpinKitView skv;
    private ImageView load_iv;
    private boolean touchOutside = true;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    /**
     * Uses the no-back style and lets the caller decide whether a touch outside cancels.
     */
    public LoadingDialog(Context context, boolean touchOutside){
        super(context,R.style.loading_dialog_no_back);
        this.touchOutside = touchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(touchOutside);

        tv_loading = findViewById(R.id.tv_loading);
        skv = findViewById(R.id.skv);
        load_iv = findViewById(R.id.load_iv);
    }

    public void show(String loadText) {
        // Showing first runs onCreate, which binds the views used below.
        this.show();
        if (!TextUtils.isEmpty(loadText)) {
            skv.setVisibility(View.VISIBLE);
            load_iv.setVisibility(View.GONE);
            tv_loading.setText(loadText);
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tv_loading.setText(content);
        }
    }

    public void setImageUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            skv.setVisibility(View.GONE);
            load_iv.setVisibility(View.VISIBLE);
            Glide.with(load_iv).load(imgUrl).into(load_iv);
        }
    }

    /**
     * Same switch as the String version, but loads a resource id and needs no empty check.
     */
    public void setImageUrl(int imgUrl) {
        skv.setVisibility(View.GONE);
        load_iv.setVisibility(View.VISIBLE);
        Glide.with(load_iv).load(imgUrl).into(load_iv);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back presses, so the back key never closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
