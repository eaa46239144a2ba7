/*
 * Gives a user whose login did not reach the main screen two choices: retry through
 * LoginEngine.refreshLogin, or log out after confirming in a dialog. Login results arrive as UI
 * events that are registered in onStart and removed in onStop. Success opens MainActivity only
 * when DataCenter.canToMain accepts the LoginInfo; otherwise the screen stays open and shows a
 * refresh-success toast.
 */
package im.whale.isd.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.common.utils.OnMultiClickListener;
import im.whale.isd.common.widget.dialog.CommonDialog;
import im.whale.isd.databinding.ActivityLoginReBinding;
import im.whale.isd.login.engine.LoginEngine;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

public class ReLoginActivity extends BActivity<ActivityLoginReBinding> implements UIEventListener {
    /**
     * Created on the first logout tap and reused for later taps, so its button callbacks are built
     * only once.
     */
    private CommonDialog tipDialog;


    @Override
    protected void onStart() {
        super.onStart();
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LOGIN_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LOGIN_FAIL, this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_LOGIN_OK, EventConst.EVENT_LOGIN_FAIL);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        path = "login_refresh";
        binding.btnReLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The result comes back through handleUIEvent as EVENT_LOGIN_OK or
                // EVENT_LOGIN_FAIL.
                LoginEngine.getInstance().refreshLogin();
            }
        });
        binding.logout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (tipDialog == null) {
                    tipDialog = new CommonDialog();
                    tipDialog.setTitle(getString(R.string.tip_logout_title), false, false);
                    tipDialog.setLeftText(getString(R.string.confirm), ContextCompat.getColor(ReLoginActivity.this, R.color.red_EB5757), view -> {
                        // Confirming clears the login state, opens NewLoginActivity rather than
                        // LoginActivity, and finishes this screen.
                        DataCenter.getInstance().quitLogin("主动重新登陆");
                        NewLoginActivity.Companion.startLoginActivity(ReLoginActivity.this);
                        finish();
                    });
                    tipDialog.setRightText(getString(R.string.cancel), ContextCompat.getColor(ReLoginActivity.this, R.color.black_a_45), view -> {
                        tipDialog.dismissAllowingStateLoss();
                    });

                }
                tipDialog.show(getSupportFragmentManager(), "tipDialog");
            }
        });

    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_LOGIN_OK:
                // EVENT_LOGIN_OK is expected to carry a LoginInfo in obj.
                LoginInfo info = (LoginInfo) msg.obj;
                if (DataCenter.getInstance().canToMain(info)) {
                    MainActivity.openMainActivity(this);
                    finish();
                } else {
                    // The screen stays open when canToMain still rejects the refreshed info.
                    ToastUtil.toastMsg(R.string.refresh_suc);
                }
                break;
            case EventConst.EVENT_LOGIN_FAIL:
                binding.btnReLogin.setEnabled(true);
                if (msg.obj instanceof LoginInfo) {
                    ToastUtil.toastMsg(((LoginInfo) msg.obj).errmsg);
                } else {
                    ToastUtil.toastMsg(R.string.login_failed_retry);
                }
                break;

        }
    }

    /**
     * Uses a plain intent with no flags, so the context must be able to start activities directly;
     * LoginActivity passes itself.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ReLoginActivity.class);
        context.startActivity(intent);

    }

}
