/*
 * Sends usage-statistics events through CMBaseCommonReport. Each report method passes a fixed
 * event name and sub-name to sendEvent, with a null map except for the two methods that take an
 * index. Static methods route through INSTANCE, so both kinds end in the same sendEvent.
 */
package com.elsaria.chanmxw.datetime;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import com.mm.pp.vv.ui.utils.CMBaseCommonReport;

import java.util.Map;

/**
 * 统计上报
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }



    public final void reportRankingDishClick() {
        sendEvent("cmxw", "zz", null);
    }

    public final void reportMealShortcutClick() {
        sendEvent("sc", "tj", null);
    }

    public static final void reportAddMealClick() {
        INSTANCE.sendEvent("cmxw", "tj", null);
    }

    public final void reportCollectClick() {
        sendEvent("cmxw", "sc", null);
    }

    public final void reportRankingBack() {
        sendEvent("cmxw", "bak", null);
    }

    public final void reportHomeRankingClick(int i) {
        // The index goes out as text under key p1, so reportHomeRankingClick(3) sends {p1="3"}.
        sendEvent("sc", "fl", MapsKt.mapOf(TuplesKt.to("p1", String.valueOf(i))));
    }

    public final void reportRecommendActionClick() {
        sendEvent("cmxw", "mn", null);
    }

    public final void reportMealSave() {
        sendEvent("cmxw", "bc", null);
    }

    public static final void reportSearchClick() {
        INSTANCE.sendEvent("sc", "ss", null);
    }

    /**
     * Same pair as reportCollectClick, so these two events share one entry in reports.
     */
    public final void reportMealDelete() {
        sendEvent("cmxw", "sc", null);
    }

    public final void reportCategoryClick() {
        sendEvent("cmxw", "fl", null);
    }

    public final void reportEventEleven() {
        sendEvent("cmxw", "rq", null);
    }

    public final void reportCookbookBack() {
        // Sends the same event pair as reportRankingBack and reportMealBack, so the three cannot
        // be told apart in reports.
        sendEvent("cmxw", "bak", null);
    }

    /**
     * Same p1 encoding as reportHomeRankingClick, under a different event name.
     */
    public static final void reportMeEntryClick(int i) {
        INSTANCE.sendEvent("wd", "fl", MapsKt.mapOf(TuplesKt.to("p1", String.valueOf(i))));
    }

    public final void reportDishOpen() {
        sendEvent("cmxw", "st", null);
    }

    public final void reportClockIn() {
        sendEvent("cmxw", "dk", null);
    }

    public static final void reportMealBack() {
        INSTANCE.sendEvent("cmxw", "bak", null);
    }

    public final void reportEventSixteen() {
        sendEvent("wd", "ac", null);
    }

    /**
     * The map is optional; every caller here passes either null or a one-entry p1 map.
     */
    public final void sendEvent(String en, String subEn, Map<String, String> map) {
        CMBaseCommonReport.INSTANCE.reportCommon(en, subEn, map);
    }
}
