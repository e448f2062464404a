package com.evnefen.crm.entity.ydcf.custinfoinsert;

import com.evnefen.crm.entity.xs.shouye.BaoDanShiShiXinXiEntity;

/**
 * Policy row of the service-record screens; the same data as the xs policy row.
 */
public class CustInfoInsertListEntity extends BaoDanShiShiXinXiEntity {
}
