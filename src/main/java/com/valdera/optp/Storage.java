/*
 * Static fields hold state shared across screens for the life of the process: the cart's order
 * lines, a price text, deal arrays and a timer flag.
 */
package com.valdera.optp;

import com.valdera.optp.Model.Deals.DealsDetail.ItemCategory;
import com.valdera.optp.Model.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class Storage {
    public static List<OrderDetail> orderDetailList = new ArrayList<>();
    public static String total_price;
    public static ItemCategory[] dealsDetailsList;
    public static com.valdera.optp.Model.Deals.ItemCategory[] dealsList;
    public static boolean isTimerOn = false;
}
