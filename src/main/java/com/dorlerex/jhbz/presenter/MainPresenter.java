/*
 * Sends the app's requests to the backend named by the base_url string resource and hands the
 * Gson-parsed answers back to a MainView. Each public method builds an OkHttp request for one path
 * appended to that base URL. It then passes that request to request, together with the answer type
 * and the view method that should get the result. request enqueues the call asynchronously and
 * returns at once. Because answers arrive on an OkHttp thread, a view that touches widgets has to
 * move to the UI thread itself, as MainActivity does with runOnUiThread. One client and one Gson
 * are shared by every call.
 */
package com.dorlerex.jhbz.presenter;

import android.content.Context;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.TokenBean;
import com.dorlerex.jhbz.ui.fuzhu.GameListBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainPresenter {

    private final MainView view;
    private final String baseUrl;
    /**
     * One client for all calls, so they share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public MainPresenter(Context context, MainView view) {
        this.view = view;
        // Read once here; paths are appended with no separator, so the resource has to end with a
        // slash, e.g. a base ending in / plus systemInfo gives .../systemInfo.
        this.baseUrl = context.getString(R.string.base_url);
    }

    /**
     * GET of the systemInfo path; the parsed SystemInfoBean goes to loadingInitialSystemInfo, and
     * a failure goes to fail.
     */
    public void getSystemInfo() {
        request(new Request.Builder().url(baseUrl + "systemInfo").build(), SystemInfoBean.class,
                view::loadingInitialSystemInfo);
    }

    /**
     * Posts one shown ad under the names of BaseActivity's log line.
     */
    public void adInfo(String placementId, String networkPlacementId, String networkId, String networkName,
                       String groupId, String abFlag, String loadPriority, String playPriority, String ecpm,
                       String currency, String isHeaderBidding, String loadId, String userId, String adType,
                       String networkAdType, String requestId, String extra1, String extra2, String bidType,
                       String adSourceIndex, String extra3, String channel, String advertiserId) {
        // OkHttp's FormBody.Builder.add rejects a null value with a NullPointerException, so
        // callers must pass empty strings for absent fields, as the upload test expects with its
        // empty placementId; values are form-URL-encoded.
        FormBody body = new FormBody.Builder()
                .add("placementId", placementId)
                .add("networkPlacementId", networkPlacementId)
                .add("networkId", networkId)
                .add("networkName", networkName)
                .add("groupId", groupId)
                .add("abFlag", abFlag)
                .add("loadPriority", loadPriority)
                .add("playPriority", playPriority)
                .add("ecpm", ecpm)
                .add("currency", currency)
                .add("isHeaderBidding", isHeaderBidding)
                .add("loadId", loadId)
                .add("userId", userId)
                .add("adType", adType)
                .add("networkAdType", networkAdType)
                .add("requestId", requestId)
                .add("extra1", extra1)
                .add("extra2", extra2)
                .add("bidType", bidType)
                .add("adSourceIndex", adSourceIndex)
                .add("extra3", extra3)
                .add("channel", channel)
                .add("advertiserId", advertiserId)
                .build();
        // POST to the adInfo path; the backend's ResultBean answer goes to view.adInfo.
        request(new Request.Builder().url(baseUrl + "adInfo").post(body).build(), ResultBean.class, view::adInfo);
    }

    /**
     * The answer reaches the view on the network thread; a failure reaches fail, with -1 as the
     * code when no answer came.
     */
    private <T> void request(Request request, Class<T> type, Consumer<T> success) {
        // enqueue returns at once, and one of the two callbacks below runs later on an OkHttp
        // thread, never on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException's message may be null, for example when the connection is
                // refused.
                view.fail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Gson parses the whole body as the given type, and an empty body yields null,
                    // which success then receives.
                    success.accept(gson.fromJson(response.body().string(), type));
                } else {
                    // Non-2xx answers send the HTTP status and reason phrase to fail, and the body
                    // is never read.
                    view.fail(response.code(), response.message());
                }
                // Closing releases the connection back to the client's pool for later calls.
                response.close();
            }
        });
    }

    /**
     * The callbacks a screen must provide; of these, this class itself calls only
     * loadingInitialSystemInfo, adInfo and fail.
     */
    public interface MainView {

        void userTokenSuccess(ResultBean bean);

        void loginUser(TokenBean token);

        void loadingInitialSystemInfo(SystemInfoBean bean);

        void fail(int code, String error);

        void loadAdvertisementConfiguration(AdsBean bean);

        void getRisk(ResultBean resultBean);

        void getGameData(GameListBean bean);

        void adInfo(ResultBean bean);
    }
}
