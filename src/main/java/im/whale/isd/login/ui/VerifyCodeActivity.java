/*
 * Screen that takes a phone verification code, checks it through LoginEngine and, on success,
 * moves on to RegisterActivity. openActivity passes the phone and pageType as extras. init reads
 * them back, starts a 60-second countdown on the complete button and forwards each fully entered
 * code to checkPhoneCode. Results come back asynchronously as UI events, which the activity
 * subscribes to in onStart and drops in onStop, so results that arrive while it is stopped are not
 * handled here. When the countdown ends, the button becomes a resend action that calls
 * sendPhoneCode, and the send-success event restarts the countdown.
 */
package im.whale.isd.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;

import im.whale.isd.R;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.utils.DataTool;
import im.whale.isd.common.utils.KeyboardUtils;
import im.whale.isd.common.widget.verifycode.VerificationCodeInputView;
import im.whale.isd.databinding.ActivityVerifycodeBinding;
import im.whale.isd.login.engine.LoginEngine;

public class VerifyCodeActivity extends BActivity<ActivityVerifycodeBinding> implements UIEventListener {

    private String phone;
    /**
     * pageType 0 maps to request type 1 and opens RegisterActivity with mode 1; any other value
     * maps to type 2 and mode 3.
     */
    private int pageType = 0;
    /**
     * Only one countdown lives at a time: startDownTimer cancels the previous one before replacing
     * it, and onDestroy cancels the last one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Last code completed in the input view, kept so the check-success event can pass it on to
     * RegisterActivity.
     */
    private String verifyCode;

    /**
     * The extra keys "phone" and "pageType" must match the ones init reads back.
     */
    public static void openActivity(Context context, String phone, int pageType) {
        Intent intent = new Intent();
        intent.setClass(context, VerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The four event ids registered here match the four removed in onStop; keep both lists in
        // step when adding an event.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_CODE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_CODE_FAIL, this);

        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CHECK_CODE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CHECK_CODE_FAIL, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_SEND_CODE_OK, EventConst.EVENT_SEND_CODE_FAIL);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_CHECK_CODE_OK, EventConst.EVENT_CHECK_CODE_FAIL);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        path = "login_register_code";
        // A missing extra defaults pageType to 0, the branch that uses request type 1.
        pageType = getIntent().getIntExtra("pageType", 0);
        phone = getIntent().getStringExtra("phone");

        binding.topBar.setLeftImgVisibility();
        binding.tvVerifycodeTitle.setText(getString(R.string.sent_to_the) + DataTool.formatPhone(phone));
        binding.verifyCodeInputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String verifyCode) {
                VerifyCodeActivity.this.verifyCode = verifyCode;
                // pageType 0 sends type 1 and anything else sends 2; the resend click in
                // startDownTimer uses the same mapping, so change both together.
                LoginEngine.getInstance().checkPhoneCode(phone, pageType == 0 ? 1 : 2, VerifyCodeActivity.this.verifyCode, true, "");
            }

            @Override
            public void onInput(String verifyCode) {
                // Any new keystroke hides the error left by a failed send or check.
                binding.tvErrorMsg.setVisibility(View.GONE);
            }
        });
        // The button stays disabled while the countdown runs; only onFinish enables it and
        // installs the resend click listener.
        binding.btnComplete.setEnabled(false);
        // 60 * 1000 = 60000 ms, ticking once a second.
        startDownTimer(60 * 1000);
        KeyboardUtils.showSoftInput(binding.verifyCodeInputView);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_SEND_CODE_OK:
                // A successful resend restarts the countdown; the button stays disabled from the
                // resend click until this new timer finishes.
                startDownTimer(60 * 1000);
                break;
            case EventConst.EVENT_SEND_CODE_FAIL:
                {
                YoYo.with(Techniques.Shake).playOn(binding.verifyCodeInputView);
                binding.verifyCodeInputView.changeErrorBg();
                // Shows the message carried in msg.obj, cast to String, when present, else the
                // generic send-failed text.
                binding.tvErrorMsg.setText(msg.obj != null ? (String) msg.obj : getString(R.string.veri_sent_failed));
                binding.tvErrorMsg.setVisibility(View.VISIBLE);
                if (mCountDownTimer != null) {
                    // Cancelling and then calling onFinish directly skips the rest of the
                    // countdown and turns the button straight back into a resend action, so the
                    // user can retry at once.
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                }
            }
                break;
            case EventConst.EVENT_CHECK_CODE_OK:
                {
                if(pageType == 0) {
                    RegisterActivity.openActivity(this, 1, verifyCode, phone);

                }else{
                    RegisterActivity.openActivity(this, 3, verifyCode, phone);

                }
                // Finishing removes this screen, so going back from RegisterActivity does not
                // return to code entry.
                finish();
            }
                break;
            case EventConst.EVENT_CHECK_CODE_FAIL:
                {
                String errorMsg;
                // msg.obj + "" turns any object, a number included, into a string before comparing
                // it with "62399"; any other value or a null obj gets the retry message.
                if (msg.obj != null && TextUtils.equals("62399",msg.obj+"")) {//验证码过期
                    errorMsg = getString(R.string.veri_code_incorrect_invalid);
                } else {
                    errorMsg = getString(im.whale.isd.login.R.string.veri_code_incorrect_retry);
                }
                YoYo.with(Techniques.Shake).playOn(binding.verifyCodeInputView);
                binding.verifyCodeInputView.changeErrorBg();
                binding.tvErrorMsg.setText(errorMsg);
                binding.tvErrorMsg.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Counts down milli ms with one tick per second; each tick shows l / 1000 whole seconds, so
     * 59400 ms left shows 59.
     */
    private void startDownTimer(long milli) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(milli, 1000) {
            @Override
            public void onTick(long l) {
                String textCount = String.format(getResources().getString(R.string.seconds_retry), String.valueOf(l / 1000));
                binding.btnComplete.setText(textCount);
            }

            @Override
            public void onFinish() {
                binding.btnComplete.setText(getString(R.string.send_verification));
                binding.btnComplete.setBackgroundResource(im.whale.isd.login.R.drawable.btn_blue);
                binding.btnComplete.setEnabled(true);
                // Each finish installs a fresh listener that disables the button and requests a
                // new code; the countdown restarts only when EVENT_SEND_CODE_OK arrives.
                binding.btnComplete.setOnClickListener(v -> {
                    binding.btnComplete.setEnabled(false);
                    binding.btnComplete.setBackgroundResource(im.whale.isd.login.R.drawable.btn_blue_cancle);
                    LoginEngine.getInstance().sendPhoneCode(phone, pageType == 0 ? 1 : 2);
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-running countdown so its callbacks stop touching the binding once the
        // screen is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
