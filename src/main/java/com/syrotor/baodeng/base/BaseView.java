package com.syrotor.baodeng.base;

/**
 * Common view of every screen. Presenters report 1 for a network error and 2 for an empty or
 * unreadable answer.
 */
public interface BaseView {
    void getError(int code);
}
