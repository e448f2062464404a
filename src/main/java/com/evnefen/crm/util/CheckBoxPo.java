package com.evnefen.crm.util;

/**
 * A spinner item: the code (value) and the text shown for it.
 */
public class CheckBoxPo {

	public String value;
	public String text;

	public CheckBoxPo(String value, String text) {
		this.value = value;
		this.text = text;
	}

	/** ArrayAdapter shows this text. */
	@Override
	public String toString() {
		return text;
	}
}
