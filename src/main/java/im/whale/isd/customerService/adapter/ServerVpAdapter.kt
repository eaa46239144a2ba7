package im.whale.isd.customerService.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.whale.isd.R
import im.whale.isd.customerService.bean.ServerVpBean

import kotlinx.coroutines.CoroutineScope

class ServerVpAdapter(
    private val scope: CoroutineScope,
    private val ctx: Context,
    val callback: ServerVpViewHolder.Callback
) : RecyclerView.Adapter<ServerVpViewHolder>() {
    /**
     * Handed to each holder as it is bound, so holders that already exist take a later setData's
     * value.
     */
    private var fromStartTime: Long = 0
    private val dataList = mutableListOf<ServerVpBean>()

    fun setData(data: List<ServerVpBean>, fromStartTime: Long) {
        this.fromStartTime = fromStartTime
        // The caller's items are copied into this adapter's own list, and every row is refreshed
        // because the whole set is replaced.
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerVpViewHolder {
        return ServerVpViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_server_vp, parent, false),
            fromStartTime, scope, ctx, callback
        )

    }

    // 绑定数据
    override fun onBindViewHolder(holder: ServerVpViewHolder, position: Int) {
        holder.time = fromStartTime
        holder.bindData(dataList[position])
    }

    // A recycled holder's clock stops; its next bind starts it again.
    override fun onViewRecycled(holder: ServerVpViewHolder) {
        holder.timer?.cancel()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
