package com.elsaria.chanmxw.ui;

import cmxwwxH.cmxw3zs.cmxwK9h.cmxwlHrc;
import cmxwwxH.cmxw3zs.cmxwvDp.cmxweD5m;

import com.elsaria.chanmxw.adapter.CmxwHomeMealAdapter;

/**
 * Lazy factory for the home meal adapter. Its invoke takes zero arguments and builds a new adapter
 * each time it is called.
 */
final class MealAdapterFactory extends cmxwlHrc<CmxwHomeMealAdapter> implements cmxweD5m<CmxwHomeMealAdapter> {
    public static final MealAdapterFactory INSTANCE = new MealAdapterFactory();

    MealAdapterFactory() {
        super(0);
    }

    @Override
    public final CmxwHomeMealAdapter invoke() {
        return new CmxwHomeMealAdapter();
    }
}
