package im.whale.isd.common.config

import im.whale.isd.common.TestApps
import im.whale.isd.common.config.model.ConfigEntity
import im.whale.isd.common.config.model.ConfigItemListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Remote config: changes the config centre applies are stored in app_config, read by
 * WIConfigCenter and pushed to its listeners.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigCenterTest {

    class Patch {
        var url: String? = null
    }

    @Test
    fun appliedChangesAreStoredReadAndPushed() {
        val app = RuntimeEnvironment.getApplication()
        TestApps.start(app)
        ConfigCenter.init(app)
        @Suppress("UNCHECKED_CAST")
        val patchClass = Patch::class.java as Class<Patch?>
        assertNull(WIConfigCenter.getObject("tinker-patch", patchClass))

        val pushed = mutableListOf<String?>()
        WIConfigCenter.registerObject(configName = "tinker-patch", clazz = patchClass,
            callback = ConfigItemListener { pushed.add(it?.url) })
        ShadowLooper.idleMainLooper()

        ConfigCenter.applyConfigChanges("7", listOf(ConfigEntity(0, "isd", "tinker-patch", 1, "{\"url\":\"https://patch.example/p1\"}")))
        ShadowLooper.idleMainLooper()

        assertEquals("https://patch.example/p1", WIConfigCenter.getObject("tinker-patch", patchClass)?.url)
        assertEquals(listOf(null, "https://patch.example/p1"), pushed)
        // the database outlives one test in this JVM: only this group's rows are this test's
        assertEquals(listOf("tinker-patch"), ConfigCenter.getAppConfigList().filter { it.configGroup == "isd" }.map { it.configName })
    }
}
