/*
 * Lays out a RecyclerView's items as horizontal pages of a fixed grid, tracking one scrollX offset
 * instead of child positions. Each layout pass and each scroll step scraps all children and places
 * again only those that overlap the visible width. When scrolling settles between two pages, it
 * smooth-scrolls to the nearer one. selectPage reports page changes to the listener. The
 * RecyclerView kept from onAttachedToWindow drives smooth scrolling, which does nothing until it
 * is set.
 */
package im.whale.isd.common.widget.pagergridlayoutmanager;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal pager of grids: each page shows rows x columns items, filled row by row, and pages
 * lie side by side. A drag snaps to the nearest page; the listener hears the page count and the
 * selected page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = "PagerGridLayoutManager";
    /**
     * Static, so setDebug switches page logging for every instance at once.
     */
    private static boolean debug = false;

    private final int rows;
    private final int columns;
    private int scrollX = 0;
    private int pageCount = 0;
    /**
     * Stays -1 until the first layout with items selects a page, so the first report is (-1,
     * page).
     */
    private int currentPage = -1;
    /**
     * Smooth-scroll speed in milliseconds per inch of travel.
     */
    private float millisecondPreInch = 60f;
    private int maxScrollOnFlingDuration = 500;
    private PagerChangedListener pagerChangedListener;
    private RecyclerView recyclerView;

    public interface PagerChangedListener {
        void onPagerCountChanged(int count);

        void onPagerIndexSelected(int preIndex, int targetPageIndex);
    }

    /**
     * @param orientation only horizontal paging (0) is laid out
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Rows and columns below 1 become 1, so pageSize is at least 1 and the page arithmetic
        // never divides by zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public void setPagerChangedListener(PagerChangedListener listener) {
        this.pagerChangedListener = listener;
    }

    public void setMillisecondPreInch(float millisecondPreInch) {
        this.millisecondPreInch = millisecondPreInch;
    }

    public void setMaxScrollOnFlingDuration(int duration) {
        this.maxScrollOnFlingDuration = duration;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageSize() {
        return rows * columns;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        // Ceiling division: 10 items on 2x3 pages gives (10 + 5) / 6 = 2 pages, and no items give
        // 0.
        int pages = (count + pageSize() - 1) / pageSize();
        if (pages != pageCount) {
            pageCount = pages;
            if (pagerChangedListener != null) pagerChangedListener.onPagerCountChanged(pageCount);
        }
        // Clamped because the item count or width may have shrunk since the last scroll, for
        // example after the last page's items are removed.
        scrollX = Math.max(0, Math.min(scrollX, maxScroll()));
        fill(recycler, state);
        // Rounds to the nearest page: scrollX 500 with a 400 px page gives page 1.
        selectPage(pageWidth() > 0 ? Math.round(scrollX / (float) pageWidth()) : 0);
    }

    private int maxScroll() {
        // The left edge of the last page; zero when there are zero pages or one.
        return Math.max(0, (pageCount - 1) * pageWidth());
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass starts with no attached children, so views for cells that are now off screen
        // are not added back.
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        if (width <= 0) return;
        // Integer division: a 1000 px page with 3 columns gives 333 px cells, and the spare pixel
        // stays empty at the right.
        int itemWidth = width / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < state.getItemCount(); i++) {
            int page = i / pageSize();
            int index = i % pageSize();
            // Item 7 on 2x3 pages is on page 1 at index 1, which is column 1, row 0, so left =
            // paddingLeft + width + itemWidth - scrollX.
            int left = getPaddingLeft() + page * width + (index % columns) * itemWidth - scrollX;
            int top = getPaddingTop() + (index / columns) * itemHeight;
            // Cells lying wholly past the left or right edge are skipped, so the only views built
            // are for visible cells.
            if (left + itemWidth <= 0 || left >= getWidth()) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // With the cell size in the layout params, measureChildWithMargins measures the child
            // exactly to its cell.
            lp.width = itemWidth;
            lp.height = itemHeight;
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The offset is clamped to 0..maxScroll. At either end the returned consumed value is
        // smaller than dx.
        int target = Math.max(0, Math.min(scrollX + dx, maxScroll()));
        int consumed = target - scrollX;
        scrollX = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // When scrolling stops between pages, this smooth-scrolls to the nearer page. That
        // scroll's own settle then lands on an exact multiple and selects the page.
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageWidth() > 0) {
            int page = Math.round(scrollX / (float) pageWidth());
            if (page * pageWidth() != scrollX) {
                smoothScrollToPage(page);
            } else {
                selectPage(page);
            }
        }
    }

    private void selectPage(int page) {
        if (page == currentPage || pageCount == 0) return;
        int pre = currentPage;
        currentPage = page;
        if (debug) Log.d(TAG, "page " + pre + " -> " + page);
        if (pagerChangedListener != null) pagerChangedListener.onPagerIndexSelected(pre, page);
    }

    public void smoothScrollToPrePager() {
        // On page 0 this targets page 0 again, which only selects it without scrolling.
        smoothScrollToPage(Math.max(0, currentPage - 1));
    }

    public void smoothScrollToNextPager() {
        // With no pages this gives -1, so smoothScrollToPage returns at once.
        smoothScrollToPage(Math.min(pageCount - 1, currentPage + 1));
    }

    private void smoothScrollToPage(int page) {
        if (recyclerView == null || page < 0) return;
        int dx = page * pageWidth() - scrollX;
        if (dx == 0) {
            selectPage(page);
            return;
        }
        // The duration comes from the distance: 800 px at 400 dpi is 2 inches, and 2 times 60 ms
        // gives 120 ms. It is kept between 1 ms and four times maxScrollOnFlingDuration, 2000 ms
        // with the defaults.
        float inches = Math.abs(dx) / (float) recyclerView.getResources().getDisplayMetrics().densityDpi;
        int duration = Math.min(maxScrollOnFlingDuration * 4, Math.max(1, (int) (inches * millisecondPreInch)));
        recyclerView.smoothScrollBy(dx, 0, null, duration);
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the item's page, and the layout pass that follows clamps the
        // offset and selects the page. Before the view has a width, this ends up on page 0.
        scrollX = (position / pageSize()) * pageWidth();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Scrolls to the page holding the position: position 13 at 6 per page goes to page 2.
        smoothScrollToPage(position / pageSize());
    }
}
