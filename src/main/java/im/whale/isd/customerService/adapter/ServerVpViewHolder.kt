/*
 * Binds one page of a pager item whose tag selects a customer page ("tab1": search and add-record
 * entries, user name, avatar) or an arrival page ("tab2": arrival image, shop, visit time,
 * seller). Clicks on four views are passed to Callback. bindData sets up listeners and visibility,
 * then calls updateUi. updateUi fills in the data and starts a one-second Timer that counts up
 * from `time` and writes HH:mm:ss into two text views. The running Timer is held in `timer` so the
 * next bind cancels it before starting another.
 */
package im.whale.isd.customerService.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import im.whale.isd.R
import im.whale.isd.customerService.bean.ServerVpBean
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

/**
 * `time` is the count of elapsed seconds to start from. The holder copies it on each bind, so
 * `time` itself never advances.
 */
class ServerVpViewHolder(
    itemView: View,
    var time: Long,
    private val scope: CoroutineScope,
    private val ctx: Context,
    val callback: Callback
) : RecyclerView.ViewHolder(itemView) {
    /**
     * A tag other than "tab1" or "tab2" changes no group visibility. A recycled holder then keeps
     * whatever the previous bind set.
     */
    fun bindData(data: ServerVpBean) {
        itemView.findViewById<View>(R.id.cl_search).apply {
            setOnClickListener {
                callback.onBindUser()
            }
        }
        itemView.findViewById<View>(R.id.cl_add_record).apply {
            setOnClickListener {
                callback.onBindArrive()
            }
        }
        itemView.findViewById<View>(R.id.iv_server_qr_code).apply {
            setOnClickListener {
                callback.onQrCode()
            }
        }
        itemView.findViewById<View>(R.id.cl_avatar).apply {
            setOnClickListener {
                callback.onClickAvatar()
            }
        }
        val group1 = itemView.findViewById<Group>(R.id.vp_page1)
        val group2 = itemView.findViewById<Group>(R.id.vp_page2)

        val clSearch = itemView.findViewById<View>(R.id.cl_search)
        val clAddRecord = itemView.findViewById<View>(R.id.cl_add_record)

        if (data.tag == "tab1") {
            group1.visibility = View.VISIBLE
            group2.visibility = View.GONE
            clSearch.visibility = View.VISIBLE
            clAddRecord.visibility = View.VISIBLE
        }
        if (data.tag == "tab2") {
            group1.visibility = View.GONE
            group2.visibility = View.VISIBLE
            clSearch.visibility = View.GONE
            clAddRecord.visibility = View.GONE
        }
        // This check runs after the tag checks, so a bound arrival hides the add-record entry even
        // on "tab1".
        if (data.item.isBindArriveInfo()) {
            clAddRecord.visibility = View.GONE
        }
        updateUi(data)
    }

    /**
     * Kept between binds so the next bind, or the holder's recycling, can cancel the running timer.
     */
    var timer: Timer? = null

    @SuppressLint("SetTextI18n")
    private fun updateUi(data: ServerVpBean) {
        val timerText1 = itemView.findViewById<TextView>(R.id.tv_server_time)
        val timerText2 = itemView.findViewById<TextView>(R.id.tv_arrive_time)

        // elapsed seconds, advanced once per tick and shown as HH:mm:ss
        var fromTime = time
        // The previous Timer is cancelled inside the coroutine before a new one replaces it.
        // Initial delay 0 and period 1000 ms mean the first tick fires at once and shows time+1.
        // For example, time = 3725 makes fromTime 3726 on the first tick, which prints as
        // 01:02:06.
        scope.launch {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // run() executes on the Timer's background thread and increments the local
                    // fromTime. Each bind therefore restarts the count from `time`, not from the
                    // last displayed value.
                    fromTime++
                    val hours = fromTime / 3600
                    val minutes = (fromTime % 3600) / 60
                    val seconds = fromTime % 60

                    // post moves the text update onto the view's UI thread, because the tick runs
                    // off that thread. Both views get the same string.
                    timerText1.post {
                        timerText1.text =
                            String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    }
                    timerText2.post {
                        timerText2.text =
                            String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    }
                }
            }, 0, 1000)
        }

        // 基础数据绑定
        if (data.tag == "tab1") {
            val clSearch = itemView.findViewById<View>(R.id.cl_search)
            val userName = itemView.findViewById<TextView>(R.id.tv_user_name)
            val avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
            // An unbound user gets placeholder views, the default name and the default avatar, and
            // the search entry is shown again.
            if (!data.item.isBindUserInfo()) {
                itemView.findViewById<View>(R.id.tv_avatar_default).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.tv_avatar_default_text).visibility = View.VISIBLE
                clSearch.visibility = View.VISIBLE
                userName.text = ctx.getString(R.string.customer_unknow_name)
                Glide.with(itemView.context)
                    .load(R.mipmap.ic_user_default_2)
                    .into(avatar)
            } else {
                itemView.findViewById<View>(R.id.tv_avatar_default).visibility = View.GONE
                itemView.findViewById<View>(R.id.tv_avatar_default_text).visibility = View.GONE
                clSearch.visibility = View.GONE
                val tempData = data.item.customer
                // If customer is null, the name and avatar keep whatever the previous bind left.
                if (tempData != null) {
                    if (tempData.avatar.isEmpty()) {
                        Glide.with(itemView.context)
                            .load(R.mipmap.ic_user_default_2)
                            .into(avatar)
                    } else {
                        Glide.with(itemView.context).load(tempData.avatar)
                            .into(avatar)
                    }
                    userName.text = tempData.name
                }
            }
        }
        // Arrival views are filled only when arrival info is bound; otherwise they keep their
        // earlier content.
        if (data.tag == "tab2" && data.item.isBindArriveInfo()) {
            val imgArrive = itemView.findViewById<ImageView>(R.id.iv_arrive_image)
            Glide.with(itemView.context)
                .load(data.item.batch?.image).into(imgArrive)
            itemView.findViewById<TextView>(R.id.tv_arrive_shop)
                .text = data.item.batch?.shopName
            val batchArriveTime = itemView.findViewById<TextView>(R.id.tv_batch_arrive_time)
            // visitTime is a string of seconds, multiplied by 1000 to give milliseconds. A null or
            // non-numeric value falls back to 0, which prints the epoch instant as HH:mm:ss.
            val dtfOut = DateTimeFormat.forPattern("HH:mm:ss")
            batchArriveTime.text =
                dtfOut.print(
                    (data.item.batch?.visitTime?.toLongOrNull() ?: 0) * 1000
                )
            // seller
            val avatarSeller = itemView.findViewById<ImageView>(R.id.iv_arrive_seller)
            val nameSeller = itemView.findViewById<TextView>(R.id.tv_arrive_seller)
            val sellerAvatar = data.item.batch?.sellerAvatar
            // A null sellerAvatar skips loading, leaving the image view unchanged. An empty one
            // loads the default picture.
            if (sellerAvatar != null) {
                if (sellerAvatar.isEmpty()) {
                    Glide.with(itemView.context)
                        .load(R.mipmap.ic_user_default_2)
                        .into(avatarSeller)
                } else {
                    Glide.with(itemView.context)
                        .load(sellerAvatar)
                        .into(avatarSeller)
                }
            }
            nameSeller.text = data.item.batch?.sellerName
        }
    }

    /**
     * Implemented by the owner of the holder and invoked only from the click listeners set in
     * bindData.
     */
    interface Callback {
        fun onBindUser()
        fun onBindArrive()
        fun onQrCode()
        fun onClickAvatar()
    }
}
