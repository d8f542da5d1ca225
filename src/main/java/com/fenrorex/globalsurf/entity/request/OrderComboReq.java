/*
 * Request payload for ordering data plans: a list of order entries sent as the body, each filled
 * with the user, plan, start time, quantity, source, pay type and IMEI from the caller, and with
 * the device serial, channel id and time zone taken on the device.
 */
package com.fenrorex.globalsurf.entity.request;

import android.os.Build;

import java.util.List;
import java.util.TimeZone;

/**
 * data plan order
 */

public class OrderComboReq extends CommonReq{

    public List<OrderComboParam> body;

    public OrderComboReq(List<OrderComboParam> body) {
        this.body = body;
    }

    public static class OrderComboParam {

        public String userId; // 用户id
        public String sn;     //设备sn号，取自硬件序列号
        public Long agentsId;       //渠道ID, Long 
        public Long planId;       //套餐ID Long  
        public Long startTime;       //开始时间 - 时间戳 Long,13位 
        public Integer quantity;        //套餐数量,
        public String timeZone; //当前时区ID
        public Integer planSource;     //套餐来源, 枚举整型 0:世界数据套餐，1:目的地数据套餐
        public Integer payType;      //支付方式,0为金额支付,
        public String imei;     //设备的Imei号
        /**
         * sn, agentsId and timeZone are not parameters: the serial comes from Build.SERIAL, the
         * channel id is fixed at 1, and the zone is the device default at construction time, so an
         * entry built before a zone change keeps the old zone.
         */
        public OrderComboParam(String userId, Long planId, Long startTime, Integer quantity, Integer planSource, Integer payType, String imei) {
            this.userId = userId;
            this.sn = Build.SERIAL;
            this.agentsId = 1L;
            this.planId = planId;
            this.startTime = startTime;
            this.quantity = quantity;
            this.timeZone = TimeZone.getDefault().getID();
            this.planSource = planSource;
            this.payType = payType;
            this.imei = imei;
        }

        @Override
        public String toString() {
            return "OrderComboParam{" +
                    "userId='" + userId + '\'' +
                    ", sn='" + sn + '\'' +
                    ", agentsId=" + agentsId +
                    ", planId=" + planId +
                    ", startTime=" + startTime +
                    ", quantity=" + quantity +
                    ", timeZone='" + timeZone + '\'' +
                    ", planSource=" + planSource +
                    ", payType=" + payType +
                    ", imei='" + imei + '\'' +
                    '}';
        }
    }


}
