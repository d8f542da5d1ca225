/*
 * Groups data plans into three lists: popular, multi-destination and single-destination. Their
 * element types all inherit the same fields from PlanBean. The three subclasses add nothing, so a
 * plan has the same id, name, amount, quantity and source in every list, and the separate types
 * only mark which list a row came from. Each list is held and returned by reference and stays null
 * until set.
 */
package com.fenrorex.globalsurf.entity.response;

import java.util.List;

/**
 * data plans: popular, multi-destination and single-destination
 */
public class SearchComboListResp {

    private List<PopularListBean> popularList;
    private List<MultiPlanListBean> multiPlanList;
    private List<SinglePlanListBean> singlePlanList;

    public List<PopularListBean> getPopularList() {
        return popularList;
    }

    public void setPopularList(List<PopularListBean> popularList) {
        this.popularList = popularList;
    }

    public List<MultiPlanListBean> getMultiPlanList() {
        return multiPlanList;
    }

    public void setMultiPlanList(List<MultiPlanListBean> multiPlanList) {
        this.multiPlanList = multiPlanList;
    }

    public List<SinglePlanListBean> getSinglePlanList() {
        return singlePlanList;
    }

    public void setSinglePlanList(List<SinglePlanListBean> singlePlanList) {
        this.singlePlanList = singlePlanList;
    }

    /**
     * One plan: amount in cents, quantity in days.
     */
    public static class PlanBean {
        /**
         * tid and amount are primitive longs, so unset they read 0; quantity and planSource are
         * Integer and read null when unset, so callers must check before unboxing.
         */
        private long tid;
        private String planName;
        /**
         * For example, an amount of 1500 stands for 15.00.
         */
        private long amount;
        private Integer quantity;
        private Integer planSource;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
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

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public Integer getPlanSource() {
            return planSource;
        }

        public void setPlanSource(Integer planSource) {
            this.planSource = planSource;
        }
    }

    /**
     * Empty subclass, so the popular list has its own element type while keeping every PlanBean
     * field.
     */
    public static class PopularListBean extends PlanBean {
    }

    public static class MultiPlanListBean extends PlanBean {
    }

    public static class SinglePlanListBean extends PlanBean {
    }
}
