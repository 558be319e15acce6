package com.sysalin.abc.tracing.resources;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static final int app_name=0x7f090009;
    }

    public static final class xml {
        private xml() {}
        public static final int file_paths=0x7f0c0000;
    }
}
