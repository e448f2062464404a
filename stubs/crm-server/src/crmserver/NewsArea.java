package crmserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Notices, reminders and renewal policy lists of the CRM server
 * stand-in. Own tables (data/news.xml, described there): notices, noticefiles, noticereads,
 * nbreminders, renewalpayments. Read only: users, syscode, customers / policies (data/customers.xml)
 * and servicerecords (data/service.xml), whose next-contact dates are the service reminders.
 * Everything is computed for the agent of the request against today's date.
 */
class NewsArea {

	/** Birthdays from today to this many days ahead are reminded. */
	static final int BIRTHDAY_DAYS = 30;
	/** Next contacts (a service record's XCLXSJ) due within this many days, or past, are reminded. */
	static final int FOLLOWUP_DAYS = 7;
	/** At most this many rows per policy list; TotalRowNum then says how many there were. */
	static final int PAGE_ROWS = 100;

	static final DateTimeFormatter NOTICE_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

	static void register(Map<String, Handler> h) {
		h.put("0488", NewsArea::notices);
		h.put("0534", NewsArea::notices);
		h.put("0324", NewsArea::notice);
		h.put("0415", (req, out) -> birthdays(req, out, false));
		h.put("0610", (req, out) -> birthdays(req, out, true));
		h.put("0414", NewsArea::serviceReminders);
		h.put("0602", NewsArea::serviceReminders);
		h.put("0532", (req, out) -> newBusiness(req, out, "UW", "UWFLAG"));
		h.put("0540", (req, out) -> newBusiness(req, out, "CS", "INPUTDATE", "RESULTDATE", "ENDDATE", "RESULT", "REASON"));
		h.put("0541", (req, out) -> newBusiness(req, out, "WTJ", "ISSUETYPE"));
		h.put("0542", (req, out) -> newBusiness(req, out, "QDBCG", "ERRINFO"));
		h.put("0543", (req, out) -> newBusiness(req, out, "HKBCG", "ENTERACCSTATE", "ENTERACCDATE", "REMIND"));
		h.put("0403", (req, out) -> policyList(req, out, 0));
		h.put("0402", (req, out) -> policyList(req, out, 1));
		h.put("0401", (req, out) -> policyList(req, out, 2));
	}

	/** The agent of the request; a given YEYID/YWYID (the app's two spellings) must be that agent. */
	static String agent(Request req) {
		String empId = req.empId();
		for (String p : new String[] { "YEYID", "YWYID" }) {
			String v = req.param(p);
			if (v != null && !v.isEmpty() && !v.equals(empId)) {
				throw req.fail("只能查询本人的信息");
			}
		}
		return empId;
	}

	// ---- notices ----

	static boolean addressedTo(Map<String, String> n, String empId, String orgId) {
		if (Arrays.asList(n.getOrDefault("EMPIDS", "").split(",")).contains(empId)) {
			return true;
		}
		for (String org : n.getOrDefault("ORGIDS", "").split(",")) {
			if (!org.trim().isEmpty() && orgId.startsWith(org.trim())) {
				return true;
			}
		}
		return false;
	}

	/** The published, unexpired notices addressed to the agent, newest first. */
	static List<Map<String, String>> noticesOf(Request req, String empId) {
		Map<String, String> u = req.store().first("users", "EMPID", empId);
		String orgId = u == null ? "" : u.getOrDefault("ORGID", "");
		String now = LocalDateTime.now().format(NOTICE_TIME);
		List<Map<String, String>> l = req.store().select("notices", n -> "1".equals(n.get("FLAGSTATUS"))
				&& addressedTo(n, empId, orgId) && (n.getOrDefault("ENDDATE", "").isEmpty() || n.get("ENDDATE").compareTo(now) >= 0));
		l.sort(Comparator.comparing((Map<String, String> n) -> n.get("CRETIME")).reversed());
		return l;
	}

