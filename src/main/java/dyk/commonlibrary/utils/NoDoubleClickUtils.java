/*
 * Reports whether a tap comes within 500 ms of the previous one, using one timestamp shared by the
 * whole process.
 */
package dyk.commonlibrary.utils;

/**
 * 按钮不能被连续点击的辅助类
 */

public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 500;
    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        }else {
            isClick2 = true;
        }
        // This is updated even on a double, so steady rapid taps keep returning true.
        lastClickTime = currentTime;
        return isClick2;
    }
}
