/*
 * Both null counts as equal; hash is order-sensitive, so hash(a, b) and hash(b, a) usually differ.
 */
package com.zenvitec.config;

import java.util.Arrays;

/**
 * Null-safe equals and hash helpers for the generated models.
 */
public class ObjectUtil {
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
