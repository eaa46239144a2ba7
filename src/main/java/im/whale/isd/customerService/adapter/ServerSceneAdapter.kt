/*
 * Shows each service scene as a row with its name and an icon loaded from `sceneUrl`. A tap
 * reports the holder's current adapter position to the listener passed in at construction.
 */
package im.whale.isd.customerService.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.customerService.bean.ServerScene

class ServerSceneAdapter(private var onItemClickListener: OnItemClickListener) :
    BaseQuickAdapter<ServerScene, BaseViewHolder>(
        R.layout.item_server_scene,
        null
    ) {

    override fun convert(holder: BaseViewHolder, item: ServerScene) {
        val ivIcon: ImageView = holder.getView(R.id.iv_icon)
        holder.setText(R.id.tv_title, item.sceneName)
        // If the image load fails, the row falls back to the default service icon.
        Glide.with(ivIcon).load(item.sceneUrl).error(R.drawable.ic_default_service)
            .into(ivIcon)
        holder.itemView.setOnClickListener {
            // The position is read at click time, so it still matches the item after the list
            // changes.
            onItemClickListener.onItemClick(holder.adapterPosition)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
