/*
 * Request for the pay state of one order. The user id and the order number travel together inside
 * body.
 */
package com.fenrorex.globalsurf.entity.request;

/**
 * order recharge state
 */
public class OrderPayStateReq extends CommonReq {

    public OrderPayStateParam body;

    public OrderPayStateReq(OrderPayStateParam body) {
        this.body = body;
    }

    public static class OrderPayStateParam {

        public String userId;  // 用户id
        public String orderNo; // 订单号

        public OrderPayStateParam(String userId, String orderNo) {
            this.userId = userId;
            this.orderNo = orderNo;
        }
    }
}
