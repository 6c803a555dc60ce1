/*
 * The shared INSTANCE backs the fragment's lazy meal adapter, and each invoke builds a new
 * CmxwHomeMealAdapter while the lazy wrapper calls it once.
 */
package com.elsaria.chanmxw.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.elsaria.chanmxw.adapter.CmxwHomeMealAdapter;

final class MealAdapterFactory extends Lambda<CmxwHomeMealAdapter> implements Function0<CmxwHomeMealAdapter> {
    public static final MealAdapterFactory INSTANCE = new MealAdapterFactory();

    MealAdapterFactory() {
        super(0);
    }

    @Override
    public final CmxwHomeMealAdapter invoke() {
        return new CmxwHomeMealAdapter();
    }
}
