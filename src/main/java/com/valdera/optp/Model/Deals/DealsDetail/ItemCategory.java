/*
 * Carries one item of a deal's detail: the same catalogue properties used for combo entries (IDs,
 * names, prices as Strings, MinQty and MaxQty, flag strings) plus the user's selection state. That
 * state is a checked mark, two quantity counters and a list of add-ons. Each method only reads or
 * assigns a single field, so no call order is required and no limits are enforced between fields.
 */
package com.valdera.optp.Model.Deals.DealsDetail;

import com.valdera.optp.Model.ItemAdOn;

import java.util.ArrayList;
import java.util.List;

public class ItemCategory {

    /**
     * Unlike the combo detail entry there is no list of selected positions here; selection is
     * tracked only through this flag and the quantity counters.
     */
    boolean checked;
    /**
     * No initializer, so it reads 0 until setTotalQuantitySelectedByUser is called; nothing here
     * keeps it in step with quantitySelectedByUser.
     */
    int totalQuantitySelectedByUser;
    /**
     * Begins as an empty, mutable ArrayList, so callers can add add-ons directly to the list
     * returned by getItemAdOnList without calling the setter first.
     */
    List<ItemAdOn> itemAdOnList = new ArrayList<>();
    int quantitySelectedByUser = 0;
    private int ComboAmount;
    private String ItemCode;
    private String ItemId;
    private int MinQty;
    private String GroupName;
    private String IsComboItem;
    /**
     * ComboQty and the two price fields are Strings, so summing or comparing them needs parsing by
     * the caller, while ComboAmount, MinQty and MaxQty are ints.
     */
    private String ComboQty;
    private String ComboItemPrice;
    private String ComboImagePath;
    private int MaxQty;
    private String GroupId;
    private String Priority;
    private String ComboName;
    private String ItemName;
    private String ComboId;
    private String ItemPrice;
    private String IsDeal;
    private String IsMainMenu;

    public List<ItemAdOn> getItemAdOnList() {
        return itemAdOnList;
    }

    /**
     * Replaces the stored reference with the given list, not a copy; passing null makes
     * getItemAdOnList return null afterwards.
     */
    public void setItemAdOnList(List<ItemAdOn> itemAdOnList) {
        this.itemAdOnList = itemAdOnList;
    }

    public int getTotalQuantitySelectedByUser() {
        return totalQuantitySelectedByUser;
    }

    public void setTotalQuantitySelectedByUser(int totalQuantitySelectedByUser) {
        this.totalQuantitySelectedByUser = totalQuantitySelectedByUser;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getQuantitySelectedByUser() {
        return quantitySelectedByUser;
    }

    /**
     * Stores whatever value is passed; a decrement below zero is not prevented here.
     */
    public void setQuantitySelectedByUser(int quantitySelectedByUser) {
        this.quantitySelectedByUser = quantitySelectedByUser;
    }

    public int getComboAmount() {
        return ComboAmount;
    }

    public void setComboAmount(int ComboAmount) {
        this.ComboAmount = ComboAmount;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String ItemId) {
        this.ItemId = ItemId;
    }

    public int getMinQty() {
        return MinQty;
    }

    /**
     * No check keeps MinQty at or below MaxQty; setting MinQty 4 while MaxQty is 2 is stored
     * unchanged.
     */
    public void setMinQty(int MinQty) {
        this.MinQty = MinQty;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getIsComboItem() {
        return IsComboItem;
    }

    public void setIsComboItem(String IsComboItem) {
        this.IsComboItem = IsComboItem;
    }

    public String getComboQty() {
        return ComboQty;
    }

    public void setComboQty(String ComboQty) {
        this.ComboQty = ComboQty;
    }

    public String getComboItemPrice() {
        return ComboItemPrice;
    }

    public void setComboItemPrice(String ComboItemPrice) {
        this.ComboItemPrice = ComboItemPrice;
    }

    public String getComboImagePath() {
        return ComboImagePath;
    }

    public void setComboImagePath(String ComboImagePath) {
        this.ComboImagePath = ComboImagePath;
    }

    public int getMaxQty() {
        return MaxQty;
    }

    public void setMaxQty(int MaxQty) {
        this.MaxQty = MaxQty;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String Priority) {
        this.Priority = Priority;
    }

    public String getComboName() {
        return ComboName;
    }

    public void setComboName(String ComboName) {
        this.ComboName = ComboName;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public String getComboId() {
        return ComboId;
    }

    public void setComboId(String ComboId) {
        this.ComboId = ComboId;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String ItemPrice) {
        this.ItemPrice = ItemPrice;
    }

    public String getIsDeal() {
        return IsDeal;
    }

    public void setIsDeal(String IsDeal) {
        this.IsDeal = IsDeal;
    }

    public String getIsMainMenu() {
        return IsMainMenu;
    }

    public void setIsMainMenu(String IsMainMenu) {
        this.IsMainMenu = IsMainMenu;
    }

    /**
     * Lists the eighteen private properties in declaration order and omits checked, itemAdOnList
     * and both quantity counters, so two objects with different selections can print identically.
     */
    @Override
    public String toString() {
        return "ClassPojo [ComboAmount = " + ComboAmount + ", ItemCode = " + ItemCode + ", ItemId = " + ItemId + ", MinQty = " + MinQty + ", GroupName = " + GroupName + ", IsComboItem = " + IsComboItem + ", ComboQty = " + ComboQty + ", ComboItemPrice = " + ComboItemPrice + ", ComboImagePath = " + ComboImagePath + ", MaxQty = " + MaxQty + ", GroupId = " + GroupId + ", Priority = " + Priority + ", ComboName = " + ComboName + ", ItemName = " + ItemName + ", ComboId = " + ComboId + ", ItemPrice = " + ItemPrice + ", IsDeal = " + IsDeal + ", IsMainMenu = " + IsMainMenu + "]";
    }
}
