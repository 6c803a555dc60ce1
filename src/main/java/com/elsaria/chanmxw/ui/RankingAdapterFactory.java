/*
 * The shared INSTANCE backs the fragment's lazy ranking adapter, and each invoke returns a new
 * CmxwHomeRankingAdapter, so the fragment keeps whichever one the lazy wrapper builds first.
 */
package com.elsaria.chanmxw.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.elsaria.chanmxw.adapter.CmxwHomeRankingAdapter;

final class RankingAdapterFactory extends Lambda<CmxwHomeRankingAdapter>
        implements Function0<CmxwHomeRankingAdapter> {
    public static final RankingAdapterFactory INSTANCE = new RankingAdapterFactory();

    RankingAdapterFactory() {
        super(0);
    }

    @Override
    public final CmxwHomeRankingAdapter invoke() {
        return new CmxwHomeRankingAdapter();
    }
}
