/*
 * Holds four String fields, each with a getter and setter that read or replace it directly. There
 * is no constructor or validation, so every field is null until set and accepts any text,
 * including an empty string.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 账户
 */
public class ZhangHuInfo {
    private String skhh;
    private String szh;
    private String shm;
    private String sbdjfxs;

    public String getSkhh() {
        return skhh;
    }

    public void setSkhh(String skhh) {
        this.skhh = skhh;
    }

    public String getSzh() {
        return szh;
    }

    public void setSzh(String szh) {
        this.szh = szh;
    }

    public String getShm() {
        return shm;
    }

    public void setShm(String shm) {
        this.shm = shm;
    }

    public String getSbdjfxs() {
        return sbdjfxs;
    }

    public void setSbdjfxs(String sbdjfxs) {
        this.sbdjfxs = sbdjfxs;
    }
}
