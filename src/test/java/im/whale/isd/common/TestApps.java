package im.whale.isd.common;

import android.app.Application;

import im.whale.isd.common.base.BApp;
import im.whale.isd.common.config.ConfigCenter;

/**
 * Starts the app's base layer (event bus, storage, front/back tracking, then the config centre)
 * the way MApp does, for tests of the screens and helpers that stand on it.
 */
public final class TestApps {
    private TestApps() {
    }

    public static BApp start(Application application) {
        BApp app = new BApp(application) {
            @Override
            public String getServerUrl() {
                return "https://gateway.app.example";
            }

            @Override
            public void enterActivity(String name, long elapsedRealtime) {
            }

            @Override
            public void firstAgreePrivacy() {
            }
        };
        app.onCreate();
        ConfigCenter.init(application);
        return app;
    }
}
