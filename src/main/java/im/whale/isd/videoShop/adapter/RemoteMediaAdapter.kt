/*
 * Shows media grouped by time, one MediaGroup per row. Each row gets its formatted time as the
 * title and a nested four-column grid run by a new RemoteMediaItemAdapter. The position/item click
 * callback stored here is copied into each nested adapter when its row is bound. A callback set
 * after a row is bound reaches that row only on its next bind.
 */
package im.whale.isd.videoShop.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.engine.response.MediaEntityData
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

/**
 * Description: 媒体资源列表适配器
 */
class RemoteMediaAdapter : BaseQuickAdapter<MediaGroup, BaseViewHolder>(R.layout.item_media_list,null){
    private var onItemClickListener: ((position: Int, item: MediaEntityData?) -> Unit)? = null


    fun setOnItemClickListener(onItemClickListener: ((position: Int, item: MediaEntityData?) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun getOnItemClickListener2(): ((position: Int, item: MediaEntityData?) -> Unit)? {
        return this.onItemClickListener
    }

    override fun convert(holder: BaseViewHolder, item: MediaGroup) {
        // Keeps this row's holder out of RecyclerView's reuse pool, since each bind builds a fresh
        // nested adapter for it.
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_title,TimeUtils.getDateFromMillisecond(item.time))
        //图片列表
        var remoteMediaAdapter=RemoteMediaItemAdapter()
        remoteMediaAdapter.setOnItemClickListener(onItemClickListener)
        // A lambda with three parameters resolves to the library's own listener, so it does not
        // replace the position/item callback set just above.
        remoteMediaAdapter.setOnItemClickListener { adapter, view, position ->

        }
        var rv_media_list=holder.getView<RecyclerView>(R.id.media_list)
        val count: Int = 4
        // Without this guard each rebind would stack another spacing decoration; the grid uses 4
        // columns with dp_4 spacing.
        if (rv_media_list.itemDecorationCount == 0) { //这个时候需要设置
            val seace: Int =
                rv_media_list.resources.getDimensionPixelSize(R.dimen.dp_4)
            rv_media_list.addItemDecoration(
                GridSpaceItemDecoration(count, seace, false)
            )
        }
        rv_media_list.adapter=remoteMediaAdapter
        remoteMediaAdapter.setList(item.list)


    }

}
