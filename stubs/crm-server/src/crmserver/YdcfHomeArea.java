package crmserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * YDCF home page: 0601 performance of the logged-in agent, computed from the
 * table ydcfperformance (data/ydcfhome.xml: EMPID CONTNO SIGNDATE PAYINTV PREM ZSXS STATE).
 */
class YdcfHomeArea {

	static void register(Map<String, Handler> h) {
		h.put("0601", YdcfHomeArea::performance);
	}

	/**
	 * 0601: one DATAITEMLIST item "QJBF§QJJS§JZBF" over the agent's in-force records (STATE 1):
	 * QJBF = premiums of regular-payment records (PAYINTV not 0), QJJS = their count,
	 * JZBF = sum of PREM x ZSXS over all in-force records. No records: an empty list.
	 */
	static void performance(Request req, Element out) {
		String empId = req.empId();
		String ywy = req.param("YWYID");
		if (ywy != null && !ywy.isEmpty() && !ywy.equals(empId)) {
			throw req.fail("只能查询本人的业绩");
		}
		Element list = Xml.list(out, "DATAITEMLIST");
		List<Map<String, String>> rows = req.store().select("ydcfperformance", "EMPID", empId, "STATE", "1");
		if (rows.isEmpty()) {
			return;
		}
		BigDecimal qjbf = BigDecimal.ZERO;
		BigDecimal jzbf = BigDecimal.ZERO;
		int qjjs = 0;
		for (Map<String, String> r : rows) {
			BigDecimal prem = new BigDecimal(r.get("PREM"));
			if (!"0".equals(r.get("PAYINTV"))) {
				qjbf = qjbf.add(prem);
				qjjs++;
			}
			jzbf = jzbf.add(prem.multiply(new BigDecimal(r.get("ZSXS"))));
		}
		list.addContent(Xml.joined("ITEM", money(qjbf), String.valueOf(qjjs), money(jzbf)));
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
