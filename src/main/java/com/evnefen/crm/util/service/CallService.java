/*
 * Sends a serialized WSUnit request to the CRM service through CallServiceUtils, using the
 * transport type from SystemConfig, and parses the reply into a new WSUnit.
 */
package com.evnefen.crm.util.service;

import com.evnefen.crm.util.SystemConfig;
import com.evnefen.crm.util.WSUnit;

/**
 * 统一调用CRM接口
 * 
 */
public class CallService {

  /**
   * 调用服务接口
   * 
   * @param xml
   * @return
   */
  public static String callService(String xml) {
    try {
      CallServiceUtils utils = new CallServiceUtils();
      return utils.CallService(SystemConfig.CALL_SERVICE_TYPE, xml);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static WSUnit callService(WSUnit info) {
    String ret = callService(info.getRequestXml());
    // A null or empty reply gives a WSUnit built from the template file, not null.
    return ret == null || "".equals(ret) ? new WSUnit("") : new WSUnit(ret);
  }

  public static void main(String[] args) {
  }
  
}
