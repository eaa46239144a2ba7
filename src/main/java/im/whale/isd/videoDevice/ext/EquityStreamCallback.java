/*
 * Wraps a GB stream callback so that each successful stream start triggers an equity (quota and
 * concurrency) check, and turns the EquityManager's verdict into one of three abstract callbacks.
 * setEquityManager must run before success arrives. Until it does, onSuccess does nothing.
 */
package im.whale.isd.videoDevice.ext;

import android.util.Log;

import im.whale.isd.videoDevice.utils.EquityManager;

/**
 * 用于对流的额度及并发控制逻辑封装
 */
public abstract class EquityStreamCallback extends GBStreamCallback {
    private String sn = "";
    public EquityManager equityManager;

    public EquityStreamCallback(String sn) {
        super(sn);
        Log.e("EquityStreamCallback", "sn===" + sn);
    }

    /**
     * The manager must be non-null, because setCallBack is called on it at once. Registering here
     * replaces the manager's callback with one that forwards each outcome to this object's
     * abstract methods.
     */
    public void setEquityManager(EquityManager equityManager) {
        this.equityManager = equityManager;
        equityManager.setCallBack(new EquityManager.EquityCallBack() {
            @Override
            public void errorInEquityPlayNum() {
                onErrorInEquityPlayNum();
            }

            @Override
            public void errorInEquityConcurrency() {
                onErrorInEquityConcurrency();
            }

            @Override
            public void equitySuccess() {
                onEquitySuccess();
            }
        });
    }

    @Override
    public void onSuccess(int resultCode, Object... args) {
        if (equityManager != null) {
            equityManager.checkEquityPlay();
        }
    }

    // 额度不足 使用次数
    public abstract void onErrorInEquityPlayNum();

    // 额度不足 并发不足
    public abstract void onErrorInEquityConcurrency();

    // 额度正常
    public abstract void onEquitySuccess();
}
