package com.fenrorex.globalsurf.entity.request;

/**
 * 获取套餐列表
 * search global and destination data plan
 */
public class SearchComboListReq extends CommonReq{

    public SearchComboListParam body;

    public SearchComboListReq(SearchComboListParam body) {
        this.body = body;
    }

    public static class SearchComboListParam {

        public String language; // 语言
        public Long agentsId;      //   渠道ID, 默认值为1
        public Integer popular;       //热门标志,0:非热门,1:热门(为空时代表非热门)
        public Integer planType;       //套餐类型
        public Integer channel;       //渠道, 默认值为1

        /**
         * popular and planType stay null, so the Gson used for request bodies leaves them out.
         * agentsId and channel are always 1.
         */
        public SearchComboListParam(String language) {
            this.language = language;
            this.agentsId = 1L;
            this.channel = 1;
        }
    }


}
