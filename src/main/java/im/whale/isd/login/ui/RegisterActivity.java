/*
 * One screen that serves four account flows, chosen by the pageType extra: phone registration,
 * setting a password and real name, password recovery by phone, and password reset. init reads the
 * extras, attaches watchers that clear error styling, then shows the views for the chosen flow and
 * gives the complete button its click handler. Each click handler checks input on the device and
 * then calls LoginEngine. Results come back later as UI events, listened for between onStart and
 * onStop, and handleUIEvent turns them into toasts, navigation and re-enabling the button. After a
 * code is sent in flows 0 and 2, VerifyCodeActivity opens with the phone and page type; flows 1
 * and 3 use the code and phone passed in.
 */
package im.whale.isd.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.utils.KeyboardUtils;
import im.whale.isd.common.utils.OnMultiClickListener;
import im.whale.isd.common.utils.RegTool;
import im.whale.isd.databinding.ActivityRegisterBinding;
import im.whale.isd.login.engine.LoginEngine;
import im.whale.isd.newlogin.ui.NewLoginActivity;

public class RegisterActivity extends BActivity<ActivityRegisterBinding> implements UIEventListener {

    /**
     * Any value outside 0 to 3 falls through init's switch, so the screen keeps its default layout
     * and the complete button gets no click handler.
     */
    private int pageType = 0;//0、注册，1、设置密码, 2、找回密码，3、重置密码 ,
    /**
     * Taken from the intent and only sent in flows 1 and 3; flows 0 and 2 never read it.
     */
    private String code;
    /**
     * Starts as the intent value; flows 0 and 2 replace it with the typed number before sending a
     * code, so the send-code-success handler forwards the number that was actually used.
     */
    private String phone;
    /**
     * True means the first password field is masked; each tap on its eye icon flips this together
     * with the icon and the transformation method, so the three stay in step.
     */
    private boolean isSeePassword = true;
    /**
     * Same meaning as isSeePassword, but for the confirmation field and its own eye icon.
     */
    private boolean isSeePasswordAgain = true;

    /**
     * Writes the three extras under the keys that init reads back; code and phone may be null for
     * the flows that ask for the phone on this screen.
     */
    public static void openActivity(Context context, int pageType, String code, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("code", code);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        path = "login_register";
        // Defaults to 0, so an intent without the extra opens the registration flow.
        pageType = getIntent().getIntExtra("pageType", 0);
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        binding.topBar.setLeftImgVisibility();
        // Watchers go on all four input fields before the flow is chosen, including fields that
        // the chosen flow keeps hidden.
        addTextListener();
        switch (pageType) {
            case 0:
                register();
                break;
            case 1:
                setPwd();
                break;
            case 2:
                getPwd();
                break;
            case 3:
                resetPwd();
                break;

            default:
                break;
        }
    }

