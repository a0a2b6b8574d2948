package com.syrotor.baodeng.widget.danmu;

/**
 * A bullet comment on a timeline: its kind and the moment (in the timeline's units) it comes on.
 */
public class DanmuModel {

    private int type;
    private long showTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
