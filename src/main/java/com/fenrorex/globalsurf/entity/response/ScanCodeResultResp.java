package com.fenrorex.globalsurf.entity.response;

/**
 * lease state of a device once its activation code is scanned, with the channel lease id
 */
public class ScanCodeResultResp extends CheckRentStateResp {

    private String channelLeaseid;

    public String getChannelLeaseid() {
        return channelLeaseid;
    }

    public void setChannelLeaseid(String channelLeaseid) {
        this.channelLeaseid = channelLeaseid;
    }
}
