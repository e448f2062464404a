package com.evnefen.crm.entity.ydcf.qingdan;

public enum QingDanEnum {
    KUAYUE("0", "跨月"), YINGSHOUYUE("1", "应收月"), SHISHOUYUE("2", "实收月");

    private String indexNum;
    private String describeTxt;

    private QingDanEnum(String indexNum, String describeTxt) {
        this.indexNum = indexNum;
        this.describeTxt = describeTxt;
    }

    /**
     * @return the indexNum
     */
    public String getIndexNum() {
        return indexNum;
    }

    /**
     * @param indexNum
     *            the indexNum to set
     */
    public void setIndexNum(String indexNum) {
        // Each constant is one shared instance, so this setter changes the value for every user of
        // that constant in the JVM.
        this.indexNum = indexNum;
    }

    /**
     * @return the describeTxt
     */
    public String getDescribeTxt() {
        return describeTxt;
    }

    /**
     * @param describeTxt
     *            the describeTxt to set
     */
    public void setDescribeTxt(String describeTxt) {
        this.describeTxt = describeTxt;
    }

}
