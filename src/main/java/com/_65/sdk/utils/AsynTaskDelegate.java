package com._65.sdk.utils;

/**
 * Handles the reply of the framework's login request.
 */
public interface AsynTaskDelegate {
    void execute(String result);
}
