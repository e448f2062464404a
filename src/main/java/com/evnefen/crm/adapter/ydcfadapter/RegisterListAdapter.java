/*
 * Lists sign-in records with a formatted time, an address and a delete button, and runs the delete
 * against the server. Pressing delete asks for confirmation, and confirming calls
 * deleteSignRecord, which shows a progress dialog and starts a thread that calls deleteRegister.
 * deleteRegister builds an XML parameter list with the record ID, sends it through CallService and
 * maps the reply to a ReturnResult code. The thread then posts that result as message 4 to the
 * Handler the activity passed in. The list itself is not changed here.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.LocalRegisterActivity;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.List;

import org.jdom.Element;

public class RegisterListAdapter extends XSBaseAdapter {
	private LocalRegisterActivity context;
	private List<SearchRegisterEntity> userSignList;
	private ProgressDialog dialog;
	private Handler handler;

	public RegisterListAdapter(LocalRegisterActivity context,
			List<SearchRegisterEntity> userSignList, Handler handler) {
		super(context);
		this.context = context;
		this.userSignList = userSignList;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return userSignList.size();
	}

	@Override
	public Object getItem(int position) {
		return userSignList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.xs_register_list, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvRegisterTime = (TextView) convertView
					.findViewById(R.id.tv_sign_time);
			holder.tvRegisterAddress = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.btn_Register = (Button) convertView
					.findViewById(R.id.btn_register);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchRegisterEntity searchRegister = userSignList.get(position);
		String time = null;
		// The time is formatted only when present, and for a null or empty time the field is set
		// with null. The stored text is parsed with StringUtil.LONG_DATE_FMT and shown as
		// year-month-day hour:minute.
		if (!StringUtil.isNullOrEmpty(searchRegister.getRegisterTime())) {

			time = StringUtil.formatToStr(searchRegister.getRegisterTime(),
					StringUtil.LONG_DATE_FMT, "yyyy-MM-dd HH:mm");
		}
		holder.tvRegisterTime.setText(time);
		holder.tvRegisterAddress.setText(searchRegister.getRegisterAddress());

		// A new listener is set on every bind, so a recycled button deletes the record now shown
		// in its row, captured as searchRegister.
		holder.btn_Register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确定要删除吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteSignRecord(searchRegister.getRegisterId());
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		return convertView;
	}

	public void deleteSignRecord(final String id) {

		dialog = new ProgressDialog(context);
		// 设置进度对话框标题
		dialog.setTitle(R.string.string_dialog_tip);
		// 设置进度对话框提示信息
		dialog.setMessage(context.getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		// The anonymous thread needs a final local. It also keeps this thread dismissing its own
		// dialog even if another delete replaces the dialog field.
		final ProgressDialog progress = dialog;
		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					result = deleteRegister(id);
				} catch (Exception e) {
					// Any exception from the call becomes code "-9" with the exception message, so
					// the handler still receives a ReturnResult.
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					// This call's dialog is dismissed in finally, so it closes on both success and
					// failure before the message is sent.
					progress.dismiss();
				}

				Message mess = new Message();
				// The handler tells this reply apart by what = 4, and obj carries the
				// ReturnResult.
				mess.what = 4;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}

	/**
	 * 删除签到记录
	 */
	public ReturnResult deleteRegister(String id) {
		// 提交业务
		WSUnit info = new WSUnit();
		// The call is authenticated with the logged-in user's employee ID and password from
		// SysEmpuser.
		info.TransCode = ETransCode.XSREGISTERDELETE;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		// 输入
		StringBuffer sb = new StringBuffer();
		// The input is a one-element XML list. For example, id "42" gives
		// <PARAMLIST><ID>42</ID></PARAMLIST>.
		sb.append("<PARAMLIST>");
		sb.append(String.format("<ID>%s</ID>", id));
		sb.append("</PARAMLIST>");
		try {
			// If setInputDataByCheck rejects the input, the service is not called and "-9" is
			// returned with the exception message.
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			return new ReturnResult("-9", e.getMessage(), null);
		}
		ReturnResult result = null;
		WSUnit unitRtn = CallService.callService(info);
		// The result code is "-2" when the transaction never reached the server and "-1" when the
		// server reported failure, with the service's message in both cases. On success it is "0",
		// with the FLAG text as data.
		if (!unitRtn.hasTrans()) {
			// 没发送交易到服务器时
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		} else if ("-1".equals(unitRtn.ResultCode)) {
			// 交易发送到服务器,但是交易却失败了
			result = new ReturnResult("-1", unitRtn.ResultMsg, null);
		} else {
			// 交易发送到服务器,并且成功被服务器处理。
			Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			// Reads FLAG from the first child of DATAITEMLIST. A missing node or an empty list
			// throws here, and deleteSignRecord turns that into "-9".
			String flag = ((Element) el.getChildren().get(0)).getChildText("FLAG");
			result = new ReturnResult("0", "", flag);
		}
		return result;
	}

	static class ViewHolder {
		// 时间
		private TextView tvRegisterTime;
		// 地点
		private TextView tvRegisterAddress;
		// 删除按钮
		private Button btn_Register;
	}
}
