package com.android.utils;

/**
 * Stand-in for the sign-in state: sign-in is not part of this app, so nobody is ever signed in.
 */
public final class CMLoginInfo {
    public static final CMLoginInfo instance = new CMLoginInfo();

    private CMLoginInfo() {
    }

    /**
     * Always false, so callers that check sign-in always take the signed-out path.
     */
    public boolean isLogin() {
        return false;
    }
}
