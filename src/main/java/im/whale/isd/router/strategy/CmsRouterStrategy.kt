/*
 * Opens the CMS program editor. The route body's nodeStyle, materials and isCloseSelf values are
 * passed together as one Bundle under the "materials" extra.
 */
package im.whale.isd.router.strategy

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.cms.CmsProgramEditorActivity

/**
 *  CMS节目编辑路由处理器
 */
object CmsRouterStrategy : IRouterStrategy {
    override fun deal(context: Context, openInfo: OpenInfo) {
        val intent = Intent(context, CmsProgramEditorActivity::class.java)
        intent.putExtra(
            "materials",
            openInfo.body?.let {
                bundleOf(
                    "nodeStyle" to it["nodeStyle"],
                    "materials" to it["materials"],
                    "isCloseSelf" to it["isCloseSelf"]
                )
            }
        )
        CmsProgramEditorActivity.startActivity(context, intent)
    }
}
