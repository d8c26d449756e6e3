/*
 * Wraps afinal's FinalHttp: each post creates a new FinalHttp and forwards either the response
 * text or the failure message and error number to the caller's Callback.
 */
package ev.player.util;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Form posts of the player, answered through {@link Callback}.
 */
public class HttpClient {

    /** Result of a request. */
    public interface Callback {
        void Success(String data);

        void Failure(String strMsg, int errCode);
    }

    public void post(String url, AjaxParams params, final Callback callback) {
        new FinalHttp().post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                callback.Success(data);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The arguments are reordered, with the message first and the error number second;
                // the Throwable is dropped.
                callback.Failure(strMsg, errorNo);
            }
        });
    }
}
