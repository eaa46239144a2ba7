package im.whale.isd.common.i18n;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.tellalor.base.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import im.whale.isd.R;
import im.whale.isd.common.TestApps;
import im.whale.isd.mine.ui.activity.AboutActivity;

/**
 * Languages: switching the app language is kept, reaches the resources and the listener, and a
 * downloaded language patch overrides the app's strings for that language on its screens (the
 * about screen's app name).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiLanguagesTest {

    @Test
    public void switchIsKeptAndPatchOverridesStrings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.start(app);
        List<String> changes = new ArrayList<>();
        MultiLanguages.setOnLanguageChangeListener(new OnLanguageChangeListener() {
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                changes.add(oldLocale.getLanguage() + ">" + newLocale.getLanguage());
            }

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
            }
        });

        MultiLanguages.Companion.setAppLanguage(app, Locale.JAPANESE);
        assertEquals(List.of("en>ja"), changes);
        assertEquals("ja", LanguageConfig.getAppLanguage(app).getLanguage());
        assertEquals("ja", app.getResources().getConfiguration().getLocales().get(0).getLanguage());

        File patch = new File(app.getFilesDir(), "i18n-patch/ja-JP.json");
        patch.getParentFile().mkdirs();
        Files.write(patch.toPath(), "{\"app_name\":\"パッチ\"}".getBytes(StandardCharsets.UTF_8));
        SpUtils.saveString("lang", "ja-JP");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("パッチ 3.5.6-3005006", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(app.getString(R.string.update_button_retry), about.getString(R.string.update_button_retry));
    }
}
