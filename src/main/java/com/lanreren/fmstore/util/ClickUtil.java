package com.lanreren.fmstore.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards against repeated taps and repeated handling: isClick(delay) is true only when the last
 * call with the same delay that returned true is at least that long ago. Each delay keeps its
 * own time, so button taps (isClick()) don't hold back LoginInterceptor's isClick(2000).
 */
public class ClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static final Map<Integer, Long> lastTimes = new HashMap<>();

    public static boolean isClick() {
        return isClick(MIN_DELAY_TIME);
    }

    public static synchronized boolean isClick(int delayMillis) {
        long now = System.currentTimeMillis();
        Long last = lastTimes.get(delayMillis);
        if (last == null || now - last >= delayMillis) {
            lastTimes.put(delayMillis, now);
            return true;
        }
        return false;
    }
}
