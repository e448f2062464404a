package crmserver;

import org.jdom.Element;

/**
 * One transaction code of the CRM server stand-in. {@code out} is the reply's (emptied) OutputData;
 * the reply is ResultCode "0" unless the handler calls {@link Request#fail} or {@link Request#result}.
 * A thrown exception answers "-1" with its message.
 */
public interface Handler {
	void handle(Request req, Element out) throws Exception;
}
