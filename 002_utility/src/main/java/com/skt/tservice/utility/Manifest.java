/*
 * Exposes the custom permission name USE_UTILITY as a string constant.
 */
package com.skt.tservice.utility;

public final class Manifest {
    public static final class permission {
        public static final String USE_UTILITY = "com.skt.tservice.utility.permission.USE_UTILITY";
    }
}
