/*
 * Resolves the base URL for the cast H5 pages. A private branch takes its URL from BranchManager.
 * Otherwise a saved override wins, and when none is saved the URL follows the environment value
 * from DataCenter.
 */
package im.whale.isd.common

import android.text.TextUtils
import com.tellalor.base.utils.SpUtils
import im.whale.isd.branch.BranchManager

class UrlManager {

    companion object {
        // H5地址
        private const val KEY_CAST_H5_URL = "KEY_CAST_H5_URL"
        private const val castOnlineH5: String = "https://h5.company.example"
        private const val castStageH5: String = "https://h5.stage.company.example"
        private const val castDevH5: String = "https://h5.develop.company.example"
        private const val castTestH5: String = "https://h5.test.company.example"

        @JvmStatic
        fun getCastH5Url(): String {
            if (BranchManager.isPrivate()) {
                return BranchManager.getH5BaseUrl() ?: ""
            }
            // An empty string means no override. saveCastH5Url(null) also writes an empty string,
            // so clearing the value falls back to the environment default.
            val url = SpUtils.getString(KEY_CAST_H5_URL, "")
            if (TextUtils.isEmpty(url)) {
                // Matched by exact string, so with nothing saved and env "dev" this returns the
                // develop host. Any value outside the three listed selects the online host.
                return when (DataCenter.getInstance().getEnvValue()) {
                    "stage" -> {
                        castStageH5
                    }
                    "dev" -> {
                        castDevH5
                    }
                    "test" -> {
                        castTestH5
                    }
                    else -> {
                        castOnlineH5
                    }
                }
            }
            return url
        }

        @JvmStatic
        fun saveCastH5Url(url: String?) {
            SpUtils.saveString(KEY_CAST_H5_URL, url ?: "")
        }
    }

}
