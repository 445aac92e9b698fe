package com.lt.app2_networkSecurityConfig;

public final class R$xml
{
    public static final int nsc = 2131951624;
    
    private R$xml() {
        super();
    }
}
