/*
 * Static entry points for the device's server calls. Each public method wraps its arguments in a
 * request object, turns it into a JSON body and hands it to one shared Retrofit service, returning
 * an RxJava Observable of BaseBean; with Retrofit's RxJava adapter no request goes out until that
 * Observable is subscribed. The Retrofit instance and the service are built lazily on the first
 * call and reused afterwards.
 */
package com.fenrorex.globalsurf.http;

import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.request.DevicesReturnLocationReq;
import com.fenrorex.globalsurf.entity.request.GenerateDeviceCodeReq;
import com.fenrorex.globalsurf.entity.request.OrderComboReq;
import com.fenrorex.globalsurf.entity.request.OrderHistoryListReq;
import com.fenrorex.globalsurf.entity.request.OrderPayStateReq;
import com.fenrorex.globalsurf.entity.request.SearchComboListReq;
import com.fenrorex.globalsurf.entity.request.ServiceInfoReq;
import com.fenrorex.globalsurf.entity.response.BaseBean;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.gson.GsonFactory;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP 接口调用封装， 网络APi等
 * 一体机相关接口
 */
public class HttpApi {

    /**
     * Synchronized so that concurrent first calls cannot build two instances; BODY-level logging
     * writes full request and response bodies to the log. Responses are decoded with the Gson from
     * GsonFactory.
     */
    private synchronized static Retrofit buildRetrofit() {

        if (mRetrofit == null) {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            Gson gson = GsonFactory.getGson();
            GsonConverterFactory factory = GsonConverterFactory.create(gson);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();

            mRetrofit = new Retrofit.Builder().client(client)
                    .baseUrl(Constants.HTTP_ROOT_URL)
                    .addConverterFactory(factory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }

        return mRetrofit;
    }


    /**
     * Goes through buildRetrofit, so the service shares that one client and base URL.
     */
    private synchronized static HttpService buildService() {

        if (mService == null) {
            mService = buildRetrofit().create(HttpService.class);
        }

        return mService;
    }

    /**
     * Null until the first request, then set once and never cleared.
     */
    private static Retrofit mRetrofit;
    private static HttpService mService;

    /**
     * 接口参数封装为 JSON 请求体
     *
     * @param obj - 接口对象实体类
     */
    private static RequestBody getRequestBody(Object obj) {
        // Requests are encoded with a default Gson, not the GsonFactory one used for responses, so
        // that factory's settings do not apply to request bodies.
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Guesses a MIME type from the file name in path; names the JVM's table does not know fall
     * back to application/octet-stream.
     */
    public static String judgeType(String path) {

        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 向服务器获取设备二维码
     */
    public static Observable<BaseBean> generateDeviceCode(String deviceid) {
        return buildService().generateDeviceCode(getRequestBody(new GenerateDeviceCodeReq(new GenerateDeviceCodeReq.GenerateDeviceCodeInfo(deviceid))));
    }

    /**
     * 检测设备二维码被扫描状态
     */
    public static Observable<BaseBean> checkScanCodeState(String deviceid) {
        // Sends the same device-code request body as generateDeviceCode; only the endpoint
        // differs.
        return buildService().checkScanCodeState(getRequestBody(new GenerateDeviceCodeReq(new GenerateDeviceCodeReq.GenerateDeviceCodeInfo(deviceid))));
    }

    /**
     * 向服务器获取套餐列表
     */
    public static Observable<BaseBean> searchComboList(String language) {
        return buildService().searchComboList(getRequestBody(new SearchComboListReq(new SearchComboListReq.SearchComboListParam(language))));
    }

    /**
     * 套餐下单
     */
    public static Observable<BaseBean> orderCombo(List<OrderComboReq.OrderComboParam> params) {
        // Only the first entry is logged, and an empty list throws here before any request is
        // built.
        Logger.d("orderCombo: "+params.get(0).toString());
        return buildService().orderCombo(getRequestBody(new OrderComboReq(params)));
    }

    /**
     * 获取订单充值状态
     */
    public static Observable<BaseBean> getOrderPayState(String monoId, String order_no) {
        return buildService().getOrderPayState(getRequestBody(new OrderPayStateReq(new OrderPayStateReq.OrderPayStateParam(monoId, order_no))));
    }

    /**
     * 获取历史订单列表
     */
    public static Observable<BaseBean> getOrderHistoryList(String userId, String sn,String language,int curPage, int pageSize) {
        return buildService().getOrderHistoryList(getRequestBody(new OrderHistoryListReq(new OrderHistoryListReq.OrderHistoryListParam(userId, sn,language,curPage,pageSize))));
    }

    /**
     * 获取还设备网点位置
     */
    public static Observable<BaseBean> getDevicesReturnLocation(String deviceid) {
        return buildService().getDevicesReturnLocation(getRequestBody(new DevicesReturnLocationReq(new DevicesReturnLocationReq.DevicesReturnLocationParam(deviceid))));
    }

    /**
     * 获取客服电话
     */
    public static Observable<BaseBean> getCustomerServiceInfo(String language) {
        return buildService().getCustomerServiceInfo(getRequestBody(new ServiceInfoReq(new ServiceInfoReq.ServiceInfoParam(language))));
    }

    /**
     * 获取设备租赁状态
     */
    public static Observable<BaseBean> getRentState(String deviceid) {
        // Builds the same request as checkScanCodeState, and the service posts both to the same
        // path.
        return buildService().getRentState(getRequestBody(new GenerateDeviceCodeReq(new GenerateDeviceCodeReq.GenerateDeviceCodeInfo(deviceid))));
    }

}
