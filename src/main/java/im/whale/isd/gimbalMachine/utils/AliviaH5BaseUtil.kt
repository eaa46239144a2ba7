/*
 * Holds H5 page paths as shared mutable state, starting from built-in defaults that updateUrl can
 * overwrite from the remote config map stored under device_manager_h5_url. The fields are public
 * vars, so anything that reads them before updateUrl runs sees the defaults.
 */
package im.whale.isd.gimbalMachine.utils

import im.whale.isd.common.config.WIConfigCenter

class AliviaH5BaseUtil {

    companion object {
        var prod = "https://h5.example"
        var stage = "https://h5.stage.example"
        var test = "https://h5.test.example"

        //配网H5基础url
        var screenH5BaseUrl = "/sdph5/deploy/pages/common/networking/index"

        //智能ai H5基础uel
        var aiH5BaseUrl = "/sdph5/deploy/pages/aiCamera/selectScene/index"

        //设置查线线路H5
        var setLineH5BaseUrl = "/sdph5/lineationSetting.html"

        //功能校验H5
        var functionCheckH5BaseUrl = "/sdph5/lineationSetting.html"
        /**
         * Returns with no change when the config map is null or empty. Each key is applied only
         * when its value's string form is non-empty, so a missing or blank key keeps the current
         * path.
         */
        fun updateUrl() {
            val h5Url = WIConfigCenter.getMap("device_manager_h5_url")
            if (h5Url.isNullOrEmpty()) return
            // These local vals shadow the companion fields of the same names, which is why the
            // assignments below qualify them with AliviaH5BaseUtil.
            val screenH5BaseUrl = h5Url["distribution_network_url"]
            val setLineH5BaseUrl = h5Url["device_draw_line_url"]
            val aiH5BaseUrl = h5Url["select_sence_url"]

            if (screenH5BaseUrl != null && screenH5BaseUrl.toString().isNotEmpty()) {
                AliviaH5BaseUtil.screenH5BaseUrl = screenH5BaseUrl.toString()
            }
            if (setLineH5BaseUrl != null && setLineH5BaseUrl.toString().isNotEmpty()) {
                // device_draw_line_url feeds both setLineH5BaseUrl and functionCheckH5BaseUrl, so
                // the two stay equal, as their defaults are.
                AliviaH5BaseUtil.setLineH5BaseUrl = setLineH5BaseUrl.toString()
                AliviaH5BaseUtil.functionCheckH5BaseUrl = setLineH5BaseUrl.toString()
            }
            if (aiH5BaseUrl != null && aiH5BaseUrl.toString().isNotEmpty()) {
                AliviaH5BaseUtil.aiH5BaseUrl = aiH5BaseUrl.toString()
            }

        }
    }
}
