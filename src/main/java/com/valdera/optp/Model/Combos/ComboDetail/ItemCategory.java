/*
 * Holds one selectable entry of a combo's detail. It combines fixed catalogue values (identifiers,
 * names, prices, quantity limits, flags) with mutable selection state: the checked mark, chosen
 * quantities, selected positions and an add-on list. Every member is a plain getter or setter with
 * no validation or derived logic. Any rule tying the selection to MinQty or MaxQty has to be kept
 * by the code that calls these setters.
 */
package com.valdera.optp.Model.Combos.ComboDetail;

import com.valdera.optp.Model.ItemAdOn;

import java.util.ArrayList;
import java.util.List;

public class ItemCategory {

    /**
     * Has no initializer, so getListSelectedPosition returns null until setListSelectedPosition is
     * called; callers that iterate it must set or null-check it first.
     */
    List<Integer> listSelectedPosition;
    /**
     * Package-private like the other selection fields, so classes in this package can read or
     * write it without the accessors; it defaults to false.
     */
    boolean checked;
    /**
     * Stored as an int, whereas the prices and ComboQty below are Strings that must be parsed by
     * whoever does arithmetic with them.
     */
    private int ComboAmount;
    private String ItemCode;
    private String ItemId;
    private int MinQty;
    private String GroupName;
    /**
     * Flag-like values are kept as Strings as given; nothing here converts them to booleans, so
     * any test on them depends on the text the caller compares against.
     */
    private String IsComboItem;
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
    /**
     * Starts as an empty ArrayList, so getItemAdOnList returns a usable list on a fresh object; it
     * stays non-null unless setItemAdOnList is passed null.
     */
    List<ItemAdOn> itemAdOnList = new ArrayList<>();
    /**
     * Both quantity counters start at 0, this one explicitly and the total through Java's default
     * for int fields.
     */
    int quantitySelectedByUser = 0;
    int totalQuantitySelectedByUser;

    public List<ItemAdOn> getItemAdOnList() {
        return itemAdOnList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes made through
     * either reference are seen by both.
     */
    public void setItemAdOnList(List<ItemAdOn> itemAdOnList) {
        this.itemAdOnList = itemAdOnList;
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
     * Accepts any int, including negatives or values outside MinQty..MaxQty; for example, with
     * MinQty 1 and MaxQty 3, storing 5 still succeeds.
     */
    public void setQuantitySelectedByUser(int quantitySelectedByUser) {
        this.quantitySelectedByUser = quantitySelectedByUser;
    }

    public int getTotalQuantitySelectedByUser() {
        return totalQuantitySelectedByUser;
    }

    public void setTotalQuantitySelectedByUser(int totalQuantitySelectedByUser) {
        this.totalQuantitySelectedByUser = totalQuantitySelectedByUser;
    }

    public List<Integer> getListSelectedPosition() {
        return listSelectedPosition;
    }

    public void setListSelectedPosition(List<Integer> listSelectedPosition) {
        this.listSelectedPosition = listSelectedPosition;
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
     * Prints only the eighteen private properties; checked, the quantity counters,
     * listSelectedPosition and itemAdOnList are left out, so selection state does not appear in
     * logs built from this string.
     */
    @Override
    public String toString() {
        return "ClassPojo [ComboAmount = " + ComboAmount + ", ItemCode = " + ItemCode + ", ItemId = " + ItemId + ", MinQty = " + MinQty + ", GroupName = " + GroupName + ", IsComboItem = " + IsComboItem + ", ComboQty = " + ComboQty + ", ComboItemPrice = " + ComboItemPrice + ", ComboImagePath = " + ComboImagePath + ", MaxQty = " + MaxQty + ", GroupId = " + GroupId + ", Priority = " + Priority + ", ComboName = " + ComboName + ", ItemName = " + ItemName + ", ComboId = " + ComboId + ", ItemPrice = " + ItemPrice + ", IsDeal = " + IsDeal + ", IsMainMenu = " + IsMainMenu + "]";
    }
}
