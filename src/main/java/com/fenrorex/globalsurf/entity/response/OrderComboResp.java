package com.fenrorex.globalsurf.entity.response;

/**
 * placed order: its number, the pay code for the QR and how it is paid
 */
public class OrderComboResp {

    private String orderNo;
    private String qrCode;
    private int payType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