	/** 0488 / 0534: DATAITEMLIST of NOTICEID§ISREAD§CRETIME§CONTENT§CREORG§TITLE; ISREAD 1 once the agent opened it. */
	static void notices(Request req, Element out) {
		String empId = agent(req);
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> n : noticesOf(req, empId)) {
			String read = req.store().first("noticereads", "NOTICEID", n.get("NOTICEID"), "EMPID", empId) != null ? "1" : "0";
			list.addContent(Xml.joined("ITEM", n.get("NOTICEID"), read, n.get("CRETIME"), n.get("CONTENT"), n.get("CREORG"), n.get("TITLE")));
		}
	}

	/** 0324: the notice NOTICEID (one NOTICELIST item with its FILES), marked read for the agent. */
	static void notice(Request req, Element out) {
		String empId = agent(req);
		String id = req.param("NOTICEID");
		if (id == null || id.isEmpty() || "null".equals(id)) {
			throw req.fail("未指定通知");
		}
		Map<String, String> n = null;
		for (Map<String, String> m : noticesOf(req, empId)) {
			if (m.get("NOTICEID").equals(id)) {
				n = m;
			}
		}
		if (n == null) {
			throw req.fail("该通知不存在或已过期");
		}
		Element item = Xml.item("ITEM", n, "NOTICEID", "NOTICETYPE", "TITLE", "CONTENT", "ORGIDS", "IMPORTANCE", "URGENCY",
				"ENDDATE", "SENDERID", "CRETIME", "CREORG", "ROLEIDS", "EMPIDS", "ORGNAMES", "EMPNAMES", "FLAGSTATUS");
		Element files = Xml.list(item, "FILES");
		for (Map<String, String> f : req.store().select("noticefiles", "NOTICEID", id)) {
			files.addContent(Xml.item("FILE", f, "FILEID", "FILENAME"));
		}
		Xml.list(out, "NOTICELIST").addContent(item);
		if (req.store().first("noticereads", "NOTICEID", id, "EMPID", empId) == null) {
			req.store().insert("noticereads", Store.row("NOTICEID", id, "EMPID", empId,
					"READTIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
		}
	}

	// ---- reminders ----

	static String codeDesc(Request req, String type, String id) {
		Map<String, String> c = req.store().first("syscode", "CODETYPE", type, "CODEID", id);
		return c == null ? "" : c.get("CODEDESC");
	}

	/** The yyyy-MM-dd date a text starts with, or null. */
	static LocalDate date(String s) {
		try {
			return LocalDate.parse(s.substring(0, 10));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The number a customer row opens with (callers take either): the core-system number, else the CRM number. */
	static String custNo(Map<String, String> c) {
		String acc = c.getOrDefault("ACCCUSTNO", "");
		return acc.isEmpty() ? c.get("CUSTNO") : acc;
	}

	/**
	 * 0415 / 0610: the agent's customers whose birthday falls from today to BIRTHDAY_DAYS ahead, soonest first:
	 * CUSTOMERNO§CUSTOMERNAME§APPNTSEXNAME§BIRTHDAY§MOBILEPHONE§DWDH§PHONE, and for 0610 §ISONE ("1" when the
	 * customer is the applicant of exactly one policy).
	 */
	static void birthdays(Request req, Element out, boolean withIsOne) {
		String empId = agent(req);
		LocalDate today = LocalDate.now();
		List<Object[]> due = new ArrayList<Object[]>();
		for (Map<String, String> c : req.store().select("customers", "EMPID", empId)) {
			LocalDate born = date(c.get("BRITHDAY"));
			if (born == null) {
				continue;
			}
			LocalDate next = MonthDay.from(born).atYear(today.getYear());
			if (next.isBefore(today)) {
				next = MonthDay.from(born).atYear(today.getYear() + 1);
			}
			long days = ChronoUnit.DAYS.between(today, next);
			if (days <= BIRTHDAY_DAYS) {
				due.add(new Object[] { days, c });
			}
		}
		due.sort(Comparator.comparing(o -> (Long) o[0]));
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Object[] o : due) {
			@SuppressWarnings("unchecked")
			Map<String, String> c = (Map<String, String>) o[1];
			List<String> f = new ArrayList<String>(Arrays.asList(custNo(c), c.get("CUSTNAME"),
					codeDesc(req, "FIN_XContacts_Sex", c.get("SEX")), c.get("BRITHDAY"), c.get("MOBILEPHONE"), c.get("DWDH"), c.get("PHONE")));
			if (withIsOne) {
				String acc = c.getOrDefault("ACCCUSTNO", "");
				f.add(!acc.isEmpty() && req.store().select("policies", "APPNTNO", acc).size() == 1 ? "1" : "0");
			}
			list.addContent(Xml.joined("ITEM", f.toArray(new String[0])));
		}
	}

	/** The customer's latest service record (by JLRQ), or null. */
	static Map<String, String> latestRecord(Request req, String custNo) {
		Map<String, String> latest = null;
		for (Map<String, String> r : req.store().select("servicerecords", "CUSTNO", custNo)) {
			if (latest == null || r.getOrDefault("JLRQ", "").compareTo(latest.getOrDefault("JLRQ", "")) > 0) {
				latest = r;
			}
		}
		return latest;
	}

	/**
	 * 0414 / 0602: the agent's customers whose latest service record plans the next contact (XCLXSJ) within
	 * FOLLOWUP_DAYS or earlier, earliest first: CUSTNO§KHXM§KHQKJL§FWGJXS§SCFWSJ§XCLXSJ, the last four from that
	 * record (its KHQKJL, FWXS, day and XCLXSJ).
	 */
	static void serviceReminders(Request req, Element out) {
		String empId = agent(req);
		String limit = LocalDate.now().plusDays(FOLLOWUP_DAYS).toString();
		List<String[]> due = new ArrayList<String[]>();
		for (Map<String, String> c : req.store().select("customers", "EMPID", empId)) {
			Map<String, String> r = latestRecord(req, c.get("CUSTNO"));
			String next = r == null ? null : ServiceArea.day(r.get("XCLXSJ"));
			if (next != null && next.compareTo(limit) <= 0) {
				due.add(new String[] { custNo(c), c.get("CUSTNAME"), r.get("KHQKJL"), r.get("FWXS"), ServiceArea.day(r.get("JLRQ")),
						next });
			}
		}
		due.sort(Comparator.comparing((String[] f) -> f[5]));
		Element list = Xml.list(out, "DATAITEMLIST");
		for (String[] f : due) {
			list.addContent(Xml.joined("ITEM", f));
		}
	}

	/** 0532 / 0540–0543: the agent's new-business events of one stage, latest first, as named-children items. */
	static void newBusiness(Request req, Element out, String stage, String... stageFields) {
		String empId = agent(req);
		List<Map<String, String>> rows = req.store().select("nbreminders", "STAGE", stage, "AGENTCODE", empId);
		rows.sort(Comparator.comparing((Map<String, String> r) -> r.getOrDefault("MODIFYDATE", "")).reversed());
		List<String> fields = new ArrayList<String>(Arrays.asList("PRTNO", "APPNTNO", "APPNTNAME", "SUMPREM"));
		fields.addAll(Arrays.asList(stageFields));
		if ("UW".equals(stage)) {
			fields.add("AGENTCODE");
		}
		fields.addAll(Arrays.asList("MAKEDATE", "MODIFYDATE"));
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> r : rows) {
			list.addContent(Xml.item("ITEM", r, fields.toArray(new String[0])));
		}
	}

	// ---- renewal policy lists ----

	/** Whole months from a's month to b's month. */
	static long months(LocalDate a, LocalDate b) {
		return ChronoUnit.MONTHS.between(YearMonth.from(a), YearMonth.from(b));
	}

	/**
	 * 0403 / 0402 / 0401 (WD 0 / 1 / 2): the agent's policies with due dates (PAYINTV neither 0 nor -1, not paid up) that are
	 * 0 跨月: in force, the unpaid due date (PAYTODATE) one or two months back (in the grace period);
	 * 1 应收月: a due date this month, unpaid (PAYTODATE) or paid (renewalpayments.DUEDATE);
	 * 2 实收月: a collection attempt (renewalpayments.PAYDATE) this month.
	 * SYSBZ (FIN_YSY_FLAG 0 本月 / 1 过渡月 / 2 最终月) keeps the rows whose due date lies that many months before
	 * this month (for 实收月: before the month paid); JFCGBZ (FIN_JFCG_FLAG) keeps rows by whether the due date was
	 * paid. Items are §-text with 29 fields, by due date; more than PAGE_ROWS are cut, with
	 * TotalRowNum / PageRowNum telling.
	 */
	static void policyList(Request req, Element out, int wd) {
		String empId = agent(req);
		String w = req.param("WD");
		if (w != null && !w.isEmpty() && !w.equals(String.valueOf(wd))) {
			throw req.fail("清单类型不正确");
		}
		String sysbz = req.param("SYSBZ") == null ? "" : req.param("SYSBZ");
		String jfcgbz = req.param("JFCGBZ") == null ? "" : req.param("JFCGBZ");
		LocalDate today = LocalDate.now();
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> p : req.store().select("policies", "AGENTCODE", empId)) {
			if ("0".equals(p.get("PAYINTV")) || "-1".equals(p.get("PAYINTV")) || "1".equals(p.get("ISPAYEND"))) {
				continue;
			}
			List<Map<String, String>> pays = req.store().select("renewalpayments", "CONTNO", p.get("CONTNO"));
			pays.sort(Comparator.comparing((Map<String, String> r) -> r.get("PAYDATE")));
			LocalDate unpaid = date(p.get("PAYTODATE"));
			LocalDate kyDue = unpaid != null && "0".equals(p.get("CONTSTATE")) && months(unpaid, today) >= 1
					&& months(unpaid, today) <= 2 ? unpaid : null;
			LocalDate ysyDue = unpaid != null && months(unpaid, today) == 0 ? unpaid : null;
			Map<String, String> ssyPay = null;
			for (Map<String, String> r : pays) {
				if (ysyDue == null && "1".equals(r.get("JFCG")) && months(date(r.get("DUEDATE")), today) == 0) {
					ysyDue = date(r.get("DUEDATE"));
				}
				if (months(date(r.get("PAYDATE")), today) == 0) {
					ssyPay = r;
				}
			}
			LocalDate due = wd == 0 ? kyDue : wd == 1 ? ysyDue : ssyPay == null ? null : date(ssyPay.get("DUEDATE"));
			if (due == null) {
				continue;
			}
			LocalDate from = wd == 2 ? date(ssyPay.get("PAYDATE")) : today;
			// the latest collection attempt for this due date, if any
			Map<String, String> pay = null;
			for (Map<String, String> r : pays) {
				if (due.equals(date(r.get("DUEDATE")))) {
					pay = r;
				}
			}
			String paid = pay != null && "1".equals(pay.get("JFCG")) ? "1" : "0";
			if (!sysbz.isEmpty() && !sysbz.equals(String.valueOf(months(due, from))) || !jfcgbz.isEmpty() && !jfcgbz.equals(paid)) {
				continue;
			}
			rows.add(item(req, p, due, pay, paid, pays, kyDue != null, ysyDue != null, ssyPay != null));
		}
		rows.sort(Comparator.comparing((String[] r) -> r[4]).thenComparing(r -> r[0]));
		Element list = Xml.list(out, "DATAITEMLIST");
		for (String[] r : rows.subList(0, Math.min(rows.size(), PAGE_ROWS))) {
			list.addContent(Xml.joined("ITEM", r));
		}
		req.setBase("TotalRowNum", String.valueOf(rows.size()));
		req.setBase("PageRowNum", String.valueOf(PAGE_ROWS));
	}

	static String[] item(Request req, Map<String, String> p, LocalDate due, Map<String, String> pay, String paid,
			List<Map<String, String>> pays, boolean ky, boolean ysy, boolean ssy) {
		Map<String, String> appnt = p.getOrDefault("APPNTNO", "").isEmpty() ? null : req.store().first("customers", "ACCCUSTNO", p.get("APPNTNO"));
		// the agent's classification of the applicant, as his latest service record has it
		Map<String, String> fu = appnt == null ? null : latestRecord(req, appnt.get("CUSTNO"));
		String ok = pay == null || !"1".equals(pay.get("JFCG")) ? "" : "已缴费（" + pay.get("PAYDATE") + "）";
		String notOk = pay == null ? "未缴费" : "扣款失败：" + pay.get("REASON") + "（" + pay.get("PAYDATE") + "）";
		Map<String, String> last = pays.isEmpty() ? null : pays.get(pays.size() - 1);
		return new String[] { p.get("CONTNO"), p.get("APPNTNAME"), p.get("RISKNAME"), p.get("SUMPREM"), due.toString(),
				p.getOrDefault("PAYYEARS", "") + "年", p.get("PAYCOUNT"), p.get("CONTSTATE"), p.get("ISLOCK"), p.get("SERVICESTATE"),
				paid, ok, notOk, p.get("BDTYPE"), p.get("JFFS"),
				fu == null ? "" : fu.get("CUSTTYPE"), fu == null ? "" : fu.get("CXJYKHFL"), fu == null ? "" : fu.get("KHGX"),
				ky ? "1" : "0", ysy ? "1" : "0", ssy ? "1" : "0", "0", p.get("APPNTNO"),
				last == null ? "" : "1".equals(last.get("JFCG")) ? "成功" : "失败",
				appnt == null ? "" : appnt.get("MOBILEPHONE"), last == null ? "" : last.get("PAYDATE"),
				p.get("BANKACCNO"), p.get("ACCNAME"), appnt == null ? "" : appnt.get("ADDRESS") };
	}
}
