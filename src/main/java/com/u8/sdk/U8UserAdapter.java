/*
 * Every method is empty and isSupportMethod answers false, so a channel subclass overrides only
 * what it offers, and callers can ask isSupportMethod before calling.
 */
package com.u8.sdk;

/**
 * The user plug-in; a channel overrides what it supports.
 */
public abstract class U8UserAdapter {
    public void login() {
    }

    public void logout() {
    }

    public void switchLogin() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData data) {
    }

    public void showBindPhone() {
    }

    public void openActivity(String url) {
    }

    public void realNameRegister(String s) {
    }

    public boolean isSupportMethod(String method) {
        return false;
    }
}
