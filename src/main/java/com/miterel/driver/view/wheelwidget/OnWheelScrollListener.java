package com.miterel.driver.view.wheelwidget;

/**
 * Wheel scrolled listener interface.
 * <p>
 * 这是一个在滚轮组件中使用的监听器， 定义监听滚轮的开始、结束滚动。
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
