package com.evnefen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnefen.crm.util.LunarCalendar;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules that the screens' checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void queryDatesMustBeOrderedAndStayInOneMonth() {
		assertTrue(StringUtil.isDateQualified("2026-12-01", "2026-12-01"));
		assertFalse(StringUtil.isDateQualified("2026-12-02", "2026-12-01"));
		assertFalse(StringUtil.isDateQualified("", "2026-12-01"));
		assertTrue(StringUtil.isDataJudge("2026-12-01", "2026-12-31"));
		assertFalse(StringUtil.isDataJudge("2026-11-30", "2026-12-01"));
		assertFalse(StringUtil.isDataJudge("2025-12-01", "2026-12-01"));
		assertEquals(1, StringUtil.compareDateTime("2026-12-01 10:01", "2026-12-01 10:00"));
		assertEquals(0, StringUtil.compareDateTime("2026-12-01 10:00", "2026-12-01 10:00"));
	}

	@Test
	public void customerFieldsAreCheckedForFormLengthAndSpecialCharacters() {
		assertTrue(SrxUtil.checkIdCard("11010519491231002X"));
		assertFalse(SrxUtil.checkIdCard("110105194912310021"));
		assertFalse(SrxUtil.checkIdCard("110105194902300020"));
		assertTrue(SrxUtil.checkMobilePhone("13812345678"));
		assertFalse(SrxUtil.checkMobilePhone("1381234567"));
		assertTrue(SrxUtil.checkWorkPhone("010-12345678"));
		assertFalse(SrxUtil.checkEmail("a@b"));
		assertEquals("1", SrxUtil.checkStrLegitimacy("a<b", 10));
		assertEquals("2", SrxUtil.checkStrLegitimacy("四个汉字", 11));
		assertEquals("0", SrxUtil.checkStrLegitimacy("四个汉字", 12));
		assertFalse(SrxUtil.validateStrLength("七个汉字的记录", 900, 21));
		assertTrue(SrxUtil.validateStrLength("八个汉字的服务记录", 900, 21));
		assertFalse(StringUtil.checkpassword("abcdefg"));
		assertFalse(StringUtil.checkpassword("a1234"));
		assertTrue(StringUtil.checkpassword("abc12345"));
		assertFalse(StringUtil.checkpassword("abc1234567890abcd"));
	}

	@Test
	public void theCalendarShowsLunarDaysAndMonthNames() {
		LunarCalendar lunar = new LunarCalendar();
		assertEquals("正月", lunar.getLunarDate(2024, 2, 10, false));
		assertEquals("十五", lunar.getLunarDate(2023, 9, 29, false));
		assertEquals("八月十五", lunar.getLunarDate(2023, 9, 29, true));
		assertEquals("闰二月", lunar.getLunarDate(2023, 3, 22, false));
	}
}
