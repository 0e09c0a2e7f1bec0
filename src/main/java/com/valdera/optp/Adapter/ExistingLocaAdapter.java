/*
 * Declares an empty class with no fields or methods.
 */
package com.valdera.optp.Adapter;

public class ExistingLocaAdapter {
}
