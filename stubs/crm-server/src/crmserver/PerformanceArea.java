package crmserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.jdom.Element;

/**
 * XS performance and reports: the home page's performance reminder
 * (0412), the gold-standard activity report (040012), the renewal indicator report by organisation
 * or by agent (0438/0439, reply shape in XuqizhibiaoZZBussiness) and the new-business indicator
 * report (0474/0475). Every figure is computed from the rows of data/performance.xml (its top
 * comment gives the tables and fields) and, for the gold standard's visits, the service records
 * (data/service.xml); the agent is Request.empId().
 */
class PerformanceArea {

	static void register(Map<String, Handler> h) {
		h.put("0412", PerformanceArea::reminder);
		h.put("040012", PerformanceArea::goldStandard);
		h.put("0438", (req, out) -> renewals(req, out, false));
		h.put("0439", (req, out) -> renewals(req, out, true));
		h.put("0474", (req, out) -> newBusiness(req, out, false));
		h.put("0475", (req, out) -> newBusiness(req, out, true));
	}

	/** Renewal months (FIN_YSY_FLAG codes 0/1/2) in reply order: this month, transition month, final month. */
	static final String[] PERIODS = { "0", "1", "2" };

	// ---- helpers

	static BigDecimal num(String s) {
		return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
	}

	static BigDecimal sum(List<Map<String, String>> rows, String field) {
		BigDecimal t = BigDecimal.ZERO;
		for (Map<String, String> r : rows) {
			t = t.add(num(r.get(field)));
		}
		return t;
	}

	/** At most 2 decimals, no trailing zeros: 12000, 0, 37.5. */
	static String fmt(BigDecimal v) {
		BigDecimal s = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return s.signum() == 0 ? "0" : s.toPlainString();
	}

