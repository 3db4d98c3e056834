/*
 * Holds permission and permission-group names as compile-time string constants in nested classes,
 * so code refers to each name by field instead of repeating the literal text.
 */
package com.skt.tservice;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String AOM_MESSAGE=
                "com.skt.tservice.permission.AOM_MESSAGE";
        /**
         * Unlike the other permission names, this one sits under the com.skt.aom prefix, not
         * com.skt.tservice.
         */
        public static final java.lang.String AOM_RECEIVE=
                "com.skt.aom.permission.AOM_RECEIVE";
        public static final java.lang.String MAPS_RECEIVE=
                "com.skt.tservice.permission.MAPS_RECEIVE";
        public static final java.lang.String USE_UTILITY=
                "com.skt.tservice.utility_pt.permission.USE_UTILITY";
    }
    public static final class permission_group {
        public static final java.lang.String group=
                "aom.permission.group";
    }
}
