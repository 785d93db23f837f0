/*
 * Linear search with each element's equals; a null value matches nothing, and an empty array gives
 * false.
 */
package com.braverel.sdk.utils;

public class Arrays {
    public static boolean contain(Object[] array, Object value){
        for (Object item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