	/** part / whole as a percentage with 2 decimals ("75.00%"); "0.00%" when whole is 0. */
	static String pct(BigDecimal part, BigDecimal whole) {
		if (whole.signum() == 0) {
			return "0.00%";
		}
		return part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP).toPlainString() + "%";
	}

	static List<Map<String, String>> where(List<Map<String, String>> rows, Predicate<Map<String, String>> p) {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : rows) {
			if (p.test(r)) {
				l.add(r);
			}
		}
		return l;
	}

	static int distinct(List<Map<String, String>> rows, String field) {
		Set<String> s = new HashSet<String>();
		for (Map<String, String> r : rows) {
			s.add(r.get(field));
		}
		return s.size();
	}

	/** The code filter the report screens send: "" (all), one bare code, or "'A','B'". Null = all. */
	static Set<String> codes(String list) {
		if (list == null || list.replace("'", "").trim().isEmpty()) {
			return null;
		}
		Set<String> s = new HashSet<String>();
		for (String c : list.replace("'", "").split(",")) {
			s.add(c.trim());
		}
		return s;
	}

	static boolean in(Set<String> set, String v) {
		return set == null || set.contains(v == null ? "" : v);
	}

	static String orgName(Request req, String orgId) {
		Map<String, String> o = req.store().first("perf_orgs", "ORGID", orgId);
		return o == null ? "" : o.get("ORGNAME");
	}

	/** The agent's own figures only: a given agent id other than the logged-in one is refused. */
	static String agent(Request req, String given) {
		String empId = req.empId();
		if (given != null && !given.isEmpty() && !given.equals(empId)) {
			throw req.fail("只能查询本人的业绩");
		}
		return empId;
	}

	// ---- 0412

	/**
	 * 0412: one DATAITEMLIST item "BY2YS§BY2SS§GDY2YS§GDY2SS§ZZY2YS§ZZY2SS§XDGMBF§XDJZBF§FYC§YSFYX§YSDZFYC"
	 * for the agent (PARAMLIST/YEYID) in the current cycle (DATESIGN 0): the due (YS) and received (SS)
	 * second-payment renewal premiums of this, the transition and the final month, then the new-business
	 * scale and value premiums and FYC of underwritten policies, the FYC of all pre-collected ones and
	 * of those whose premium arrived. An agent with no records gets an empty list.
	 */
	static void reminder(Request req, Element out) {
		String empId = agent(req, req.param("YEYID"));
		Element list = Xml.list(out, "DATAITEMLIST");
		List<Map<String, String>> dues = req.store().select("perf_renewals", "EMPID", empId, "DATESIGN", "0", "PAYCOUNT", "2");
		List<Map<String, String>> biz = req.store().select("perf_newbiz", "EMPID", empId, "DATESIGN", "0");
		if (dues.isEmpty() && biz.isEmpty()) {
			return;
		}
		List<String> f = new ArrayList<String>();
		for (String p : PERIODS) {
			List<Map<String, String>> rows = where(dues, r -> p.equals(r.get("PERIOD")));
			f.add(fmt(sum(rows, "YSBF")));
			f.add(fmt(sum(rows, "SSBF")));
		}
		List<Map<String, String>> cb = state(biz, 2);
		f.add(fmt(sum(cb, "GMBF")));
		f.add(fmt(sum(cb, "JZBF")));
		f.add(fmt(sum(cb, "FYC")));
		f.add(fmt(sum(biz, "FYC")));
		f.add(fmt(sum(state(biz, 1), "FYC")));
		list.addContent(Xml.joined("ITEM", f.toArray(new String[0])));
	}

	// ---- 040012

	/** The service forms (FIN_FWXS_FLAG) that are face-to-face visits: the ones the service form asks a sign-in for. */
	static final Set<String> VISIT_FORMS = new HashSet<String>(Arrays.asList("0", "1", "2"));

	/**
	 * The agent's visits, as perf_visits rows: a sales visit (KIND SALE) for each of his service records of a
	 * visit form (a record and the copies 0490 made of it count once), on the record's day, OLDCUST 1 for a
	 * formal customer, and MUST / INTRO / CONTNO / CHECKED from the perf_visits row of its COPYID; then his
	 * team activities (perf_visits KIND COM).
	 */
	static List<Map<String, String>> visits(Request req, String empId) {
		Store db = req.store();
		List<Map<String, String>> visits = db.select("perf_visits", "EMPID", empId, "KIND", "COM");
		Set<String> seen = new HashSet<String>();
		List<Map<String, String>> records = db.select("servicerecords",
				x -> empId.equals(x.get("EMPID")) && VISIT_FORMS.contains(x.get("FWXS")));
		for (Map<String, String> r : records) {
			if (!seen.add(r.get("COPYID"))) {
				continue;
			}
			Map<String, String> c = CustomerArea.customer(db, r.get("CUSTNO"));
			Map<String, String> marks = db.first("perf_visits", "KIND", "SALE", "COPYID", r.get("COPYID"));
			Map<String, String> v = Store.row("EMPID", empId, "ACTDATE", ServiceArea.day(r.get("JLRQ")), "KIND", "SALE",
					"CUSTNO", r.get("CUSTNO"), "OLDCUST", c != null && "1".equals(c.get("ISCMBCCUSTOMER")) ? "1" : "0");
			for (String f : new String[] { "MUST", "INTRO", "CONTNO", "CHECKED" }) {
				v.put(f, marks == null ? "" : marks.get(f));
			}
			visits.add(v);
		}
		return visits;
	}

	/**
	 * 040012: the gold standard of the agent (FLAG 1, PARAMLIST/EMPID) as of SDATE (yyyy-MM-dd), from
	 * the agent's visits (see visits): one item of 29 fields (GStandardReportsBussiness). Day figures count
	 * the visits on SDATE, MONTH figures those from the 1st of SDATE's month to SDATE; MONTHBDL counts
	 * the policies signed at visits from the 1st of the month before; BLBDL/MONTHBLBDL and MONTHINTRO
	 * are the shares of visits that signed a policy / came by referral.
	 */
	static void goldStandard(Request req, Element out) {
		String sdate = req.param("SDATE");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.setLenient(false);
		try {
			if (sdate == null || sdate.length() != 10) {
				throw new ParseException(sdate, 0);
			}
			df.parse(sdate);
		} catch (ParseException e) {
			throw req.fail("统计日期不正确：" + sdate);
		}
		if (!"1".equals(req.param("FLAG"))) {
			throw req.fail("不支持的统计类型：" + req.param("FLAG"));
		}
		String empId = agent(req, req.param("EMPID"));
		Map<String, String> user = req.store().first("users", "EMPID", empId);
		if (user == null) {
			throw req.fail("用户不存在");
		}
		Element list = Xml.list(out, "DATAITEMLIST");
		String month = sdate.substring(0, 8) + "01";
		int y = Integer.parseInt(sdate.substring(0, 4));
		int m = Integer.parseInt(sdate.substring(5, 7)) - 1;
		String prevMonth = m == 0 ? (y - 1) + "-12-01" : String.format("%04d-%02d-01", y, m);
		List<Map<String, String>> all = visits(req, empId);
		List<Map<String, String>> day = where(all, r -> sdate.equals(r.get("ACTDATE")));
		List<Map<String, String>> mon = where(all, r -> between(r.get("ACTDATE"), month, sdate));
		List<Map<String, String>> twoMonths = where(all, r -> between(r.get("ACTDATE"), prevMonth, sdate));

		String orgId = user.get("ORGID");
		List<String> f = new ArrayList<String>();
		f.add(orgId);
		// ZU BU QU ZZ ZXZ FGS: the group (14-digit org) … branch (4-digit org) the agent belongs to
		for (int len = 14; len >= 4; len -= 2) {
			f.add(orgId.length() >= len ? orgName(req, orgId.substring(0, len)) : "");
		}
		f.add(count(day));
		f.add(count(mon));
		f.add(count(kind(day, "COM")));
		f.add(count(kind(mon, "COM")));
		f.add(count(kind(day, "SALE")));
		f.add(count(kind(mon, "SALE")));
		f.add(count(signed(day)));
		f.add(count(signed(mon)));
		f.add(pct(BigDecimal.valueOf(signed(day).size()), BigDecimal.valueOf(day.size())));
		f.add(pct(BigDecimal.valueOf(signed(mon).size()), BigDecimal.valueOf(mon.size())));
		f.add(String.valueOf(distinct(signed(twoMonths), "CONTNO")));
		f.add(String.valueOf(distinct(day, "CUSTNO")));
		f.add(String.valueOf(distinct(mon, "CUSTNO")));
		f.add(count(flag(day, "OLDCUST")));
		f.add(count(where(day, r -> !"1".equals(r.get("OLDCUST")))));
		f.add(count(flag(mon, "OLDCUST")));
		f.add(count(flag(flag(mon, "OLDCUST"), "MUST")));
		f.add(pct(BigDecimal.valueOf(flag(mon, "INTRO").size()), BigDecimal.valueOf(mon.size())));
		f.add(count(flag(mon, "CHECKED")));
		f.add(count(flag(kind(mon, "COM"), "CHECKED")));
		f.add(user.get("USERNAME"));
		f.add(empId);
		list.addContent(Xml.joined("ITEM", f.toArray(new String[0])));
	}

	static boolean between(String date, String from, String to) {
		return date != null && date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
	}

	static String count(List<Map<String, String>> rows) {
		return String.valueOf(rows.size());
	}

	static List<Map<String, String>> kind(List<Map<String, String>> rows, String kind) {
		return where(rows, r -> kind.equals(r.get("KIND")));
	}

	static List<Map<String, String>> flag(List<Map<String, String>> rows, String field) {
		return where(rows, r -> "1".equals(r.get(field)));
	}

	static List<Map<String, String>> signed(List<Map<String, String>> rows) {
		return where(rows, r -> r.get("CONTNO") != null && !r.get("CONTNO").isEmpty());
	}

	// ---- 0438 / 0439

	/**
	 * 0438 (by organisation: ORGID cut to NUM digits, the whole subtree) / 0439 (by person: the
	 * logged-in agent's dues under ORGID), filtered by DATESIGN, SALECHNLCODE, RISKTYPE and ORPHANFLAG
	 * (empty = all; lists as "'1','2'"). Item: name§SSYJXL (received / due premium) then for this,
	 * the transition and the final month, for the 2nd, 3rd and 4th payment:
	 * YSBF§SSBF§BFDC§YSJS§SSJS§WSJS (due, received, received/due, due count, received count, not received).
	 * 0438 answers the organisation first, then each next-level organisation that has dues.
	 */
	static void renewals(Request req, Element out, boolean person) {
		Element list = Xml.list(out, "DATAITEMLIST");
		String org = scope(req, person);
		Set<String> risk = codes(req.param("RISKTYPE"));
		Set<String> orphan = codes(req.param("ORPHANFLAG"));
		String chnl = req.param("SALECHNLCODE");
		String empId = req.empId();
		List<Map<String, String>> rows = req.store().select("perf_renewals", r -> r.get("ORGID") != null
				&& r.get("ORGID").startsWith(org) && sameOrEmpty(req.param("DATESIGN"), r.get("DATESIGN"))
				&& sameOrEmpty(chnl, r.get("SALECHNL")) && in(risk, r.get("RISKTYPE")) && in(orphan, r.get("ORPHANFLAG"))
				&& (!person || empId.equals(r.get("EMPID"))));
		if (rows.isEmpty()) {
			return;
		}
		if (person) {
			Map<String, String> u = req.store().first("users", "EMPID", empId);
			list.addContent(renewalItem(u == null ? empId : u.get("USERNAME"), rows));
			return;
		}
		list.addContent(renewalItem(orgName(req, org), rows));
		for (String sub : subOrgs(rows, org)) {
			list.addContent(renewalItem(orgName(req, sub), where(rows, r -> r.get("ORGID").startsWith(sub))));
		}
	}

	static Element renewalItem(String name, List<Map<String, String>> rows) {
		List<String> f = new ArrayList<String>();
		f.add(name);
		f.add(pct(sum(rows, "SSBF"), sum(rows, "YSBF")));
		for (String p : PERIODS) {
			for (int n = 2; n <= 4; n++) {
				String count = String.valueOf(n);
				List<Map<String, String>> dues = where(rows, r -> p.equals(r.get("PERIOD")) && count.equals(r.get("PAYCOUNT")));
				List<Map<String, String>> paid = where(dues, r -> num(r.get("SSBF")).signum() > 0);
				BigDecimal ys = sum(dues, "YSBF");
				BigDecimal ss = sum(dues, "SSBF");
				f.addAll(Arrays.asList(fmt(ys), fmt(ss), pct(ss, ys), count(dues), count(paid),
						String.valueOf(dues.size() - paid.size())));
			}
		}
		return Xml.joined("ITEM", f.toArray(new String[0]));
	}

	/** The organisation a report covers: ORGID, cut to NUM digits for the by-organisation codes. */
	static String scope(Request req, boolean person) {
		String org = req.param("ORGID");
		if (org == null || org.isEmpty()) {
			throw req.fail("机构代码不能为空");
		}
		if (!person) {
			String n = req.param("NUM");
			try {
				int len = Integer.parseInt(n);
				if (len > 0 && len < org.length()) {
					org = org.substring(0, len);
				}
			} catch (NumberFormatException e) {
				throw req.fail("机构规模不正确：" + n);
			}
		}
		return org;
	}

	static boolean sameOrEmpty(String asked, String value) {
		return asked == null || asked.isEmpty() || asked.equals(value == null ? "" : value);
	}

	/** The next-level (2 more digits) organisations of org that the rows belong to, in ORGID order. */
	static Set<String> subOrgs(List<Map<String, String>> rows, String org) {
		Set<String> s = new TreeSet<String>();
		for (Map<String, String> r : rows) {
			String o = r.get("ORGID");
			if (o.length() >= org.length() + 2) {
				s.add(o.substring(0, org.length() + 2));
			}
		}
		return s;
	}

	// ---- 0474 / 0475

	/**
	 * 0474 (by organisation, as 0438) / 0475 (the logged-in agent), filtered by DATESIGN and
	 * SALECHNLCODE, over the new-business records (STATE 0 pre-collected, 1 premium arrived,
	 * 2 underwritten; a record counts for its state and every earlier one). Item: ORGID§JGMC and the
	 * organisation's levels 1–5 (ORGID1§JGMC1 … ORGID5§JGMC5: its 4-, 6-, 8-, 10-, 12-digit orgs),
	 * 0475 then EMPID§USERNAME, then JZBF§GMBF§JS (underwritten value and scale premium, count)
	 * §YJB§YJJ (their monthly averages over the signing months) §SYDYAL (customers) §FDKHS§WFDKHS
	 * (customers assigned / not assigned) §FYC (underwritten) §YSGB§YSJB§YSFYC§YSJS (pre-collected)
	 * §YSDZGB§YSDZJB§YSDZFYC§YSDZJS (premium arrived).
	 */
	static void newBusiness(Request req, Element out, boolean person) {
		Element list = Xml.list(out, "DATAITEMLIST");
		String org = scope(req, person);
		String empId = req.empId();
		List<Map<String, String>> rows = req.store().select("perf_newbiz", r -> r.get("ORGID") != null
				&& r.get("ORGID").startsWith(org) && sameOrEmpty(req.param("DATESIGN"), r.get("DATESIGN"))
				&& sameOrEmpty(req.param("SALECHNLCODE"), r.get("SALECHNL")) && (!person || empId.equals(r.get("EMPID"))));
		if (rows.isEmpty()) {
			return;
		}
		if (person) {
			Map<String, String> u = req.store().first("users", "EMPID", empId);
			String agentOrg = u == null ? org : u.get("ORGID");
			list.addContent(newBusinessItem(req, agentOrg, rows, empId, u == null ? "" : u.get("USERNAME")));
			return;
		}
		list.addContent(newBusinessItem(req, org, rows, null, null));
		for (String sub : subOrgs(rows, org)) {
			list.addContent(newBusinessItem(req, sub, where(rows, r -> r.get("ORGID").startsWith(sub)), null, null));
		}
	}

	static List<Map<String, String>> state(List<Map<String, String>> rows, int atLeast) {
		return where(rows, r -> Integer.parseInt(r.get("STATE")) >= atLeast);
	}

	static Element newBusinessItem(Request req, String org, List<Map<String, String>> rows, String empId, String userName) {
		List<String> f = new ArrayList<String>();
		f.add(org);
		f.add(orgName(req, org));
		for (int len = 4; len <= 12; len += 2) {
			String o = org.length() >= len ? org.substring(0, len) : "";
			f.add(o);
			f.add(o.isEmpty() ? "" : orgName(req, o));
		}
		if (empId != null) {
			f.add(empId);
			f.add(userName);
		}
		List<Map<String, String>> cb = state(rows, 2);
		Set<String> months = new LinkedHashSet<String>();
		for (Map<String, String> r : cb) {
			months.add(r.get("SIGNDATE").substring(0, 7));
		}
		BigDecimal n = BigDecimal.valueOf(Math.max(months.size(), 1));
		f.add(fmt(sum(cb, "JZBF")));
		f.add(fmt(sum(cb, "GMBF")));
		f.add(count(cb));
		f.add(fmt(sum(cb, "JZBF").divide(n, 2, RoundingMode.HALF_UP)));
		f.add(fmt(BigDecimal.valueOf(cb.size()).divide(n, 2, RoundingMode.HALF_UP)));
		int customers = distinct(rows, "CUSTNO");
		int assigned = distinct(flag(rows, "FDFLAG"), "CUSTNO");
		f.add(String.valueOf(customers));
		f.add(String.valueOf(assigned));
		f.add(String.valueOf(customers - assigned));
		f.add(fmt(sum(cb, "FYC")));
		for (int s = 0; s <= 1; s++) {
			List<Map<String, String>> l = state(rows, s);
			f.addAll(Arrays.asList(fmt(sum(l, "GMBF")), fmt(sum(l, "JZBF")), fmt(sum(l, "FYC")), count(l)));
		}
		return Xml.joined("ITEM", f.toArray(new String[0]));
	}
}
