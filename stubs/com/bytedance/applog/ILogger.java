/* Stand-in for the app-analytics SDK's log sink interface (not served by any registry here): the stand-in SDK never calls it. */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
