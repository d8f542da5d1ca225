/*
 * One null-or-empty check over the types it knows; any other object, including arrays and numbers,
 * counts as not empty.
 */
package com.fenrorex.globalsurf.util;

import java.util.Collection;
import java.util.Map;

/**
 * null, an empty text, collection or map counts as empty.
 */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Length only: a String of spaces, such as " ", is not empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
