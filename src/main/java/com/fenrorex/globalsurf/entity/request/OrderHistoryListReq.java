/*
 * Request payload for one page of a user's order history, identified by user id and device serial,
 * with a language, curPage counted from 1 and pageSize entries per page.
 */
package com.fenrorex.globalsurf.entity.request;

/**
 * get order history list
 */

public class OrderHistoryListReq extends CommonReq{

    public OrderHistoryListParam body;

    public OrderHistoryListReq(OrderHistoryListParam body) {
        this.body = body;
    }

    public static class OrderHistoryListParam {

        public String userId; // 用户id
        public String sn;     //设备sn号
        public String language;     //语言
        public int curPage;       //页码 从1 开始
        public int pageSize;        //每页显示多少个

        public OrderHistoryListParam(String userId,String sn,String language,int curPage, int pageSize) {
            this.userId = userId;
            this.sn = sn;
            this.language = language;
            this.curPage = curPage;
            this.pageSize = pageSize;
        }
    }


}
