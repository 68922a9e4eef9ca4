package com.gamesdk.baselibs.network;

/**
 * The type of a caller's progress dialog field; no request here shows one.
 */
public class SDKProgressDialog {
}
