/*
 * Binds each ConfigEntity to an item_app_config_data row, showing its group, name and data text,
 * plus a status label. A status of exactly 1 gets the enabled text and the bg_f5f8fc_4 background.
 * Every other value gets the not-enabled text and the bg_000_a45_4 background.
 */
package im.whale.isd.performance.component

import androidx.core.content.res.ResourcesCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.config.model.ConfigEntity
import im.whale.isd.databinding.ItemAppConfigDataBinding

class AppConfigAdapter : BaseQuickAdapter<ConfigEntity, BaseViewHolder>(R.layout.item_app_config_data) {

    override fun convert(holder: BaseViewHolder, item: ConfigEntity) {
        // The view binding is rebuilt from itemView on each bind rather than kept in the holder.
        ItemAppConfigDataBinding.bind(holder.itemView).apply {
            tvConfigGroup.text = item.configGroup
            tvConfigKey.text = item.configName
            tvConfigValue.text = item.data

            // Both branches set the text and the background, so a recycled row never keeps the
            // previous item's status look.
            if (item.status == 1) {
                tvConfigStatus.text = "已启用"
                tvConfigStatus.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_f5f8fc_4, null)
            } else {
                tvConfigStatus.text = "未启用"
                tvConfigStatus.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_000_a45_4, null)
            }
        }
    }
}
