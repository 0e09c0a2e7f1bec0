/*
 * Fixes T to this package's ItemCategory, so Gson can type the rows.
 */
package com.valdera.optp.Model.Deals.DealsDetail;

import com.valdera.optp.Model.ItemCategoryModel;

public class DealsDetailModel extends ItemCategoryModel<ItemCategory> {
}
