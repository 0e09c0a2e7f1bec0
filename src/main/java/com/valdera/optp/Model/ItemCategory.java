/*
 * Holds one item category as parsed from JSON: its id, its name, and a file name and media path
 * for both app and web. Each field is tied to its JSON key by @SerializedName, so a field can be
 * renamed freely, but changing an annotation string stops that key from being read. It shares its
 * simple name with Combos.ItemCategory, so an import must name the right package.
 */
package com.valdera.optp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemCategory {
    /**
     * A boxed Integer, so it stays null when the key is absent.
     */
    @SerializedName("ItemCategoryId")
    @Expose
    private Integer itemCategoryId;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    /**
     * The key "APP_FileName" maps to the camelCase field aPPFileName.
     */
    @SerializedName("APP_FileName")
    @Expose
    private String aPPFileName;
    @SerializedName("APP_MediaPath")
    @Expose
    private String aPPMediaPath;
    @SerializedName("Web_FileName")
    @Expose
    private String webFileName;
    @SerializedName("Web_MediaPath")
    @Expose
    private String webMediaPath;

    public Integer getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(Integer itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAPPFileName() {
        return aPPFileName;
    }

    public void setAPPFileName(String aPPFileName) {
        this.aPPFileName = aPPFileName;
    }

    public String getAPPMediaPath() {
        return aPPMediaPath;
    }

    public void setAPPMediaPath(String aPPMediaPath) {
        this.aPPMediaPath = aPPMediaPath;
    }

    public String getWebFileName() {
        return webFileName;
    }

    public void setWebFileName(String webFileName) {
        this.webFileName = webFileName;
    }

    public String getWebMediaPath() {
        return webMediaPath;
    }

    public void setWebMediaPath(String webMediaPath) {
        this.webMediaPath = webMediaPath;
    }

}
