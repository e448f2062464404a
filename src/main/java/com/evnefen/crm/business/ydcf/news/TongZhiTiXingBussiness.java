/*
 * Reads notices for the logged-in agent from the remote service. getGenYinTongZhi lists them from
 * §-separated item text. selectById fetches full notice records for one notice id as XML child
 * elements, attached files included, and escapes that id before it goes into the request. Both
 * build a fresh list per call and map outcomes to "-2" when hasTrans() is false, "-1" when
 * ResultCode is "-1", and "0" otherwise.
 */
package com.evnefen.crm.business.ydcf.news;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.news.TongzhiEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 通知提醒
 *
 * getGenYinTongZhi     工银通知查询         
 * selectById           根据通知id查询通知内容
 */
public class TongZhiTiXingBussiness {
	/**
	 * 工银查询Object
	 */
	public ReturnResult getGenYinTongZhi(){
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.YDCF_ZYTZ_TX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<TongzhiEntity> TZObj = new ArrayList<TongzhiEntity>();
		StringBuffer sb = new StringBuffer();    
		
		sb.append("<PARAMLIST>");
		sb.append(String.format("<YWYID>%s</YWYID>", SysEmpuser.getLoginUser().getEmpId()));
		sb.append("</PARAMLIST>");      
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, TZObj);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
		Element elCustList = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
		List lstCustTZ = elCustList.getChildren();	 
			for(int i=0;i<lstCustTZ.size();i++){					
				TongzhiEntity tzEntity = new TongzhiEntity();
				Element element = (Element) lstCustTZ.get(i);		
				// Fields are read out of order: index 2 is the creation time, 3 the content, 4 the
				// creator and 5 the title. The item must carry at least six fields or an
				// ArrayIndexOutOfBoundsException is thrown, and the -1 limit keeps trailing empty
				// ones.
				String[] aryItem = element.getText().split("§",-1);
				tzEntity.set_NOTICEID(aryItem[0]);                     //id
				tzEntity.set_ISREAD(aryItem[1]);                    ////是否已读
				tzEntity.set_CREORG(aryItem[4]);                      //创建人
				tzEntity.set_CRETIME(aryItem[2]);                     //创建时间
				tzEntity.set_CONTENT(aryItem[3]);                      //内容
				tzEntity.set_TITLE(aryItem[5]);                      //标题
				TZObj.add(tzEntity); 
				}
			return new ReturnResult("0", "", TZObj);
		}
		return new ReturnResult("-1", unitRtn.ResultMsg, TZObj);
		}
	/**
	 *          
	 * @param noticeid
	 * @return
	 * 根据id查询通知内容
	 */
	public ReturnResult selectById(String noticeid){
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XS_Android_NoticeXX;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		ArrayList<TongzhiEntity> TZObj = new ArrayList<TongzhiEntity>();
		StringBuffer sb = new StringBuffer();    
		sb.append("<PARAMLIST>");
		// escapeXml keeps characters such as < or & in the id from breaking the PARAMLIST markup;
		// a null id comes back null, and String.format writes it as the text "null".
		sb.append(String.format("<NOTICEID>%s</NOTICEID>", escapeXml(noticeid)));
		sb.append("</PARAMLIST>");      
        try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
        WSUnit unitRtn=CallService.callService(info);
        if(!unitRtn.hasTrans()){
        	return new ReturnResult("-2", unitRtn.ResultMsg, TZObj);
        }
        /*如果返回标志不为-1返回一个returnMsg*/
        if(!"-1".equals(unitRtn.ResultCode)){
        // This transaction returns records under NOTICELIST rather than DATAITEMLIST, as named
        // child elements instead of §-separated text.
        Element elOut = unitRtn.getOutputDataNode();
        Element elNoticeList = elOut.getChild("NOTICELIST");
        List lstCustTZ = elNoticeList.getChildren();	 
        for(int i=0;i<lstCustTZ.size();i++){
        	   TongzhiEntity TZentity = new TongzhiEntity();
        	   Element element=(Element) lstCustTZ.get(i);
        	   TZentity.set_NOTICEID(element.getChildText("NOTICEID"));
        	   TZentity.set_NOTICETYPE(element.getChildText("NOTICETYPE"));
        	   TZentity.set_TITLE(element.getChildText("TITLE"));
        	   TZentity.set_CONTENT(element.getChildText("CONTENT"));
        	   TZentity.set_RECORGIDS(element.getChildText("ORGIDS"));
        	   TZentity.set_IMPORTANCE(element.getChildText("IMPORTANCE"));
        	   TZentity.set_URGENCY(element.getChildText("URGENCY"));
        	   TZentity.set_ENDDATE(element.getChildText("ENDDATE"));
        	   TZentity.set_SENDERID(element.getChildText("SENDERID"));
        	   TZentity.set_CRETIME(element.getChildText("CRETIME"));
        	   TZentity.set_CREORG(element.getChildText("CREORG"));
        	   TZentity.set_ROLEIDS(element.getChildText("ROLEIDS"));
        	   TZentity.set_EMPIDS(element.getChildText("EMPIDS"));
        	   TZentity.set_ORGNAMES(element.getChildText("ORGNAMES"));
        	   TZentity.set_EMPNAMES(element.getChildText("EMPNAMES"));
        	   TZentity.set_FLAGSTATUS(element.getChildText("FLAGSTATUS"));
               // Each notice is expected to carry a FILES element: getChild returns null without
               // one, and the getChildren() call would then throw a NullPointerException.
               List lst =element.getChild("FILES").getChildren();
               Map<String,String> map=new HashMap<String, String>();
               for(int j=0;j<lst.size();j++){          	   
            	   Element ic = (Element) lst.get(j);
            	   String fileId= ic.getChildText("FILEID");
             	   String fileName= ic.getChildText("FILENAME");
             	   // HashMap keeps one name per FILEID, so a repeated id keeps the later name, and
             	   // the files' order is not preserved.
             	   map.put(fileId, fileName);
               }
             	  TZentity.set_files(map);    
        	   TZObj.add(TZentity);
           }
			return new ReturnResult("0", "", TZObj);
        }
		return new ReturnResult("-1", unitRtn.ResultMsg, TZObj);
	}

	/**
	 * 转义XML特殊字符，null原样返回
	 */
	private static String escapeXml(String value){
		if(value == null){
			return null;
		}
		// & must be replaced first. Otherwise the & inserted by &lt; and the others would itself
		// become &amp;, giving &amp;lt;. Example: "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
