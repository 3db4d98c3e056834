package com.skt.tservice.utility;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f030002;
        public static final int padding_medium=0x7f030001;
        public static final int padding_small=0x7f030000;
    }
    public static final class drawable {
        public static final int launcher_tservice=0x7f020000;
    }
    public static final class string {
        public static final int app_desc=0x7f040001;
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
