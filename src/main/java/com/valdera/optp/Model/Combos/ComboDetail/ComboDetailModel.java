/*
 * Fixes T to this package's ItemCategory, so Gson knows the row type.
 */
package com.valdera.optp.Model.Combos.ComboDetail;

import com.valdera.optp.Model.ItemCategoryModel;

public class ComboDetailModel extends ItemCategoryModel<ItemCategory> {
}
