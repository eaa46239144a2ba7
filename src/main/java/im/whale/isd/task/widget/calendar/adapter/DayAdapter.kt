/*
 * Draws one calendar day cell: its number, a playback marker, and the background and text colors
 * for selected, today, clickable, disabled and invalid states. Theme 2 picks the first resource of
 * each color pair and any other value picks the second. Selected days get a shape chosen by their
 * position in the row, so consecutive selected days read as one band. Taps reach onItemClick only
 * for valid, clickable days.
 */
package im.whale.isd.task.widget.calendar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.widget.calendar.isTheSameDay
import im.whale.isd.task.widget.calendar.mode.Day

class DayAdapter(val theme: Int) : BaseQuickAdapter<Day, BaseViewHolder>(R.layout.item_day) {
    var onItemClick: ((Day) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: Day) {
        val rootView = holder.getView<ConstraintLayout>(R.id.rootView)
        val ivPlayBack = holder.getView<ImageView>(R.id.iv_playback)
        // The playback marker shows only when hasPlayBack is true. It is tinted white on a
        // selected day and light gray otherwise.
        ivPlayBack.visibility = if (item.hasPlayBack) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // cells built from the same resource.
        if (item.isSelected) {
            ivPlayBack.drawable.mutate().setTint(ContextCompat.getColor(ivPlayBack.context, R.color.white))
        } else {
            ivPlayBack.drawable.mutate().setTint(ContextCompat.getColor(ivPlayBack.context, R.color.color_D9D9D9))
        }

        val tvDay = holder.getView<TextView>(R.id.tv_day)
        // Four text colors are resolved per bind from the theme, with theme 2 taking the first
        // resource of each pair. The variable names are used as they stand.
        val white_a_75 =
            if (theme == 2) {
                ContextCompat.getColor(tvDay.context, R.color.white_a_75)
            } else {
                ContextCompat.getColor(tvDay.context, R.color.white)
            }
        val white_a_25 =
            if (theme == 2) {
                ContextCompat.getColor(tvDay.context, R.color.white_a_25)
            }else {
                ContextCompat.getColor(tvDay.context, R.color.black_a_25)
            }
        val white =
            if (theme == 2) {
                ContextCompat.getColor(tvDay.context, R.color.white)
            }else {
                ContextCompat.getColor(tvDay.context, R.color.black_a_65)
            }
        val colorToday = if (theme == 2) {
            ContextCompat.getColor(tvDay.context, R.color.color_72a3ff)
        }else {
            ContextCompat.getColor(tvDay.context, R.color.color_2D76FF)
        }
        // Three background drawables are loaded on every bind: a fully rounded one and the two
        // edge variants used for the ends of a row.
        val dayCheckedBg = ContextCompat.getDrawable(tvDay.context, R.drawable.bg_2d76ff_4)
        val dayRangeStartBg = ContextCompat.getDrawable(tvDay.context, R.drawable.bg_2d76ff_4_left)
        val dayRangeEndBg = ContextCompat.getDrawable(tvDay.context, R.drawable.bg_2d76ff_4_right)
        // Resolves to transparent and is used only for the text of invalid cells.
        val color_2D76FF_6 = ContextCompat.getColor(tvDay.context, R.color.transparent)

        // Cleared first because holders are recycled, so a background from an earlier binding must
        // not linger.
        rootView.background = null
        // Invalid cells show empty text with a no-op listener; valid cells show the day number.
        if (item.isValid) {
            tvDay.text = item.day.toString()
            //可点击
            if (item.clickable) {
                tvDay.setOnClickListener {
                    onItemClick?.invoke(item)
                }
                if (item.isSelected) {
                    // A selected day that both starts and ends a row gets the fully rounded
                    // background. A row end gets the right variant, a row start the left one.
                    // Middle cells become transparent when isTheSameDay matches endTime, blue
                    // otherwise, and transparent when there is no endTime.
                    if (item.isRowStart && item.isRowEnd) {
                        rootView.background = dayCheckedBg
                    } else if (item.isRowEnd) {
                        rootView.background = dayRangeEndBg
                    } else if (item.isRowStart) {
                        rootView.background = dayRangeStartBg
                    } else {
                        item.endTime?.let {
                            rootView.run {
                                if (item.isTheSameDay(it)) {
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.transparent
                                        )
                                    )
                                } else {
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.blue
                                        )
                                    )
                                }
                            }
                        } ?: kotlin.run {
                            rootView.setBackgroundColor(
                                ContextCompat.getColor(rootView.context, R.color.transparent)
                            )
                        }
                    }
                    // Every selected day also gets the checked background on its text, whatever
                    // its row position.
                    tvDay.background = dayCheckedBg
                    tvDay.setTextColor(white_a_75)
                } else {
                    tvDay.background = null
                    // An unselected clickable day uses the today color when isToday is set, else
                    // the normal text color.
                    if (item.isToday) {
                        tvDay.setTextColor(colorToday)
                    } else {
                        tvDay.setTextColor(white)
                    }
                }
            } else {
                //不可点击
                tvDay.setOnClickListener {

                }
                // Selected non-clickable days get the same row-shaped backgrounds as clickable
                // ones; only the tap handling differs.
                if (item.isSelected) {
                    if (item.isRowStart && item.isRowEnd) {
                        rootView.background = dayCheckedBg
                    } else if (item.isRowEnd) {
                        rootView.background = dayRangeEndBg
                    } else if (item.isRowStart) {
                        rootView.background = dayRangeStartBg
                    } else {
                        item.endTime?.let {
                            rootView.run {
                                if (item.isTheSameDay(it)) {
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.transparent
                                        )
                                    )
                                } else {
                                    setBackgroundColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.blue
                                        )
                                    )
                                }
                            }
                        } ?: kotlin.run {
                            rootView.setBackgroundColor(
                                ContextCompat.getColor(rootView.context, R.color.transparent)
                            )
                        }
                    }
                    tvDay.background = dayCheckedBg
                    tvDay.setTextColor(white_a_75)
                } else {
                    // An unselected non-clickable day keeps no text background and uses the dimmed
                    // color.
                    tvDay.background = null
                    tvDay.setTextColor(white_a_25)
                }
            }
        } else {
            tvDay.text = ""
            // The empty listener replaces any handler left from an earlier binding of this
            // recycled view.
            tvDay.setOnClickListener {

            }
            tvDay.background = null
            tvDay.setTextColor(color_2D76FF_6)
        }
    }
}
