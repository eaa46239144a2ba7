/*
 * Drives the username and password login screen: init restores the last saved credentials, wires
 * text watchers that clear error styling, wires the click handlers, and installs a global-layout
 * listener that scrolls the root view up when the soft keyboard would cover the register area. A
 * login tap validates input, saves the credentials, then either logs in directly or first queries
 * the zone, depending on BranchManager.isPrivate(). Results arrive as UI events that are
 * registered in onStart and removed in onStop, so only a started screen reacts to them. Zone
 * success reads the saved credentials back to call login, and login success routes to MainActivity
 * or ReLoginActivity.
 */
package im.whale.isd.login.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mob.MobSDK;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.MApp;
import im.whale.isd.R;
import im.whale.isd.branch.BranchManager;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.URLConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.common.utils.LanguageUtils;
import im.whale.isd.common.utils.OnMultiClickListener;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.databinding.ActivityLoginBinding;
import im.whale.isd.login.engine.LoginEngine;
import im.whale.isd.main.ui.activity.MainActivity;

public class LoginActivity extends BActivity<ActivityLoginBinding> implements UIEventListener {
    /**
     * True while the password is masked; it starts true to match the PasswordTransformationMethod
     * set in init, and each eye-icon tap flips it.
     */
    private boolean isSeePassword = true;
    /**
     * Scroll offset in pixels that lifts the bottom view above the keyboard; -1 means not yet
     * measured and 0 means no scroll is needed. It is measured once, on the first keyboard show,
     * and reused after that.
     */
    private int distanceY = -1;
    /**
     * Kept together with mTreeObserver so unRegisterTree can remove this exact listener from the
     * observer it was added to.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private ViewTreeObserver mTreeObserver;
    /**
     * The current scroll animation; smoothScroll cancels a running one before starting the next,
     * so two animations never compete over scrollTo.
     */
    private ValueAnimator mValueAnimator;


