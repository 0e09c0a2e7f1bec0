/*
 * Holds two public int fields, child and parent, with no behaviour.
 */
package com.valdera.optp.Model;

public class CheckedModel {
    public int child;
    public int parent;
}
