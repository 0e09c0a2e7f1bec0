/*
 * Binds ItemCategoryModel to this package's ItemCategory rows for Gson.
 */
package com.valdera.optp.Model.Deals;

import com.valdera.optp.Model.ItemCategoryModel;

public class DealsModel extends ItemCategoryModel<ItemCategory> {
}
