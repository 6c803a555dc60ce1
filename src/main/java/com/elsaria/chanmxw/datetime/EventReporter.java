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
        // Mask 4 marks the map argument as omitted, so the report is sent with no parameters.
        sendEvent$default(this, "cmxw", "zz", null, 4, null);
    }

    public final void reportEventTwo() {
        sendEvent$default(this, "sc", "tj", null, 4, null);
    }

    public static final void reportEventThree() {
        sendEvent$default(INSTANCE, "cmxw", "tj", null, 4, null);
    }

    public final void reportEventFour() {
        sendEvent$default(this, "cmxw", "sc", null, 4, null);
    }

    public final void reportEventFive() {
        sendEvent$default(this, "cmxw", "bak", null, 4, null);
    }

    public final void reportEventWithParamA(int i) {
        // Sends a one-entry map keyed "p1" holding the number as text, e.g. 3 becomes "3".
        sendEvent("sc", "fl", MapsKt.mapOf(TuplesKt.to("p1", String.valueOf(i))));
    }

    public final void reportEventSix() {
        sendEvent$default(this, "cmxw", "mn", null, 4, null);
    }

    public final void reportEventSeven() {
        sendEvent$default(this,"cmxw","bc",null,4,null);
    }

    public static final void reportEventEight() {
        sendEvent$default(INSTANCE,"sc","ss",null,4,null);
    }

    public final void reportEventNine() {
        sendEvent$default(this,"cmxw","sc",null,4,null);
    }

    public final void reportEventTen() {
        sendEvent$default(this,"cmxw","fl",null,4,null);
    }

    public final void reportEventEleven() {
        sendEvent$default(this,"cmxw","rq",null,4,null);
    }

    public final void reportEventTwelve() {
        // Sends the same event pair as reportEventFive and reportEventFifteen, so the three cannot
        // be told apart in reports.
        sendEvent$default(this,"cmxw","bak",null,4,null);
    }

    public static final void reportEventWithParamB(int i) {
        INSTANCE.sendEvent("wd", "fl", MapsKt.mapOf(TuplesKt.to("p1", String.valueOf(i))));
    }

    public final void reportEventThirteen() {
        sendEvent$default(this,"cmxw","st",null,4,null);
    }

    public final void reportEventFourteen() {
        sendEvent$default(this,"cmxw","dk",null,4,null);
    }

    public static final void reportEventFifteen() {
        sendEvent$default(INSTANCE,"cmxw","bak",null,4,null);
    }

    public final void reportEventSixteen() {
        sendEvent$default(this, "wd", "ac", null, 4, null);
    }

    public static void sendEvent$default(EventReporter eventReporter, String en, String subEn, Map map, int mask, Object marker) {
        // Only bit 4 is checked; any passed map is discarded when it is set.
        if ((mask & 4) != 0) {
            map = null;
        }
        eventReporter.sendEvent(en, subEn, map);
    }

    public final void sendEvent(String en, String subEn, Map<String, String> map) {
        // The map may be null here when no parameters were given.
        CMBaseCommonReport.INSTANCE.reportCommon(en, subEn, map);
    }
}
