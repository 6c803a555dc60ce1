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



    public final void reportEventOne() {
        sendEvent("cmxw", "zz", null);
    }

    public final void reportEventTwo() {
        sendEvent("sc", "tj", null);
    }

    public static final void reportEventThree() {
        INSTANCE.sendEvent("cmxw", "tj", null);
    }

    public final void reportEventFour() {
        sendEvent("cmxw", "sc", null);
    }

    public final void reportEventFive() {
        sendEvent("cmxw", "bak", null);
    }

    public final void reportEventWithParamA(int i) {
        // Sends a one-entry map keyed "p1" holding the number as text, e.g. 3 becomes "3".
        sendEvent("sc", "fl", MapsKt.mapOf(TuplesKt.to("p1", String.valueOf(i))));
    }

    public final void reportEventSix() {
        sendEvent("cmxw", "mn", null);
    }

    public final void reportEventSeven() {
        sendEvent("cmxw", "bc", null);
    }

    public static final void reportEventEight() {
        INSTANCE.sendEvent("sc", "ss", null);
    }

    public final void reportEventNine() {
        sendEvent("cmxw", "sc", null);
    }

    public final void reportEventTen() {
        sendEvent("cmxw", "fl", null);
    }

    public final void reportEventEleven() {
        sendEvent("cmxw", "rq", null);
    }

    public final void reportEventTwelve() {
        // Sends the same event pair as reportEventFive and reportEventFifteen, so the three cannot
        // be told apart in reports.
        sendEvent("cmxw", "bak", null);
    }

    public static final void reportEventWithParamB(int i) {
        INSTANCE.sendEvent("wd", "fl", MapsKt.mapOf(TuplesKt.to("p1", String.valueOf(i))));
    }

    public final void reportEventThirteen() {
        sendEvent("cmxw", "st", null);
    }

    public final void reportEventFourteen() {
        sendEvent("cmxw", "dk", null);
    }

    public static final void reportEventFifteen() {
        INSTANCE.sendEvent("cmxw", "bak", null);
    }

    public final void reportEventSixteen() {
        sendEvent("wd", "ac", null);
    }

    public final void sendEvent(String en, String subEn, Map<String, String> map) {
        // The map may be null here when no parameters were given.
        CMBaseCommonReport.INSTANCE.reportCommon(en, subEn, map);
    }
}
