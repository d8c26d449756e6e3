/*
 * Stand-in for the afinal library's AjaxCallBack (not available from a registry).
 * A small stand-in: FinalHttp calls these methods on the main thread.
 */
package net.tsz.afinal.http;

/**
 * Result callback of a {@link net.tsz.afinal.FinalHttp} request: onStart() first, then
 * onSuccess(body) or onFailure(error, HTTP status or 0, message).
 */
public class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
