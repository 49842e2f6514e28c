/*
 * Int constants for four auto-reset modes, checked only at source level because of SOURCE
 * retention, plus a parser that turns a raw int into one of them.
 */
package com.sydarix.app.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoResetMode {

    int UNDER = 0;

    int OVER = 1;

    int ALWAYS = 2;

    int NEVER = 3;

    class Parser {

        @AutoResetMode
        public static int fromInt(int value) {
            // Only 1, 2 and 3 map to their own modes; 0 and every other value, such as -1 or 7,
            // fall back to UNDER.
            switch (value) {
                case 1:
                    return OVER;
                case 2:
                    return ALWAYS;
                case 3:
                    return NEVER;
                default:
                    return UNDER;
            }
        }
    }
}
