package com.elsaria.chanmxw.ui;

import cmxwwxH.cmxw3zs.cmxwK9h.cmxwlHrc;
import cmxwwxH.cmxw3zs.cmxwvDp.cmxweD5m;

import com.elsaria.chanmxw.adapter.CmxwHomeRankingAdapter;

/**
 * Lazy factory for the home ranking adapter. Its invoke takes zero arguments, and the lazy holder
 * calls it at most once per fragment.
 */
final class RankingAdapterFactory extends cmxwlHrc<CmxwHomeRankingAdapter>
        implements cmxweD5m<CmxwHomeRankingAdapter> {
    public static final RankingAdapterFactory INSTANCE = new RankingAdapterFactory();

    RankingAdapterFactory() {
        super(0);
    }

    @Override
    public final CmxwHomeRankingAdapter invoke() {
        return new CmxwHomeRankingAdapter();
    }
}
