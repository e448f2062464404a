/*
 * Holds nine String fields behind plain getter/setter pairs with no logic, all null after
 * construction. The names sjfjg, sjfqx and sjfdyr also occur in BaoQuanInfo, and sxzjc occurs in
 * LiPeiGuiJiInfo. Each class stores its own values, and nothing in these classes keeps same-named
 * fields consistent.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 险种
 */
public class XianZhongInfo {
    private String sjfjg;
    private String scbrq;
    private String sxzmc;
    private String sbf;
    private String sbe;
    private String sjfqx;
    private String syjqs;
    private String sjfdyr;
    private String sxzjc;

    public String getSjfjg() {
        return sjfjg;
    }

    public void setSjfjg(String sjfjg) {
        this.sjfjg = sjfjg;
    }

    public String getScbrq() {
        return scbrq;
    }

    public void setScbrq(String scbrq) {
        this.scbrq = scbrq;
    }

    public String getSxzmc() {
        return sxzmc;
    }

    public void setSxzmc(String sxzmc) {
        this.sxzmc = sxzmc;
    }

    /**
     * sbf and sbe are Strings, so arithmetic or comparison on them needs conversion by the caller,
     * including handling of null and of text that does not parse.
     */
    public String getSbf() {
        return sbf;
    }

    public void setSbf(String sbf) {
        this.sbf = sbf;
    }

    public String getSbe() {
        return sbe;
    }

    public void setSbe(String sbe) {
        this.sbe = sbe;
    }

    public String getSjfqx() {
        return sjfqx;
    }

    public void setSjfqx(String sjfqx) {
        this.sjfqx = sjfqx;
    }

    public String getSyjqs() {
        return syjqs;
    }

    public void setSyjqs(String syjqs) {
        this.syjqs = syjqs;
    }

    public String getSjfdyr() {
        return sjfdyr;
    }

    public void setSjfdyr(String sjfdyr) {
        this.sjfdyr = sjfdyr;
    }

    public String getSxzjc() {
        return sxzjc;
    }

    public void setSxzjc(String sxzjc) {
        this.sxzjc = sxzjc;
    }
}
