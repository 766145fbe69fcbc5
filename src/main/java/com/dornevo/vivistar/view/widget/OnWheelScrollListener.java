package com.dornevo.vivistar.view.widget;

public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 进行滚动
     *
     * @param wheel the wheel view whose state has changed.
     *              当前view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束
     *
     * @param wheel the wheel view whose state has changed.
     *              当前view
     */
    void onScrollingFinished(WheelView wheel);
}
