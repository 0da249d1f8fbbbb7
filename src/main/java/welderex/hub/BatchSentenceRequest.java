/*
 * Copies the uwid list and sends it as one JSON array, with the signed-in account's uid and auth,
 * through ApiRequests.requestWords. From a good reply it saves each non-empty JSON found under a
 * uwid key. Every path ends in deliver: nothing to fetch, a bad reply, a network error, or
 * success. deliver posts the outcome to the main thread, where the cancel flag is checked before
 * the callback runs.
 */
package welderex.hub;

import android.os.Handler;
import android.os.Looper;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the JSON of saved sentences that have none stored yet (for example sentences synced from
 * another device) from the app API and stores each with FavoriteManager.saveSentence; the
 * callback then runs on the main thread, unless cancelled.
 */
public class BatchSentenceRequest {

    /**
     * Copied in the constructor, so later changes to the caller's list do not alter which uwids
     * are sent and read back.
     */
    private final List<String> uwids;
    private final BusinessCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a cancel made on another thread is seen by the Runnable running on the main
     * thread.
     */
    private volatile boolean cancelled;

    public BatchSentenceRequest(List<String> uwids, BusinessCallback callback) {
        this.uwids = new ArrayList<>(uwids);
        this.callback = callback;
    }

    public void execute() {
        AppAccountInfo account = UserManager.getInstance().getAccountInfo();
        // An empty list or no account fails at once, but still through the posted path, so the
        // callback never runs on the caller's thread from inside execute.
        if (uwids.isEmpty() || account == null) {
            deliver(false, "no sentences to fetch");
            return;
        }
        JSONArray array = new JSONArray();
        for (String uwid : uwids) {
            array.put(uwid);
        }
        ApiRequests.requestWords(account.getUid(), account.getAuth(), array, new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult httpResult) {
                // Only state 1 with serverData counts as a reply; otherwise the server's msg is
                // passed on as the error.
                if (httpResult == null || httpResult.state != 1 || httpResult.serverData == null) {
                    deliver(false, httpResult == null ? "no response" : httpResult.msg);
                    return;
                }
                for (String uwid : uwids) {
                    // A uwid absent from the reply yields null and is skipped. Success is still
                    // reported even if no sentence was saved.
                    String json = httpResult.serverData.optString(uwid, null);
                    if (!CommonUtils.isEmpty(json)) {
                        // Each uwid must be decimal integer text for this parse.
                        FavoriteManager.getInstance().saveSentence(Integer.parseInt(uwid), json);
                    }
                }
                deliver(true, "success");
            }

            @Override
            public void OnHttpError() {
                deliver(false, "network error");
            }
        });
    }

    private void deliver(final boolean success, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, not when it is posted, so a cancel after the
                // reply arrived but before the main thread got to it still suppresses the
                // callback.
                if (cancelled) {
                    return;
                }
                if (success) {
                    callback.OnSuccess(message);
                } else {
                    callback.OnError(message);
                }
            }
        });
    }

    public void cancel() {
        // Stops only the callback; the HTTP request and any saving already done go on.
        cancelled = true;
    }
}
