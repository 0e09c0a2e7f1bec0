/*
 * Binds ItemCategoryModel to this package's ItemCategory rows for Gson.
 */
package com.valdera.optp.Model.Combos;

import com.valdera.optp.Model.ItemCategoryModel;

public class CombosModel extends ItemCategoryModel<ItemCategory> {
}
