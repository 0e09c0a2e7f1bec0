/*
 * Describes a deal summary: its amount, name and identifier, plus separate file-name and
 * media-path pairs for web and app use. It is a plain value holder whose accessors only read or
 * assign one field, with no defaults beyond Java's null and 0.
 */
package com.valdera.optp.Model.Deals;

public class ItemCategory {
    private int ComboAmount;

    private String ComboName;

    private String ComboId;

    /**
     * Each platform has its own path and file-name pair; nothing here joins them into one
     * location, so callers combine them.
     */
    private String Web_FileName;

    private String Web_MediaPath;

    private String APP_MediaPath;

    private String APP_FileName;

    public int getComboAmount() {
        return ComboAmount;
    }

    public void setComboAmount(int ComboAmount) {
        this.ComboAmount = ComboAmount;
    }

    public String getComboName() {
        return ComboName;
    }

    public void setComboName(String ComboName) {
        this.ComboName = ComboName;
    }

    public String getComboId() {
        return ComboId;
    }

    public void setComboId(String ComboId) {
        this.ComboId = ComboId;
    }

    public String getWeb_FileName() {
        return Web_FileName;
    }

    public void setWeb_FileName(String Web_FileName) {
        this.Web_FileName = Web_FileName;
    }

    public String getWeb_MediaPath() {
        return Web_MediaPath;
    }

    public void setWeb_MediaPath(String Web_MediaPath) {
        this.Web_MediaPath = Web_MediaPath;
    }

    public String getAPP_MediaPath() {
        return APP_MediaPath;
    }

    public void setAPP_MediaPath(String APP_MediaPath) {
        this.APP_MediaPath = APP_MediaPath;
    }

    public String getAPP_FileName() {
        return APP_FileName;
    }

    public void setAPP_FileName(String APP_FileName) {
        this.APP_FileName = APP_FileName;
    }

    /**
     * Includes all seven fields, in declaration order.
     */
    @Override
    public String toString() {
        return "ClassPojo [ComboAmount = " + ComboAmount + ", ComboName = " + ComboName + ", ComboId = " + ComboId + ", Web_FileName = " + Web_FileName + ", Web_MediaPath = " + Web_MediaPath + ", APP_MediaPath = " + APP_MediaPath + ", APP_FileName = " + APP_FileName + "]";
    }
}
