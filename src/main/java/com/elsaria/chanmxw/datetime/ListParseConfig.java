package com.elsaria.chanmxw.datetime;

import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The shape of a food asset file for Gson: a JSON array of CmxwFoodPictureInfo.
 */
final class ListParseConfig extends TypeToken<List<CmxwFoodPictureInfo>> {
}
