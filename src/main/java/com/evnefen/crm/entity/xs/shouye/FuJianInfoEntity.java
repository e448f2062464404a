package com.evnefen.crm.entity.xs.shouye;

/**
 * Attachment of a notice, shown by its name.
 */
public class FuJianInfoEntity {
	private String Name;

	public String getName() {
		return Name;
	}
}
