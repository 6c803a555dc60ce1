package com.app.module.resources;

import com.elsaria.chanmxw.R;

/**
 * Layouts of the personal-information list and detail screens, under the names the fragments use.
 */
public final class LayoutIds {
    /**
     * Fragments reach these layouts only through these names; renaming a layout file must be
     * mirrored here.
     */
    public static final int collectionLayout = R.layout.cm_collection_layout;
    public static final int collectionItemLayout = R.layout.cm_collection_item_layout;
    public static final int detailLayout = R.layout.cm_detail_layout;
    public static final int detailItemLayout = R.layout.cm_detail_item_layout;
}
