package com.app.module.resources;

import com.elsaria.chanmxw.R;

/**
 * View ids of the personal-information list and detail screens, under the names the fragments use.
 */
public final class ViewIds {
    /**
     * Each id must exist in the layouts of LayoutIds; a missing one gives a null view at lookup.
     */
    public static final int informationListView = R.id.informationListView;
    public static final int backButton = R.id.backButton;
    public static final int titleView = R.id.titleView;
    public static final int detailListView = R.id.detailListView;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int noDataView = R.id.noDataView;
    public static final int contentView = R.id.contentView;
}
