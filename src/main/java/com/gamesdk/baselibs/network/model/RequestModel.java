package com.gamesdk.baselibs.network.model;

import android.content.Context;

import java.util.HashMap;

/**
 * One request: its url and its form parameters. The caller's context and progress-dialog flag
 * are taken as given; no request here needs them.
 */
public class RequestModel {
    private final String url;
    private final HashMap params;

    public RequestModel(String url, Context context, HashMap params, boolean showProgress) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public HashMap getParams() {
        return params;
    }
}
