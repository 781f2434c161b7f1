// Stand-in for the ArrayUtils helper of an unserved utility library: the one member the history
// tree uses.
package com.serotonin.cdc.util;

public class ArrayUtils {

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
