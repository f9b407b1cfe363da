package com.velletec.cms.bean.Event;

/**
 * A home count changed: type -1 new clue, -2 funnel, 2 maintenance/clues, 3 passenger flow, with
 * the new count.
 */
public class TodayCountChangedEvent {
    private int type;
    private int count;

    public TodayCountChangedEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
