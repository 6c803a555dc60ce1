/*
 * Holds only a shared INSTANCE, with no state or behavior.
 */
package com.elsaria.chanmxw.datetime;

public final class Placeholder {
    public static final Placeholder INSTANCE = new Placeholder();

    private Placeholder() {
    }
}
