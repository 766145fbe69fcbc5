package com.dornevo.vivistar.view.widget;

public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * 滚轮改变监听事件
     * @param wheel the wheel view whose state has changed
     *              当前的view
     * @param oldValue the old value of current item
     *                 原先的item
     * @param newValue the new value of current item
     *                 变更后的item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
