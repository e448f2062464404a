/*
 * A STAND-IN of the app's CRM server (the real one cannot be had here), for tests and for the start
 * command. It is written only from what the app's callers send and read:
 * POST /SyncDataService/NCISAMService.aspx with the request XML, answered
 * with the same document, BaseInfo/ResultCode and ResultMsg set and OutputData filled. Data comes from
 * stubs/crm-server/data/*.xml (see Store) and lives in memory only.
 */
package crmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class CrmServer {

	public static final String PATH = "/SyncDataService/NCISAMService.aspx";
	public static final String DEFAULT_DATA_DIR = "stubs/crm-server/data";

	/** Every area's codes, one line per area class. */
	static void registerAreas(Map<String, Handler> h) {
		SystemArea.register(h);
		NewsArea.register(h);
		CustomerArea.register(h);
		PolicyArea.register(h);
		ServiceArea.register(h);
		YdcfHomeArea.register(h);
		GrArea.register(h);
		PerformanceArea.register(h);
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private boolean log;

	private CrmServer(int port, Path dataDir) throws IOException {
		store = Store.load(dataDir);
		registerAreas(handlers);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "crm-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext(PATH, this::exchange);
		http.start();
	}

	/** Starts on 127.0.0.1 (port 0 = a free port) with data from stubs/crm-server/data under the working directory. */
	public static CrmServer start(int port) throws IOException {
		return start(port, Paths.get(DEFAULT_DATA_DIR));
	}

	public static CrmServer start(int port, Path dataDir) throws IOException {
		return new CrmServer(port, dataDir);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The live data of this server (each start loads the data files afresh). */
	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Command line: CrmServer [port, default 8080] [data dir, default stubs/crm-server/data]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path dir = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
		CrmServer s = start(port, dir);
		s.log = true;
		System.out.println("CRM server stand-in on http://127.0.0.1:" + s.port() + PATH + " (data " + dir.toAbsolutePath() + ")");
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "POST only");
				return;
			}
			byte[] body;
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			Document doc = parse(new String(body, StandardCharsets.UTF_8));
			Element base = doc == null ? null : doc.getRootElement().getChild("BaseInfo");
			if (base == null || base.getChildTextTrim("TransCode") == null || base.getChildTextTrim("TransCode").isEmpty()) {
				send(ex, 400, "no request XML with BaseInfo/TransCode");
				return;
			}
			answer(doc);
			send(ex, 200, new XMLOutputter(Format.getRawFormat().setEncoding("UTF-8")).outputString(doc));
		} finally {
			ex.close();
		}
	}

	/** Turns the request document into the reply: runs the code's handler and sets ResultCode/ResultMsg. */
	private void answer(Document doc) {
		Element root = doc.getRootElement();
		Request req = new Request(doc, store);
		Element out = root.getChild("OutputData");
		if (out == null) {
			out = new Element("OutputData");
			root.addContent(out);
		}
		out.removeContent();
		Handler h = handlers.get(req.code());
		if (h == null) {
			req.result("-1", "不支持的交易代码：" + req.code());
		} else {
			try {
				h.handle(req, out);
			} catch (Request.Failure f) {
				out.removeContent();
				req.result(f.code, f.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				out.removeContent();
				req.result("-1", e.getMessage() != null ? e.getMessage() : e.toString());
			}
		}
		req.setBase("ResultCode", req.resultCode());
		req.setBase("ResultMsg", req.resultMsg());
		if (log) {
			System.out.println(req.code() + " user=" + req.userName() + " -> " + req.resultCode() + " " + req.resultMsg());
		}
	}

	/** Parses request text; the declaration (which may say encoding="utf8") is dropped, the text is already decoded. */
	static Document parse(String xml) {
		String s = xml.replaceFirst("^\uFEFF?\\s*<\\?xml[^?]*\\?>", "").trim();
		if (s.isEmpty()) {
			return null;
		}
		try {
			SAXBuilder b = new SAXBuilder();
			b.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return b.build(new StringReader(s));
		} catch (Exception e) {
			return null;
		}
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
