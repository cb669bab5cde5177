package com.david.chart;

public final class R {
    public static final class color {
        public static final int colorAccent = 2131099702;
        public static final int colorPrimary = 2131099703;
        public static final int colorPrimaryDark = 2131099704;
    }

    public static final class drawable {
        public static final int ic_tri = 2131230873;
        public static final int msg = 2131230927;
    }

    public static final class mipmap {
        public static final int round_rect = 2131558478;
        public static final int triangle = 2131558505;
    }

    public static final class string {
        public static final int app_name = 2131689525;
    }
}
