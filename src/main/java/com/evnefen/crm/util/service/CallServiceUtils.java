/*
 * Posts an XML string as a UTF-8 text/xml body to the CRM endpoint over HTTP or HTTPS and returns
 * the response body as a string. CallService picks the transport from the given type. Each path
 * first runs Config to set the static base address and path, then builds the URI from them and
 * hands off to a post method, which creates a fresh DefaultHttpClient, sends one request and shuts
 * the client down. The base address, path and port are static, so all instances share them and
 * they keep the values of the latest call. Any exception, a non-200 status or a missing body
 * yields null.
 */
package com.evnefen.crm.util.service;

import com.evnefen.crm.util.SystemConfig;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * @Description 提供访问CRM服务接口
 */
public class CallServiceUtils {

  /**
   * Compared with the eLinkType and LinkType codes in Config; because it is public and static, a
   * change affects every later call.
   */
  public static int LinkType_2 = 1;// 连接CRM用的服务转接系统类型

  private static String CRM_IP = "";
  private static String webServiceURLtoCRM = "";
  /**
   * HTTPS port used when the scheme is registered; CallServiceHttpPostByHttps may overwrite it
   * from CRM_IP.
   */
  private static int PORT = 443;
  /**
   * Connection timeout in milliseconds, passed as CONNECTION_TIMEOUT, so it bounds only the
   * connect phase.
   */
  private static int TIMEOUT = 15000;


  /**
   * https访问
   * 
   * @param uri
   * @param xml
   * @return
   */
  private String postExecuteByHttps(URI uri, String xml) {

    byte[] CxmlData;
    String returnXML = null;
    DefaultHttpClient httpclient = null;
    try {
      CxmlData = xml.getBytes("UTF-8");
      // 设置http请求参数
      httpclient = new DefaultHttpClient();

      SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

      // The scheme's port applies to https URIs that carry no explicit port.
      Scheme sch = new Scheme("https", sf, PORT);
      httpclient.getConnectionManager().getSchemeRegistry().register(sch);
      httpclient.getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, false);
      httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
      httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);

      // 创建httppost
      HttpPost httppost = new HttpPost(uri);
      httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
      httppost.setHeader("Connection", "keep-alive");

      HttpEntity xmlEntity = new ByteArrayEntity(CxmlData);
      httppost.setEntity(xmlEntity);

      // 发送post请求
      HttpResponse response = httpclient.execute(httppost);
      HttpEntity resEntity = response.getEntity();
      StatusLine statusLine = response.getStatusLine();
      // 如果状态码为200
      if (statusLine.getStatusCode() == HttpStatus.SC_OK && resEntity != null) {
        // Only a 200 status with an entity yields a body; any other status returns null without
        // reading the entity.
        returnXML = EntityUtils.toString(resEntity, "UTF-8");
      }
    } catch (Exception e) {
      e.printStackTrace();
      returnXML = null;
    } finally {
      // Shutting down the connection manager releases the connection opened for this request,
      // since the client is never reused.
      if (httpclient != null)
        httpclient.getConnectionManager().shutdown();
    }
    return returnXML;
  }

  /**
   * http访问
   * 
   * @param uri
   * @param xml
   * @return
   */
  private String postExecuteByHttp(URI uri, String xml) {

    byte[] CxmlData;
    String returnXML = null;
    DefaultHttpClient httpclient = null;
    try {
      // Sends the same request as postExecuteByHttps, but without registering an HTTPS scheme, so
      // the URI's own scheme and port decide the connection.
      CxmlData = xml.getBytes("UTF-8");
      // 设置http请求参数
      httpclient = new DefaultHttpClient();
      httpclient.getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, false);
      httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
      httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
      // 创建httppost
      HttpPost httppost = new HttpPost(uri);
      httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
      httppost.setHeader("Connection", "keep-alive");
      HttpEntity xmlEntity = new ByteArrayEntity(CxmlData);
      httppost.setEntity(xmlEntity);

      // 发送post请求
      HttpResponse response = httpclient.execute(httppost);
      HttpEntity resEntity = response.getEntity();
      StatusLine statusLine = response.getStatusLine();
      // 如果状态码为200
      if (statusLine.getStatusCode() == HttpStatus.SC_OK && resEntity != null) {
        returnXML = EntityUtils.toString(resEntity, "UTF-8");
      }
    } catch (Exception e) {
      e.printStackTrace();
      returnXML = null;
    } finally {
      if (httpclient != null)
        httpclient.getConnectionManager().shutdown();
    }
    return returnXML;
  }

  /**
   * https访问
   * 
   * @param paramXML
   * @return
   */
  private String CallServiceHttpPostByHttps(String paramXML) {
    // Config must run before getURI, because the URI is built from the static fields it sets.
    Config();
    URI uri = getURI();
    String[] sAry = CRM_IP.split(":");
    if (sAry.length > 2) {
      PORT = Integer.valueOf(sAry[2]);
    }
    return postExecuteByHttps(uri, paramXML);
  }

  /**
   * http访问
   * 
   * @param paramXML
   * @return
   */
  private String CallServiceHttpPostByHttp(String paramXML) {
    Config();
    URI uri = getURI();
    return postExecuteByHttp(uri, paramXML);
  }

  /**
   * 生成访问url地址
   * 
   * @return
   */
  private URI getURI() {
    URI uri = null;
    try {
      // Base address and path are joined as they are; a syntax error is printed and yields a null
      // URI.
      uri = new URI(CRM_IP + webServiceURLtoCRM);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    return uri;
  }

  /**
   * 设置服务地址
   */
  private void Config() {
    // Every branch copies SystemConfig.CRM_IP except the NW case under project flag 1, which
    // leaves CRM_IP at its previous value, an empty string on first use.
    if ("1".equals(SystemConfig.System_project_flag)) {
      if (SystemConfig.eLinkType.NW.getCode()==(LinkType_2)) {
      } else {
        if (SystemConfig.eLinkType.WWDX.getCode()==(LinkType_2)) {
          CRM_IP = SystemConfig.CRM_IP;
        } else {
          CRM_IP = SystemConfig.CRM_IP;
        }
      }
    } else {
      if (SystemConfig.LinkType.WWDX.getCode() == LinkType_2) {
        CRM_IP = SystemConfig.CRM_IP;
      } else {
        if (SystemConfig.LinkType.WWLT.getCode() == LinkType_2) {
          CRM_IP = SystemConfig.CRM_IP;
        } else {
          CRM_IP = SystemConfig.CRM_IP;
        }
      }
    }
    // The path is fixed and set on every call, whichever branch ran.
    webServiceURLtoCRM = "/SyncDataService/NCISAMService.aspx";
  }

  public String CallService(SystemConfig.CallServiceType type, String xml) {
    // Dispatch compares codes rather than enum identity; a type matching neither code returns null
    // without sending any request.
    if (SystemConfig.CallServiceType.postHttps.getCode()==(type.getCode())) {
      return CallServiceHttpPostByHttps(xml);
    } else if (SystemConfig.CallServiceType.postHttp.getCode()==(type.getCode())) {
      return CallServiceHttpPostByHttp(xml);
    } else {
      return null;
    }
  }


}
