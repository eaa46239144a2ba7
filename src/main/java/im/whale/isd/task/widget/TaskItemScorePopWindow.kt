/*
 * Shows a small popup with a horizontal, snapping strip of integer scores from minScore to
 * maxScore and reports the score that settles in the strip through Callback. setItemDetailScore
 * stores the range, current score and grade and then rebuilds the whole list through initView and
 * addAdapter, so it has to be called before the popup is shown. Each rebuild detaches the previous
 * decoration, snap helper and scroll listener before installing new ones. The grade picks which
 * grade badge is visible and the default selection: grade 2 starts at the first score and grade 1
 * at the last.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.databinding.TaskItemScorePopBinding
import im.whale.isd.task.adapter.ItemDetailScoreAdapter
import im.whale.isd.task.bean.ItemDetailScoreBean

class TaskItemScorePopWindow(context: Context) : PopupWindow() {

  val binding: TaskItemScorePopBinding = TaskItemScorePopBinding.inflate(LayoutInflater.from(context), null, false)
  var cxt: Context = context

  private var maxScore: Int = 0
  private var minScore: Int = 0

  private var grade: Int = 0

  /**
   * Null means no earlier choice, so the grade-dependent default position is used instead.
   */
  private var currentScore: Int? = null

  private var callback: Callback? = null

  /**
   * Kept so the next rebuild can remove them; without this, every setItemDetailScore call would
   * stack another decoration and scroll listener on the same RecyclerView.
   */
  private var scoreDecoration: RecyclerView.ItemDecoration? = null
  private var scoreSnapHelper: LinearSnapHelper? = null
  private var scoreScrollListener: RecyclerView.OnScrollListener? = null

  init {
    isFocusable = false
    isOutsideTouchable = true
  }

  fun initView(context: Context) {
    contentView = binding.root
    // The 256dp width works together with the 108dp end margins in ScoreSpacingItemDecoration, so
    // the first and last scores can scroll in toward the middle of the strip.
    width = 256.dp2px
    height = context.resources.getDimensionPixelSize(R.dimen.dp_56)
    addAdapter(context)
  }

  private fun addAdapter(context: Context) {
    val mListDatas: MutableList<ItemDetailScoreBean> = arrayListOf()
    val mAdapter = ItemDetailScoreAdapter()

    val linearLayoutManager = LinearLayoutManager(context)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    binding.scaleRv.layoutManager = linearLayoutManager
    scoreDecoration?.let { binding.scaleRv.removeItemDecoration(it) }
    val decoration = ScoreSpacingItemDecoration()
    scoreDecoration = decoration
    binding.scaleRv.addItemDecoration(decoration)
    binding.scaleRv.adapter = mAdapter
    // A RecyclerView holds only one fling listener, and attaching a second snap helper while the
    // old one is still attached throws IllegalStateException, so the old one is detached first.
    scoreSnapHelper?.attachToRecyclerView(null)
    val linearSnapHelper = setLinearSnapHelper(binding.scaleRv)
    scoreSnapHelper = linearSnapHelper
    scoreScrollListener?.let { binding.scaleRv.removeOnScrollListener(it) }
    val scrollListener = object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        XLog.d("state===0")
        // When scrolling stops, the snap view picks the adapter position. Every bean is then
        // deselected, that bean is marked selected and reported, and content is parsed back to
        // Int, which works because it was built from i.toString().
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止的时候
          //获取当前VIEW
          val view: View? = linearSnapHelper.findSnapView(linearLayoutManager)
          if (view != null) {
            val pos = recyclerView.getChildAdapterPosition(view)//获得子项位置
            val bean = mAdapter.data[pos]
            for (bb in mAdapter.data) {
              bb.isSelect = false
            }

            callback?.onSlideUpdateItemScoreClick(bean.content.toInt())
            mAdapter.data[pos].isSelect = true //设置此子项被选中
            mAdapter.notifyDataSetChanged() //通知刷新列表
          }
        }
      }
    }
    scoreScrollListener = scrollListener
    binding.scaleRv.addOnScrollListener(scrollListener)


    binding.clItemScore.setOnClickListener {
      callback?.onShowScoreDialogClick()
    }
    setGradeImage(grade)

    mListDatas.clear()

    val sList: MutableList<ItemDetailScoreBean> = arrayListOf()

    // Builds one bean per integer in the inclusive range. For example, min 0 and max 5 give six
    // items with ids 0 to 5, and min greater than max gives an empty list.
    for (i in minScore..maxScore) {
      val bean = ItemDetailScoreBean()
      bean.id = i
      bean.content = i.toString()
      bean.isSelect = false
      bean.grade = grade

      sList.add(bean)
    }
    mListDatas.addAll(sList)
    mAdapter.setList(mListDatas)


    // Any grade other than 1 or 2 selects nothing and sends no initial callback.
    when (grade) {
      2 -> {
        // Defaults to index 0. Because ids run consecutively from minScore, a matching
        // currentScore lands at index currentScore - minScore.
        var scrollItemPosition = 0
        if (currentScore != null) {
          for ((i, item) in mAdapter.data.withIndex()) {
            if (item.id == currentScore) {
              scrollItemPosition = i
              break
            }
          }
        }
        mAdapter.data.getOrNull(scrollItemPosition)?.isSelect = true
        // Far positions are jumped to directly. Near ones are scrolled by position times 36dp, the
        // item width this code assumes; for example, position 2 scrolls 72dp. post delays the
        // scroll until the new list has been laid out.
        if (scrollItemPosition > 3) {
          binding.scaleRv.scrollToPosition(scrollItemPosition - 3)
        } else {
          val distance: Int = scrollItemPosition * 36.dp2px
          binding.scaleRv.post {
            binding.scaleRv.scrollBy(distance, 0)
          }
        }

        // The initial selection is reported straight away, so the callback receives a score even
        // if the user never scrolls.
        val selectBean = mAdapter.data.getOrNull(scrollItemPosition)
        if (selectBean?.content != null) {
          callback?.onSlideUpdateItemScoreClick(selectBean.content?.toInt()!!)
        }
      }
      1 -> {
        // Defaults to the last index. With an empty list this is -1, getOrNull returns null, and
        // nothing is selected, scrolled or reported.
        var scrollItemPosition = mAdapter.data.size - 1
        if (currentScore != null) {
          for ((i, item) in mAdapter.data.withIndex()) {
            if (item.id == currentScore) {
              scrollItemPosition = i
              break
            }
          }
        }
        val selectBean = mAdapter.data.getOrNull(scrollItemPosition)
        if (selectBean != null) {
          selectBean.isSelect = true
          if (scrollItemPosition > 3) {
            binding.scaleRv.scrollToPosition(scrollItemPosition - 3)
          } else {
            val distance: Int = scrollItemPosition * 36.dp2px
            binding.scaleRv.post {
              binding.scaleRv.scrollBy(distance, 0)
            }
          }

          callback?.onSlideUpdateItemScoreClick(selectBean.content.toInt())
        }
      }
    }
  }


  /**
   * Grade 1 shows the qualified badge and grade 2 the unqualified one; other values leave both
   * visibilities as they were.
   */
  private fun setGradeImage(grade: Int) {
    when (grade) {
      1 -> {
        binding.clGradeQualified.visibility = View.VISIBLE
        binding.clGradeUnQualified.visibility = View.GONE
      }
      2 -> {
        binding.clGradeQualified.visibility = View.GONE
        binding.clGradeUnQualified.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Replaces the range, current score and grade, and then rebuilds the adapter and data from
   * scratch on each call.
   */
  fun setItemDetailScore(maxItemScore: Int, minItemScore: Int, currentScore: Int?, itemDetailGrade: Int) {
    this.grade = itemDetailGrade
    this.maxScore = maxItemScore
    this.minScore = minItemScore
    this.currentScore = currentScore
    initView(cxt)
  }

  /**
   * callback
   */
  fun setCallback(callback: Callback) {
    this.callback = callback
  }

  interface Callback {
    fun onShowScoreDialogClick()
    fun onSlideUpdateItemScoreClick(selectScore: Int)
  }

  private fun setLinearSnapHelper(mRecyclerView: RecyclerView, isReversed: Boolean = false): LinearSnapHelper {
    val linearSnapHelper = object : LinearSnapHelper(
    ) {
      // Lets the ends of the list be chosen. When the first item is fully visible it is returned,
      // and when the last item is fully visible it is returned. Otherwise LinearSnapHelper's usual
      // choice of the view nearest the centre is used.
      override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val mLayoutManager = layoutManager as LinearLayoutManager
        val mFirstVisibleItemPosition: Int = mLayoutManager.findFirstCompletelyVisibleItemPosition()
        val mLastVisibleItemPosition: Int = mLayoutManager.findLastCompletelyVisibleItemPosition()
        val mCurrentItemPos: Int = mLayoutManager.getItemCount() - 1
        if (mFirstVisibleItemPosition == 0) {
          //当前是列表的第一个item,那么当前的item为第一个item
          return mLayoutManager.findViewByPosition(mFirstVisibleItemPosition)
        } else if (mCurrentItemPos == mLastVisibleItemPosition) {
          //当前是列表的最后一个item,那么当前的item为最后一个item
          return mLayoutManager.findViewByPosition(mLastVisibleItemPosition)
        }
        return super.findSnapView(layoutManager)
      }
    }
    // Attaching installs the helper's fling and snap handling on the RecyclerView. The returned
    // instance is stored so a later rebuild can detach it.
    linearSnapHelper.attachToRecyclerView(mRecyclerView)
    return linearSnapHelper
  }

  /**
   * Sets the spacing through item margins rather than offsets: 108dp on the left of the first item
   * and on the right of the last. Middle items are reset to zero because recycled views may still
   * carry an end margin from an earlier position.
   */
  class ScoreSpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      // With a single item, position 0 matches only the first branch, so it gets the left margin
      // but no right margin.
      val itemPosition = parent.getChildAdapterPosition(view)

      when {
        itemPosition == 0 -> {
          outRect.left = 0
          outRect.right = 0
          val layoutParams = view.layoutParams as? RecyclerView.LayoutParams
          layoutParams?.setMargins(108.dp2px, 0, 0, 0)
          view.layoutParams = layoutParams
        }
        itemPosition == (state.itemCount - 1) -> {
          outRect.left = 0
          outRect.right = 0
          val layoutParams = view.layoutParams as? RecyclerView.LayoutParams
          layoutParams?.setMargins(0, 0, 108.dp2px, 0)
          view.layoutParams = layoutParams
        } else -> {
          outRect.left = 0
          outRect.right = 0

          val layoutParams = view.layoutParams as? RecyclerView.LayoutParams
          layoutParams?.setMargins(0, 0, 0, 0)
          view.layoutParams = layoutParams
        }
      }
    }

  }
}
