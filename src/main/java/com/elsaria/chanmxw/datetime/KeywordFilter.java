package com.elsaria.chanmxw.datetime;

import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Search filter of FoodRepository.searchPictures: a picture matches when its name contains the
 * keyword.
 */
final class KeywordFilter extends Lambda<Boolean> implements Function1<CmxwFoodPictureInfo, Boolean> {
    final String keyword;

    KeywordFilter(String keyword) {
        // Arity 1, matching Function1.
        super(1);
        this.keyword = keyword;
    }

    @Override
    public final Boolean invoke(CmxwFoodPictureInfo info) {
        // Case-sensitive substring test. A null keyword makes contains throw.
        return info.getName().contains(keyword);
    }
}
