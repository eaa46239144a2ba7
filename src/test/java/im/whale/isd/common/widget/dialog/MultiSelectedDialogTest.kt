package im.whale.isd.common.widget.dialog

import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import im.whale.isd.R
import im.whale.isd.common.TestApps
import im.whale.isd.common.widget.dialog.adapter.Entity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The multi-select sheet: taps toggle entries, the confirm button counts them, "own only" marks
 * the unselected ones unusable, and confirm hands over the selected ones.
 */
@RunWith(RobolectricTestRunner::class)
class MultiSelectedDialogTest {

    @Test
    fun tapsCountOwnOnlyLimitsAndConfirmHandsOverTheSelection() {
        TestApps.start(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val items = listOf(Entity(0, "Mon"), Entity(1, "Tue"), Entity(2, "Wed"))
        val confirmed = mutableListOf<List<Int>>()
        val dialog = MultiSelectedDialog().apply {
            title = "Start days"
            this.items = items
            callBack = { selected -> confirmed.add(selected.map { it.id }) }
        }
        dialog.show(activity.supportFragmentManager, "multi")
        ShadowLooper.idleMainLooper()

        val root = dialog.binding.root
        val list = root.findViewById<RecyclerView>(R.id.list_view)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<Entity, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list!!, 0)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list!!, 2)
        val confirm = root.findViewById<TextView>(R.id.tv_confirm)
        assertEquals("Confirm (2)", confirm.text.toString())

        root.findViewById<CheckBox>(R.id.cb_check_ourself_only).performClick()
        assertEquals(listOf(true, false, true), items.map { it.isValid })

        confirm.performClick()
        assertEquals(listOf(listOf(0, 2)), confirmed)
    }
}
