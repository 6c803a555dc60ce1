package com.elsaria.chanmxw.datetime;

import androidx.lifecycle.LifecycleOwner;

import cmxwK9h.cmxwwxH.cmxwXJd.cmxweD5m;

import cmxwwxH.cmxwaC5x;

import cmxwwxH.cmxw3zs.cmxwvDp.cmxwVNNs;

public final class AddDataEventBus {
    public static final AddDataEventBus INSTANCE = new AddDataEventBus();

    private AddDataEventBus() {
    }

    private static final void notifyObserver(cmxwVNNs observer, Boolean value) {
        // Bridges the bus listener to the function-style observer.
        observer.invoke(value);
    }

    public final void observeAddDataSuccess(LifecycleOwner lifecycleOwner, final cmxwVNNs<? super Boolean, cmxwaC5x> observer) {
        // The key "addDataSuccess" must match postAddDataSuccess; observation is tied to
        // lifecycleOwner.
        cmxweD5m.cmxwa8BFL("addDataSuccess", Boolean.TYPE).cmxwa8BFL(lifecycleOwner, value -> notifyObserver(observer, value));
    }

    public final void postAddDataSuccess(boolean success) {
        // Sends on the same key observed above; a different key would reach no observer.
        cmxweD5m.cmxwuaEYD("addDataSuccess").cmxwuaEYD(success);
    }
}
