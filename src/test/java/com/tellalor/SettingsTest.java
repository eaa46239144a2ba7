package com.tellalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings are written through to the settings table, so a reload finds the last value of each
 * group and key, and a deleted group is gone after the next reload.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void valuesSurviveAReloadUntilTheirGroupIsDeleted() {
        new XApp(RuntimeEnvironment.getApplication()) {
            @Override
            public String getServerUrl() {
                return "";
            }
        };
        Settings settings = Settings.get();
        settings.setId(42);
        settings.setId(43);
        settings.set("perm", "camera", false);

        settings.init();
        assertEquals(43, settings.getId());
        assertEquals("false", settings.getString("perm", "camera", "true"));

        settings.delete("perm");
        settings.init();
        assertFalse(settings.contains("perm_camera"));
        assertEquals(43, settings.getId());
    }
}
