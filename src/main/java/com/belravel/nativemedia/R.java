package com.belravel.nativemedia;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ycxrm_ic_launcher = 2131236438;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131952308;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2132017159;

        public static final int AppTheme = 2132017160;

        private style() {}
    }
}
