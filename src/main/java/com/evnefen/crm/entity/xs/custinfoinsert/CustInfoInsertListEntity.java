package com.evnefen.crm.entity.xs.custinfoinsert;

import com.evnefen.crm.entity.xs.shouye.BaoDanShiShiXinXiEntity;

/**
 * Policy row of the service-record screens, with the row's selection state (copy screen).
 * BLBS has no setter in the tree, so getBLBS() stays null (shown as not handled).
 */
public class CustInfoInsertListEntity extends BaoDanShiShiXinXiEntity {
	private boolean Select;
	private String BLBS;

	public boolean isSelect() {
		return Select;
	}
	public void setSelect(boolean select) {
		this.Select = select;
	}
	public String getBLBS() {
		return BLBS;
	}
}
