/*
 * Stand-in for org.jaaksi.pickerview.adapter.ArrayWheelAdapter (pickerview is not served here):
 * a wheel over the items of a list, in list order.
 */
package org.jaaksi.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<? extends T> items;

    public ArrayWheelAdapter(List<? extends T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
