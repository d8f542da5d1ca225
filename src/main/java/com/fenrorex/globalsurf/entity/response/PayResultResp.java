/*
 * Bean with one int state field, read and written only through its getter and setter; an unset
 * state reads 0.
 */
package com.fenrorex.globalsurf.entity.response;

/**
 * order recharge state, 2 = paid
 */
public class PayResultResp {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
