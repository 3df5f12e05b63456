package com.valnelix.downloads;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int can_not_action = 2131689595;
        public static final int can_not_pause = 2131689596;
        public static final int can_not_resume = 2131689597;
        public static final int can_not_start = 2131689598;
        public static final int not_support_cancel = 2131689996;
    }
}
