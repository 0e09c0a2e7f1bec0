/*
 * Holds a single package-private orderid field with no accessors.
 */
package com.valdera.optp.Model;

public class OrderHistory {
String orderid;
}
