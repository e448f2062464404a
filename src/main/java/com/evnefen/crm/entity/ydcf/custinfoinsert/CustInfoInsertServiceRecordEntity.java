package com.evnefen.crm.entity.ydcf.custinfoinsert;

/**
 * One service record; the same data as the xs service record.
 */
public class CustInfoInsertServiceRecordEntity extends com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity {
}
