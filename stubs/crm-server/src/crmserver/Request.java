package crmserver;

import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/** A request to the CRM server stand-in: its BaseInfo and InputData, and the result the reply will carry. */
public class Request {

	/** Thrown by {@link Request#fail}: the reply gets this code and message and an empty OutputData. */
	public static class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Failure(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final Element base;
	private final Element input;
	private final Store store;
	private String resultCode = "0";
	private String resultMsg = "";

	Request(Document doc, Store store) {
		Element root = doc.getRootElement();
		this.base = root.getChild("BaseInfo");
		Element in = root.getChild("InputData");
		this.input = in != null ? in : new Element("InputData");
		this.store = store;
	}

	/** BaseInfo/TransCode. */
	public String code() {
		return base("TransCode");
	}

	/** BaseInfo/UserName: the typed id at login, the login EMPID afterwards. */
	public String userName() {
		return base("UserName");
	}

	/** BaseInfo/SubTransCode: the check code made at login, i.e. the session id. */
	public String session() {
		return base("SubTransCode");
	}

	/** Trimmed text of a BaseInfo child, "" when absent. */
	public String base(String name) {
		String s = base.getChildTextTrim(name);
		return s == null ? "" : s;
	}

	public Element input() {
		return input;
	}

	/** InputData/PARAMLIST, or null. */
	public Element params() {
		return input.getChild("PARAMLIST");
	}

	/** Trimmed text of InputData/PARAMLIST/name, or null when absent. */
	public String param(String name) {
		Element p = params();
		return p == null ? null : p.getChildTextTrim(name);
	}

	public Store store() {
		return store;
	}

	/** The agent of this request: UserName when it is a users EMPID, else the EMPID of the login session named by SubTransCode, else UserName. */
	public String empId() {
		String name = userName();
		if (!name.isEmpty() && store.first("users", "EMPID", name) != null) {
			return name;
		}
		Map<String, String> row = session().isEmpty() ? null : store.first("sessions", "SUBTRANSCODE", session());
		return row != null ? row.get("EMPID") : name;
	}

	/** The users row of {@link #empId()}, or null. */
	public Map<String, String> user() {
		return store.first("users", "EMPID", empId());
	}

	/** Answers "-1" with msg. Throws; declared to return so a caller may write {@code throw req.fail(..)}. */
	public Failure fail(String msg) {
		throw new Failure("-1", msg);
	}

	/** Answers the given code (e.g. "-999") and msg with an empty OutputData. Throws. */
	public Failure fail(String code, String msg) {
		throw new Failure(code, msg);
	}

	/** Sets the result of a successful reply (default "0" and ""). */
	public void result(String code, String msg) {
		resultCode = code;
		resultMsg = msg;
	}

	String resultCode() {
		return resultCode;
	}

	String resultMsg() {
		return resultMsg;
	}

	/** Sets (or adds) a BaseInfo child of the reply, e.g. TotalRowNum. */
	public void setBase(String name, String value) {
		Element e = base.getChild(name);
		if (e == null) {
			e = new Element(name);
			base.addContent(e);
		}
		e.setText(value == null ? "" : value);
	}
}
