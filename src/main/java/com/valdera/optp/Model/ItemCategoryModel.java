package com.valdera.optp.Model;

/**
 * The answer of GetItemCategory for deals and combos: its Response and the ItemCategory rows,
 * whose type each list's model names.
 */
public class ItemCategoryModel<T> {
    private Response Response;
    private T[] ItemCategory;

    public Response getResponse() {
        return Response;
    }

    public T[] getItemCategory() {
        return ItemCategory;
    }
}
