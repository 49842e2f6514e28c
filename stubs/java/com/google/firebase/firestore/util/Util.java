// Stand-in for com.google.firebase.firestore.util.Util (firebase-firestore, internal): the two
// lambda bodies that the desugared _$$Lambda$Util$* files in src/main/java call.
package com.google.firebase.firestore.util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class Util {
    /** Body of Util.values(): iterates the values of an Iterable of map entries. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Iterator _lambda$values$2(Iterable iterableOfEntries) {
        Iterator<Map.Entry> entries = iterableOfEntries.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                return entries.next().getValue();
            }
        };
    }

    /** Body of the comparator in Util.firstNEntries(): orders entries by key. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static int _lambda$firstNEntries$3(Comparator comparator, Map.Entry left, Map.Entry right) {
        return comparator.compare(left.getKey(), right.getKey());
    }
}
