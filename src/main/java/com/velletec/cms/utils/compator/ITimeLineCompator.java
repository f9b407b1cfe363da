/*
 * Orders timeline items newest first: the item with the larger getTime() gets -1, so later items
 * come before earlier ones.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.bean.ITimeLine;

import java.util.Comparator;

public class ITimeLineCompator implements Comparator<ITimeLine> {
    @Override
    public int compare(ITimeLine o1, ITimeLine o2) {
        long temp = o1.getTime() - o2.getTime();
        if (temp > 0) {
            return -1;
        } else if (temp < 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
