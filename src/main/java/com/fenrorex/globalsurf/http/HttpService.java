package com.fenrorex.globalsurf.http;

import com.fenrorex.globalsurf.entity.response.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 网络请求 Api
 * 一体机相关接口
 */

public interface HttpService {

    /**
     * 向服务获取二维码
     */
    @POST("/mono-biz-app-lease/front/codes")
    Observable<BaseBean> generateDeviceCode(@Body RequestBody body);

    /**
     * 检测二维码扫描状态
     */
    @POST("/mono-biz-app-lease/front/checkleasestate")
    Observable<BaseBean> checkScanCodeState(@Body RequestBody body);

    /**
     * 向服务器获取套餐列表
     */
    @POST("/mono-biz-app/globalDataPlan/findListForAgentsDataPlan")
    Observable<BaseBean> searchComboList(@Body RequestBody body);

    /**
     * 向服务器提交套餐下单
     */
    @POST("/mono-biz-app/globalDataPlanOrder/addForDataPlan")
    Observable<BaseBean> orderCombo(@Body RequestBody body);

    /**
     * 获取订单充值状态
     */
    @POST("/mono-biz-app/orders/getRechargeState")
    Observable<BaseBean> getOrderPayState(@Body RequestBody body);

    /**
     * 获取历史订单列表
     */
    @POST("/mono-biz-app/globalDataPlanOrder/findPageForUser")
    Observable<BaseBean> getOrderHistoryList(@Body RequestBody body);

    /**
     * 获取还设备网点位置
     */
    @POST("/mono-biz-app/user/getstore")
    Observable<BaseBean> getDevicesReturnLocation(@Body RequestBody body);

    /**
     * 获取客服电话
     */
    @POST("/mono-biz-app/customerService/findCustomerServiceInfo")
    Observable<BaseBean> getCustomerServiceInfo(@Body RequestBody body);

    /**
     * 获取设备租赁状态
     */
    @POST("/mono-biz-app-lease/front/checkleasestate")
    Observable<BaseBean> getRentState(@Body RequestBody body);

}
