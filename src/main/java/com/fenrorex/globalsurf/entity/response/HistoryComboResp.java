/*
 * Data holder for one past order, read by HistoryComboAdapter, with a plain getter and setter for
 * each field.
 */
package com.fenrorex.globalsurf.entity.response;

/**
 * one past order
 */
public class HistoryComboResp {

    private String orderNo;
    private String planName;
    /**
     * A whole number of the smallest unit, which HistoryComboAdapter divides by 100 for display.
     */
    private long amount;     // 分
    private int quantity;
    /**
     * Passed unchanged to TimeFormatUtil.formateDate by the adapter.
     */
    private long startTime;  // 13位时间戳
    /**
     * Compared with Constants.STATE_PAY_SUCCESS to choose the paid or unpaid label.
     */
    private int state;       // 2 = 已支付

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
