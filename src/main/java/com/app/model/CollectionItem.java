package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the personal-information list: its rows, the text shown when it has none, and
 * whether it can be opened only when signed in.
 */
public class CollectionItem implements Serializable {
    /**
     * ArrayList, not List, keeps the entry Serializable, so it can be passed as a route argument.
     */
    private final String title;
    private final boolean needsLogin;
    private final ArrayList<DetailItem> detailList;
    private final String noDataStr;

    public CollectionItem(String title, boolean needsLogin, ArrayList<DetailItem> detailList, String noDataStr) {
        this.title = title;
        this.needsLogin = needsLogin;
        // The list is stored as given; an empty list means noDataStr is shown in place of rows.
        this.detailList = detailList;
        this.noDataStr = noDataStr;
    }

    public String getTitle() {
        return title;
    }

    public boolean needsLogin() {
        return needsLogin;
    }

    public ArrayList<DetailItem> getDetailList() {
        return detailList;
    }

    public String getNoDataStr() {
        return noDataStr;
    }
}