    /**
     * Starts the screen from the application context, which is why NEW_TASK is required; CLEAR_TOP
     * drops any activities above an existing instance in the task.
     */
    public static void openActivity() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(MApp.app(), LoginActivity.class);
        MApp.app().startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each of these six registrations is matched by a removal in onStop, so events fired while
        // the screen is stopped are not delivered here.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LOGIN_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_LOGIN_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_AREEMENT_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_AREEMENT_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_QUERY_ZONE_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_QUERY_ZONE_FAIL, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // removeUIEvent takes several event ids per call, so the six ids registered in onStart are
        // removed in three pairs.
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_LOGIN_OK, EventConst.EVENT_LOGIN_FAIL);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_AREEMENT_OK, EventConst.EVENT_GET_AREEMENT_FAIL);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_QUERY_ZONE_OK, EventConst.EVENT_QUERY_ZONE_FAIL);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // path is inherited from BActivity and is set here to "login".
        path = "login";
        // Pre-fills both fields with the credentials saved by the last login tap.
        binding.etUserName.setText(SpUtils.getString("name"));
        binding.etPassword.setText(SpUtils.getString("password"));
        binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        addTextChangedListener();
        addClickListener();
        // llRoot is the view that gets scrolled, and llRegister is the view kept above the
        // keyboard.
        buttonBeyondKeyboardLayout(binding.llRoot, binding.llRegister);
        // Each entry to this screen resets the environment to prod; the switch button is hidden,
        // so the cycle below only runs if its visibility is changed.
        DataCenter.getInstance().setEnvValue("prod");
        binding.btSwitchEnr.setVisibility(View.GONE);
        binding.btSwitchEnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = binding.btSwitchEnr.getText().toString();
                // Cycles prod to stage to test and back to prod by matching the button's current
                // label; a label outside these three leaves the environment unchanged but still
                // calls debugSwitchBaseUrl.
                switch (text) {
                    case "prod环境":
                        DataCenter.getInstance().setEnvValue("stage");
                        binding.btSwitchEnr.setText("stage环境");
                        break;
                    case "stage环境":
                        DataCenter.getInstance().setEnvValue("test");
                        binding.btSwitchEnr.setText("test环境");
                        break;
                    case "test环境":
                        DataCenter.getInstance().setEnvValue("prod");
                        binding.btSwitchEnr.setText("prod环境");
                        break;
                }
                // Recomputes the base URL from the environment value just set.
                URLConst.debugSwitchBaseUrl();
            }
        });
    }

    private void addTextChangedListener() {
        binding.etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error state only once there is text; deleting back to empty keeps the
                // normal style until check flags the field again on the next login tap.
                if (s.length() > 0) {
                    binding.etUserName.setBackgroundResource(R.drawable.login_selector);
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
                    binding.etPassword.setBackgroundResource(R.drawable.login_selector);
                    binding.tvErrorMsg2.setVisibility(View.GONE);

                }
            }
        });
    }

    private void addClickListener() {
        binding.btnLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Login proceeds only with the agreement checkbox ticked; otherwise the agreement
                // row shakes and no request is sent.
                if (binding.cbLogin.isChecked()) {
                    String name = binding.etUserName.getText().toString();
                    String password = binding.etPassword.getText().toString();
                    if (check(name, password)) {
                        // The policy grant is submitted before any network request is made.
                        MobSDK.submitPolicyGrantResult(true, null);
                        // The button stays disabled until one of the result events in
                        // handleUIEvent enables it again, which blocks a second request while one
                        // is pending.
                        binding.btnLogin.setEnabled(false);
                        showLoadingDialog(getString(R.string.logining));
                        // Credentials are saved before the request because the zone-success
                        // handler reads them back from SpUtils instead of from the fields.
                        SpUtils.saveString("name", name);
                        SpUtils.saveString("password", password);
                        // The private branch skips the zone lookup; otherwise queryZone(name) runs
                        // first and EVENT_QUERY_ZONE_OK issues the login.
                        if (BranchManager.isPrivate()) {
                            LoginEngine.getInstance().login(name, password);
                        } else {
                            LoginEngine.getInstance().queryZone(name);
                        }
                    }
                } else {
                    YoYo.with(Techniques.Shake).playOn(binding.llAgreement);
                }
            }
        });
        binding.ivSeePassword.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // HideReturnsTransformationMethod shows the password as plain text; the icon is
                // ic_on while it is visible and ic_off while it is masked.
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
        binding.tvForgetPassword.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens RegisterActivity with mode 2, while the register link below passes 0.
                RegisterActivity.openActivity(LoginActivity.this, 2, null, null);
            }
        });
        binding.tvAgreement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The agreement URL gets a suffix for the current language before BrowserActivity
                // loads it.
                BrowserActivity.openActivity(LoginActivity.this, LanguageUtils.getH5UrlLanguageSuffix(URLConst.getUserUrl(), LoginActivity.this), getString(R.string.user_agreements));

            }
        });
        binding.tvPrivacy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BrowserActivity.openActivity(LoginActivity.this, LanguageUtils.getH5UrlLanguageSuffix(URLConst.getPrivacyPolicyUrl(), LoginActivity.this), getString(R.string.privacy_policy));

            }
        });
        binding.tvRegister.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RegisterActivity.openActivity(LoginActivity.this, 0, null, null);
            }
        });

    }

    /**
     * Checks the name first and then the password, so at most one field is flagged per tap, and
     * returns true only when both are non-empty. TextUtils.isEmpty treats null and "" as empty, so
     * a whitespace-only value passes.
     */
    private boolean check(String name, String password) {
        if (TextUtils.isEmpty(name)) {
            YoYo.with(Techniques.Shake).playOn(binding.etUserName);
            binding.etUserName.setBackgroundResource(R.drawable.login_error_selector);
            binding.tvErrorMsg1.setText(R.string.username_empty);
            binding.tvErrorMsg1.setVisibility(View.VISIBLE);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            YoYo.with(Techniques.Shake).playOn(binding.rlPassword);
            binding.etPassword.setBackgroundResource(R.drawable.login_error_selector);
            binding.tvErrorMsg2.setText(R.string.pwd_input);
            binding.tvErrorMsg2.setVisibility(View.VISIBLE);
            return false;
        }

        return true;
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // Every case re-enables the login button that the click handler disabled.
            case EventConst.EVENT_LOGIN_OK:
                binding.btnLogin.setEnabled(true);
                // EVENT_LOGIN_OK is expected to carry a LoginInfo in obj.
                LoginInfo info = (LoginInfo) msg.obj;
                // canToMain chooses between the main screen and the re-login screen; in both cases
                // this screen finishes afterwards.
                if (DataCenter.getInstance().canToMain(info)) {
                    MainActivity.openMainActivity(this);
                } else {
                    ReLoginActivity.openActivity(this);
                }
                finish();
                break;
            case EventConst.EVENT_LOGIN_FAIL:
                binding.btnLogin.setEnabled(true);
                dismissLoadingDialog();
                // Shows the server's errmsg when the event carries a LoginInfo, and a generic
                // retry message otherwise.
                if (msg.obj instanceof LoginInfo) {
                    ToastUtil.toastMsg(((LoginInfo) msg.obj).errmsg);
                } else {
                    ToastUtil.toastMsg(R.string.login_failed_retry);
                }
                break;
            case EventConst.EVENT_QUERY_ZONE_OK:
                binding.btnLogin.setEnabled(true);
                // The zone result in msg.obj is not read; login uses the credentials that were
                // saved when the button was tapped.
                LoginEngine.getInstance().login(SpUtils.getString("name"), SpUtils.getString("password"));
                break;
            case EventConst.EVENT_QUERY_ZONE_FAIL:
                binding.btnLogin.setEnabled(true);
                dismissLoadingDialog();
                ToastUtil.toastMsg(R.string.login_failed_retry);
                break;
        }
    }


    /**
     * Treats a gap of more than 100dp between the root view height and the visible window frame as
     * an open keyboard. For example, a root height of 2000px and a visible frame of 1200px give a
     * gap of 800px, which counts as open.
     */
    private void buttonBeyondKeyboardLayout(final View rootGroup, final View bottomView) {
        mListener = () -> {
            View decorView = getWindow().getDecorView();
            int rootHeight = decorView.getRootView().getHeight();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (rootHeight - rect.height() > ViewUtils.dip2px(this, 100.0F)) {
                // 说明键盘弹出
                if (distanceY == -1) {
                    int[] pos = new int[2];
                    bottomView.getLocationInWindow(pos);
                    // The bottom edge of bottomView in window coordinates: its top position plus
                    // its height.
                    int viewBottomY = pos[1] + bottomView.getHeight();
                    XLog.d("viewBottomY " + pos[1] + " ::: " + bottomView.getHeight());
                    if (viewBottomY > rect.bottom) {
                        // 说明 View 被底部的遮挡
                        distanceY = viewBottomY - rect.bottom + ViewUtils.dip2px(this, 20.0F);
                    } else {
                        distanceY = 0;
                    }
                }
                XLog.d("smoothScroll " + distanceY);
                if (distanceY != 0) {
                    smoothScroll(0, distanceY, rootGroup);
                } else {
                    // When there is nothing to lift, the listener removes itself, so later
                    // keyboard shows and hides are no longer tracked.
                    unRegisterTree();
                }
            } else {
                // On keyboard hide, scrolls back to 0 only if a nonzero offset was measured.
                if (distanceY != -1 && distanceY != 0) {
                    // 恢复原始状态
                    smoothScroll(distanceY, 0, rootGroup);
                }
            }
        };
        mTreeObserver = rootGroup.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }


    /**
     * Animates the view's vertical scroll from from to to pixels over 200ms with deceleration.
     * Each value is applied with scrollTo(0, value), so the position is absolute rather than added
     * to the current scroll.
     */
    private void smoothScroll(int from, int to, final View view) {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        mValueAnimator = ValueAnimator.ofInt(from, to);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.setDuration(200);
        mValueAnimator.addUpdateListener(animation -> view.scrollTo(0, (int) animation.getAnimatedValue()));
        mValueAnimator.start();
    }

    private void unRegisterTree() {
        // isAlive is checked because removing a listener through an observer that is no longer
        // alive throws IllegalStateException.
        if (mListener != null && mTreeObserver != null && mTreeObserver.isAlive()) {
            mTreeObserver.removeOnGlobalLayoutListener(mListener);
        }
    }

    /**
     * Only cancels a running animation; the mValueAnimator reference is kept.
     */
    private void releaseAnimator() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the layout listener and stops any scroll animation before the activity itself
        // is destroyed.
        unRegisterTree();
        releaseAnimator();
        super.onDestroy();
    }
}
