package com.miterel.driver.view.mylib.wheelwidget;

/**
 * Adapter interface for wheel.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a string corresponding to a specified index
     * @param index the item index
     * @return the string corresponding to the index
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     * @return the maximum length of wheel items
     */
    public int getMaximumLength();
}
