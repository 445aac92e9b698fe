package com.lt.app2_networkSecurityConfig;

public final class R {

    private R() {
    }

    public static final class xml {

        public static final int nsc = 2131951624;

        private xml() {
        }

    }

}
