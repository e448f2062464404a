package crmserver;

import java.util.Map;

import org.jdom.Element;

/** Builders of reply elements for the CRM server stand-in. */
public class Xml {

	/** &lt;tag&gt;text&lt;/tag&gt; (null as ""). */
	public static Element el(String tag, String text) {
		return new Element(tag).setText(text == null ? "" : text);
	}

	/** A named-children item: &lt;tag&gt;&lt;F1&gt;row.F1&lt;/F1&gt;...&lt;/tag&gt; for the given fields (none = all of the row's). */
	public static Element item(String tag, Map<String, String> row, String... fields) {
		Element e = new Element(tag);
		if (fields.length == 0) {
			for (Map.Entry<String, String> f : row.entrySet()) {
				e.addContent(el(f.getKey(), f.getValue()));
			}
		} else {
			for (String f : fields) {
				e.addContent(el(f, row.get(f)));
			}
		}
		return e;
	}

	/** A §-text item: &lt;tag&gt;v1§v2§...&lt;/tag&gt; (null as ""). */
	public static Element joined(String tag, String... values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append('\u00a7');
			}
			sb.append(values[i] == null ? "" : values[i]);
		}
		return el(tag, sb.toString());
	}

	/** The child container of parent with this name, added when absent. */
	public static Element list(Element parent, String name) {
		Element e = parent.getChild(name);
		if (e == null) {
			e = new Element(name);
			parent.addContent(e);
		}
		return e;
	}
}
