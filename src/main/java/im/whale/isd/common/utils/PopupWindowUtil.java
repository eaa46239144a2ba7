/*
 * Computes the screen position of a popup so that its right edge meets the screen's right edge.
 * The popup sits below an anchor view, or above it when there is too little room below.
 */
package im.whale.isd.common.utils;

import android.view.View;

import com.tellalor.base.utils.ScreenUtils;

/**
 * Description : 计算PopupWindow弹出位置的工具类
 */
public class PopupWindowUtil {

    public static  int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // 测量contentView的宽高
        contentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so this is the content's own wanted height, not
        // a height fitted to the screen.
        final int contentSpec = contentView.getMeasuredHeight();

        // x方向：右对齐屏幕
        windowPos[0] = screenWidth - contentView.getMeasuredWidth();

        // y方向移动计算
        // 锚点View下方的额距离是否够，不够先放在锚点View的上面
        if ((screenHeight - anchorLoc[1] - anchorHeight) < contentSpec) {
            // Example: screen height 2000, anchor top 1700, anchor height 100, content height 300.
            // That leaves 200 below, which is too little, so y = 1700 - 300 = 1400.
            windowPos[1] = anchorLoc[1] - contentSpec;
        } else {
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }

        return windowPos;
    }
}
