/*
 * Stand-in for org.jaaksi.pickerview.adapter.WheelAdapter (pickerview is not served here): the
 * items a picker wheel shows.
 */
package org.jaaksi.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemCount();

    T getItem(int index);
}
