/*
 * Base application type whose subclasses must record activity entry timing and handle first
 * privacy consent; self() returns the running instance as a BApp.
 */
package im.whale.isd.common.base;

import android.app.Application;

import com.tellalor.XApp;

public abstract class BApp extends XApp {

    public BApp(Application app) {
        super(app);
    }

    public static BApp self() {
        // The cast throws if the application registered with XApp is not a BApp.
        return (BApp)XApp.self();
    }

    /**
     * BActivity passes its path and the milliseconds from onCreate to first window focus, not an
     * absolute clock value.
     */
    public abstract void enterActivity(String name, long elapsedRealtime);

    public abstract void firstAgreePrivacy();

    protected void reLogin() {

    }
}
