package com.fenrorex.globalsurf.config;

public class Constants {

    /**
     * Retrofit requires the base URL to end with "/". Service paths that start with "/" resolve
     * from the host root, so "webapi/" is not part of those requests. The system property
     * globalsurf.api.url, when set, points the app at another server.
     */
    public static final String HTTP_ROOT_URL = System.getProperty("globalsurf.api.url", "https://api.service.example/webapi/");

    public static final String FLAG = "flag";
    public static final String DATA = "data";

    public static final String ORDER_ID = "orderid";
    public static final String ORDER_START_TIME = "order_start_time";
    public static final String ORDER_QUANTITY = "order_quantity";
    public static final String ORDER_SOURCE = "order_source";
    public static final String IMEI = "imei";
    public static final String QRCODE = "qrcode_str";
    public static final String LAT = "lat";
    public static final String LNG = "lng";

    //网络请求err - key值
    public static final String ERROR_KEY_NETWORD = "failed to connect";

    public static final int DEVICES_TYPE_RENT = 1;//租赁
    public static final int DEVICES_TYPE_MARKET = 0; //正式售卖

    //支付途径： 
    public static final Integer TYPE_BALANCE_PAY = 0;
    public static final Integer TYPE_WECHAT_PAY = 1;
    //状态
    public static final double STATE_PAY_SUCCESS = 2.0; //order pay success

    //device state
    public static Long VAL_ING = 13L;//正在支付中
    public static Long VAL_NOTUNLOCK = 14L;//未解锁
    public static Long VAL_INACTIVE = 15L;//未激活
    public static Long VAL_DAMAGED = 16L;//已损坏
    public static Long VAL_WASLOST = 17L;//已遗失
    public static Long VAL_FAULT = 27L;//故障

}