    /**
     * Every event handled here is one of the six added in onStart. When a failure message carries
     * a String in obj, that text is shown; otherwise a fixed resource string is used. Each failure
     * branch and the send-code success branch re-enable the complete button; the reset and
     * register success branches move to the login screen instead.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case EventConst.EVENT_SEND_CODE_FAIL://失败
                if (msg.obj != null)
                    ToastUtil.toastMsg((String) msg.obj);
                else
                    ToastUtil.toastMsg(R.string.veri_sent_failed);
                binding.btnComplete.setEnabled(true);
                break;
            case EventConst.EVENT_SEND_CODE_OK://成功
                ToastUtil.toastMsg(R.string.veri_sent_suc);
                // pageType goes along so the verification screen knows which flow it continues.
                VerifyCodeActivity.openActivity(RegisterActivity.this, phone, pageType);
                binding.btnComplete.setEnabled(true);
                break;
            case EventConst.EVENT_SEND_RESET_OK://重置密码成功
                ToastUtil.toastMsg(R.string.pwd_reset);
                NewLoginActivity.Companion.startLoginActivity(RegisterActivity.this);
                break;
            case EventConst.EVENT_SEND_RESET_FAIL://重置密码失败
                ToastUtil.toastMsg(R.string.pwe_reset_faile);
                binding.btnComplete.setEnabled(true);
                break;
            case EventConst.EVENT_REGISTER_OK://注册成功
                ToastUtil.toastMsg(R.string.register_login);
                NewLoginActivity.Companion.startLoginActivity(RegisterActivity.this);
                break;
            case EventConst.EVENT_REGISTER_FAIL://注册失败
                if (msg.obj != null)
                    ToastUtil.toastMsg((String) msg.obj);
                else
                    ToastUtil.toastMsg(R.string.register_failed);
                binding.btnComplete.setEnabled(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening runs only from onStart to onStop; the three removeUIEvent calls in onStop
        // remove the same six events in pairs.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_CODE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_CODE_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_RESET_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEND_RESET_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_REGISTER_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_REGISTER_FAIL, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_SEND_CODE_OK, EventConst.EVENT_SEND_CODE_FAIL);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_SEND_RESET_OK, EventConst.EVENT_SEND_RESET_FAIL);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_REGISTER_OK, EventConst.EVENT_REGISTER_FAIL);
    }

    /**
     * Reset flow: the phone and code come from the intent, so the phone field is hidden and only
     * the two password fields are shown.
     */
    private void resetPwd() {
        binding.tvRegisterTitle.setText(getString(R.string.reset_pwd));
        binding.btnComplete.setText(R.string.confirm);
        //隐藏手机号的编辑框
        binding.etPhone.setVisibility(View.GONE);

        binding.rlPassword.setVisibility(View.VISIBLE);
        // Both fields start masked, which matches isSeePassword and isSeePasswordAgain starting at
        // true.
        binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.etPassword.setHint(getString(R.string.pwd_input));
        binding.ivSeePassword.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isSeePassword) {
                    binding.ivSeePassword.setImageResource(R.drawable.ic_on);
                    isSeePassword = false;
                    // HideReturnsTransformationMethod shows the password as plain text; switching
                    // back to PasswordTransformationMethod masks it again.
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSeePassword.setImageResource(R.drawable.ic_off);
                    isSeePassword = true;
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        binding.rlPasswordAgain.setVisibility(View.VISIBLE);
        binding.etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.etPasswordAgain.setHint(getString(R.string.pwd_input_again));
        binding.ivSeePasswordAgain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isSeePasswordAgain) {
                    binding.ivSeePasswordAgain.setImageResource(R.drawable.ic_on);
                    isSeePasswordAgain = false;
                    binding.etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSeePasswordAgain.setImageResource(R.drawable.ic_off);
                    isSeePasswordAgain = true;
                    binding.etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Checks run in a fixed order (first field, second field, whether they match), and the
        // first failure shakes the row, marks the field red, shows a message and returns, so at
        // most one new error appears per tap. The keyboard is hidden before any check.
        binding.btnComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                KeyboardUtils.hideSoftInput(RegisterActivity.this);
                // trim drops leading and trailing spaces, so "  abc  " is checked and sent as
                // "abc".
                String pwd = binding.etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwd) || !RegTool.checkPwd(pwd)) {
                    YoYo.with(Techniques.Shake).playOn(binding.rlPassword);
                    binding.etPassword.setBackgroundResource(R.drawable.login_error_selector);
                    binding.tvErrorMsg2.setVisibility(View.VISIBLE);
                    // The text is never null here, so a length of 0 means the field was empty; for
                    // example "" shows pwd_input, while a non-empty value rejected by
                    // RegTool.checkPwd shows matching_pwd.
                    binding.tvErrorMsg2.setText(pwd.length() == 0 ? R.string.pwd_input : R.string.matching_pwd);
                    return;
                }
                String pwdAgain = binding.etPasswordAgain.getText().toString().trim();
                if (TextUtils.isEmpty(pwdAgain) || !RegTool.checkPwd(pwdAgain)) {
                    YoYo.with(Techniques.Shake).playOn(binding.rlPasswordAgain);
                    binding.etPasswordAgain.setBackgroundResource(R.drawable.login_error_selector);
                    binding.tvErrorMsg3.setVisibility(View.VISIBLE);
                    binding.tvErrorMsg3.setText(pwdAgain.length() == 0 ? R.string.pwd_input : R.string.matching_pwd);
                    return;
                }
                // Reached only when both fields pass checkPwd on their own. On a mismatch both
                // fields turn red, but only the label under the second field shows, and the first
                // label is hidden in case it was still visible.
                if (!TextUtils.equals(pwd, pwdAgain)) {
                    YoYo.with(Techniques.Shake).playOn(binding.rlPassword);
                    YoYo.with(Techniques.Shake).playOn(binding.rlPasswordAgain);
                    binding.etPassword.setBackgroundResource(R.drawable.login_error_selector);
                    binding.etPasswordAgain.setBackgroundResource(R.drawable.login_error_selector);
                    binding.tvErrorMsg2.setVisibility(View.GONE);
                    binding.tvErrorMsg3.setVisibility(View.VISIBLE);
                    binding.tvErrorMsg3.setText(getString(R.string.password_error));
                    return;
                }
                // The button stays enabled while the request runs; the outcome arrives as
                // EVENT_SEND_RESET_OK or EVENT_SEND_RESET_FAIL.
                LoginEngine.getInstance().resetPassword(phone, code, pwd);
            }
        });
    }

    /**
     * Only afterTextChanged does anything. When a field holds at least one character, its normal
     * background comes back and its error label is hidden. Clearing a field to empty leaves any
     * error already on screen.
     */
    private void addTextListener() {
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.etPhone.setBackgroundResource(R.drawable.login_selector);
                    binding.tvErrorMsg1.setVisibility(View.GONE);
                }
            }
        });
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // A mismatch error marks both password fields, so typing in either one resets
                    // both backgrounds and hides both labels.
                    binding.etPasswordAgain.setBackgroundResource(R.drawable.login_selector);
                    binding.etPassword.setBackgroundResource(R.drawable.login_selector);
                    binding.tvErrorMsg2.setVisibility(View.GONE);
                    binding.tvErrorMsg3.setVisibility(View.GONE);
                }
            }
        });
        binding.etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.etPasswordAgain.setBackgroundResource(R.drawable.login_selector);
                    binding.etPassword.setBackgroundResource(R.drawable.login_selector);
                    binding.tvErrorMsg2.setVisibility(View.GONE);
                    binding.tvErrorMsg3.setVisibility(View.GONE);
                }
            }
        });
        binding.etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.etRealName.setBackgroundResource(R.drawable.login_selector);
                    binding.tvErrorMsg4.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Set-info flow: phone and code come from the intent. It shows the two password fields and the
     * real-name field, and its hints come from the login module's resources.
     */
    private void setPwd() {
        binding.tvRegisterTitle.setText(getString(R.string.set_info));
        binding.btnComplete.setText(R.string.confirm);
        //隐藏手机号的编辑框
        binding.etPhone.setVisibility(View.GONE);

        binding.rlPassword.setVisibility(View.VISIBLE);
        binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.etPassword.setHint(getString(im.whale.isd.login.R.string.input_pwd));
        binding.ivSeePassword.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isSeePassword) {
                    binding.ivSeePassword.setImageResource(R.drawable.ic_on);
                    isSeePassword = false;
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSeePassword.setImageResource(R.drawable.ic_off);
                    isSeePassword = true;
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        binding.rlPasswordAgain.setVisibility(View.VISIBLE);
        binding.etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.etPasswordAgain.setHint(getString(im.whale.isd.login.R.string.input_pwd_again));
        binding.ivSeePasswordAgain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isSeePasswordAgain) {
                    binding.ivSeePasswordAgain.setImageResource(R.drawable.ic_on);
                    isSeePasswordAgain = false;
                    binding.etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSeePasswordAgain.setImageResource(R.drawable.ic_off);
                    isSeePasswordAgain = true;
                    binding.etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Only this flow shows the real-name field, so tvErrorMsg4 and its watcher are used only
        // here.
        binding.etRealName.setVisibility(View.VISIBLE);
        // Uses the same three password checks as the reset flow, plus a fourth for the real name,
        // in this order.
        binding.btnComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                KeyboardUtils.hideSoftInput(RegisterActivity.this);
                String pwd = binding.etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwd) || !RegTool.checkPwd(pwd)) {
                    YoYo.with(Techniques.Shake).playOn(binding.rlPassword);
                    binding.etPassword.setBackgroundResource(R.drawable.login_error_selector);
                    binding.tvErrorMsg2.setVisibility(View.VISIBLE);
                    binding.tvErrorMsg2.setText(pwd.length() == 0 ? R.string.pwd_input : R.string.matching_pwd);
                    return;
                }
                String pwdAgain = binding.etPasswordAgain.getText().toString().trim();
                if (TextUtils.isEmpty(pwdAgain) || !RegTool.checkPwd(pwdAgain)) {
                    YoYo.with(Techniques.Shake).playOn(binding.rlPasswordAgain);
                    binding.etPasswordAgain.setBackgroundResource(R.drawable.login_error_selector);
                    binding.tvErrorMsg3.setVisibility(View.VISIBLE);
                    binding.tvErrorMsg3.setText(pwdAgain.length() == 0 ? R.string.pwd_input : R.string.matching_pwd);
                    return;
                }
                if (!TextUtils.equals(pwd, pwdAgain)) {
                    YoYo.with(Techniques.Shake).playOn(binding.rlPassword);
                    YoYo.with(Techniques.Shake).playOn(binding.rlPasswordAgain);
                    binding.etPassword.setBackgroundResource(R.drawable.login_error_selector);
                    binding.etPasswordAgain.setBackgroundResource(R.drawable.login_error_selector);
                    binding.tvErrorMsg2.setVisibility(View.GONE);
                    binding.tvErrorMsg3.setVisibility(View.VISIBLE);
                    binding.tvErrorMsg3.setText(getString(R.string.password_error));
                    return;
                }
                // The name is not trimmed, so text made only of spaces passes the emptiness check
                // and is sent as typed.
                String real_name = binding.etRealName.getText().toString();
                if (TextUtils.isEmpty(real_name)) {
                    YoYo.with(Techniques.Shake).playOn(binding.etRealName);
                    binding.etRealName.setBackgroundResource(R.drawable.login_error_selector);
                    // The password labels are hidden because the passwords passed and only the
                    // name error should show.
                    binding.tvErrorMsg2.setVisibility(View.GONE);
                    binding.tvErrorMsg3.setVisibility(View.GONE);
                    binding.tvErrorMsg4.setVisibility(View.VISIBLE);
                    binding.tvErrorMsg4.setText(getString(R.string.input_real_name));
                    return;
                }
                // The result arrives as EVENT_REGISTER_OK, which opens the login screen, or
                // EVENT_REGISTER_FAIL, which shows the server text if there is any and re-enables
                // the button.
                LoginEngine.getInstance().register(code, pwd, phone, real_name, "");
            }
        });
    }

    /**
     * Recovery flow: asks for a phone number and requests a code. On EVENT_SEND_CODE_OK,
     * handleUIEvent opens VerifyCodeActivity with pageType 2.
     */
    private void getPwd() {
        binding.tvRegisterTitle.setText(getString(R.string.get_pwd_from_phone));
        binding.btnComplete.setText(R.string.send_verification_code);
        binding.btnComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String phone_ = binding.etPhone.getText().toString().trim();
                // isMobileSimple also rejects empty input, so one branch covers both cases; the
                // length then chooses the message, for example "" shows phone_not_empty and "123"
                // shows input_correct_phone.
                if (!RegTool.isMobileSimple(phone_)) {
                    YoYo.with(Techniques.Shake).playOn(binding.etPhone);
                    binding.tvErrorMsg1.setText(phone_.length() == 0 ? R.string.phone_not_empty : R.string.input_correct_phone);
                    binding.tvErrorMsg1.setVisibility(View.VISIBLE);
                    binding.etPhone.setBackgroundResource(R.drawable.login_error_selector);
                    return;
                }
                // Stored before the request so the later success event forwards this number and
                // not the intent value.
                phone = phone_;
                // Here the keyboard is hidden only after the phone check passes, unlike the
                // password flows, which hide it first.
                KeyboardUtils.hideSoftInput(RegisterActivity.this);
                // The second argument is 2 here and 1 in register(); nothing else differs between
                // the two send calls.
                LoginEngine.getInstance().sendPhoneCode(phone_, 2);
                // Disabled until EVENT_SEND_CODE_OK or EVENT_SEND_CODE_FAIL re-enables it, so one
                // tap sends one request.
                binding.btnComplete.setEnabled(false);
            }
        });
    }

    /**
     * Registration flow: the same phone check and code request as getPwd, but with 1 as the second
     * argument and without disabling the button after sending.
     */
    private void register() {
        binding.tvRegisterTitle.setText(getString(R.string.register_by_phone));
        binding.btnComplete.setText(R.string.send_verification_code);
        binding.btnComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String phone_ = binding.etPhone.getText().toString().trim();
                if (!RegTool.isMobileSimple(phone_)) {
                    YoYo.with(Techniques.Shake).playOn(binding.etPhone);
                    binding.tvErrorMsg1.setText(phone_.length() == 0 ? R.string.phone_not_empty : R.string.input_correct_phone);
                    binding.tvErrorMsg1.setVisibility(View.VISIBLE);
                    binding.etPhone.setBackgroundResource(R.drawable.login_error_selector);
                    return;
                }
                phone = phone_;
                KeyboardUtils.hideSoftInput(RegisterActivity.this);
                LoginEngine.getInstance().sendPhoneCode(phone_, 1);
            }
        });
    }
}
