package com.dornevo.vivistar.view.widget;

public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 点击滚轮中Item的监听事件
     * @param wheel the wheel view
     *              当前view
     * @param itemIndex the index of clicked item
     *                  当前位置
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
