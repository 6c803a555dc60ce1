package com.android.utils;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Asks for the sign-in screen: posts the value on the event bus under {@link #KEY}.
 */
public final class JumpLoginEvent {
    public static final String KEY = "JumpLoginEvent";

    private JumpLoginEvent() {
    }

    public static void postValue(int value) {
        // Observers of KEY must subscribe with the Integer type to receive this value.
        LiveEventBus.get(KEY, Integer.class).post(value);
    }
}
