/*
 * Carries add-data results as Boolean events on the LiveEventBus channel keyed "addDataSuccess".
 * postAddDataSuccess publishes a value, and observeAddDataSuccess hands each value to a callback
 * bound to the given lifecycle owner.
 */
package com.elsaria.chanmxw.datetime;

import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class AddDataEventBus {
    public static final AddDataEventBus INSTANCE = new AddDataEventBus();

    private AddDataEventBus() {
    }

    private static final void notifyObserver(Function1 observer, Boolean value) {
        observer.invoke(value);
    }

    public static final void observeAddDataSuccess(LifecycleOwner lifecycleOwner, final Function1<? super Boolean, Unit> observer) {
        // Both methods must use the same key string, or posts never reach observers.
        LiveEventBus.get("addDataSuccess", Boolean.TYPE).observe(lifecycleOwner, value -> notifyObserver(observer, value));
    }

    public final void postAddDataSuccess(boolean success) {
        LiveEventBus.get("addDataSuccess").post(success);
    }
}
