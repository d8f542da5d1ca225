/*
 * Bean wrapping a list of return locations, each a name, an address and a latitude and longitude
 * held as doubles. The outer object only holds the list: it is stored and returned as the same
 * reference, with no copy or null check, so a missing list stays null.
 */
package com.fenrorex.globalsurf.entity.response;

import java.util.List;

/**
 * return points of a device
 */
public class ReturnPointResp {

    /**
     * Null until setLocation is called; getLocation hands back this same list object, so a
     * caller's changes to it show here too.
     */
    private List<LocationBean> location;

    public List<LocationBean> getLocation() {
        return location;
    }

    public void setLocation(List<LocationBean> location) {
        this.location = location;
    }

    public static class LocationBean {
        private String name;
        private String address;
        /**
         * An unset coordinate reads 0.0, which cannot be told apart from a real zero value.
         */
        private double lat;
        private double lng;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
