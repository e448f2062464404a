/*
 * Binds sign-in and sign-out records to list rows, showing each record's time and address, and
 * gives each row a delete button that asks for confirmation first. On confirm, deleteSignRecord
 * shows a progress dialog and starts a worker thread. The thread calls deleteRegister, which sends
 * an XSREGISTERDELETE request through CallService and turns the reply into a ReturnResult. The
 * worker then hands the result to the activity's Handler as message what 4. Result codes are "0"
 * (success, with FLAG as data), "-1" (service error), "-2" (no transaction) and "-9" (exception).
 */
package com.evnefen.crm.adapter.xsadapter;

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
import com.evnefen.crm.activity.xsactivity.LocalRegisterActivity;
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
	private List<SearchRegisterEntity> userSignList;
	private LocalRegisterActivity context;
	private ProgressDialog dialog;
	/**
	 * Supplied by the activity. It is the only path by which a delete outcome leaves this adapter,
	 * so the activity must handle what 4.
	 */
	private Handler handler;

	/**
	 * 描述：RegisterListAdapter.java 的构造函数
	 * 
	 * @param localSignActivity
	 * @param userSignList
	 *            签到、签出记录集合
	 * @param handler
	 */
	public RegisterListAdapter(LocalRegisterActivity localSignActivity,
			List<SearchRegisterEntity> userSignList, Handler handler) {
		super(localSignActivity);
		this.context = localSignActivity;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row is inflated and its views cached in a ViewHolder only when
		// convertView is null, otherwise the cached holder is reused.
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
		/********* 绑定数据 ********/
		final SearchRegisterEntity searchRegister = userSignList
				.get(position);
		// Stays null when the record has no time, so the TextView shows empty text and a recycled
		// row does not keep the previous record's time.
		String time = null;
		if (!StringUtil.isNullOrEmpty(searchRegister.getRegisterTime())) {
			time = StringUtil.formatToStr(
					searchRegister.getRegisterTime(),
					StringUtil.LONG_DATE_FMT, "yyyy-MM-dd HH:mm");
		}
		holder.tvRegisterTime.setText(time);
		holder.tvRegisterAddress.setText(searchRegister.getRegisterAddress());
		/********* 点击事件 ********/
		holder.btn_Register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确定要删除吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								deleteSignRecord(searchRegister
										.getRegisterId());
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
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

	/**
	 * 
	 * 删除记录 描述：deleteSignRecord
	 * 
	 * @param id
	 * 
	 */
	public void deleteSignRecord(final String id) {
		// Each call creates a new dialog and stores it in the field. The worker dismisses the
		// dialog created by its own call when it finishes.
		dialog = new ProgressDialog(context);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(context.getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);// 是否可以按回退键取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		final ProgressDialog progress = dialog;

		Thread thread = new Thread() {
			@Override
			public void run() {
				ReturnResult result = null;
				try {
					result = deleteRegister(id);
				} catch (Exception e) {
					// Any exception thrown by deleteRegister, including the missing DATAITEMLIST
					// case, is folded into a "-9" result with the exception message, so the
					// handler always gets a message.
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					progress.dismiss();
				}
				// Sent only after the finally block has dismissed the progress dialog.
				Message mess = new Message();
				mess.what = 4;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		};
		thread.start();
	}

	/**
	 * 
	 * 描述：deleteRegister 删除
	 * 
	 * @param id
	 * @return ReturnResult
	 */
	public ReturnResult deleteRegister(String id) {
		WSUnit info = new WSUnit();
		info.TransCode = ETransCode.XSREGISTERDELETE;
		// Credentials come from the logged-in user on each call.
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAMLIST>");
		// For id "17" the request body is "<PARAMLIST><ID>17</ID></PARAMLIST>". A null id gives
		// "<ID>null</ID>" because %s formats null as the text "null".
		sb.append(String.format("<ID>%s</ID>", id));
		sb.append("</PARAMLIST>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			// An input rejected by setInputDataByCheck returns "-9" at once, without calling the
			// service.
			return new ReturnResult("-9", e.getMessage(), null);
		}
		WSUnit unitRtn = CallService.callService(info);
		ReturnResult result = null;
		// The transport check comes first, so a reply with no transaction is "-2" whatever its
		// ResultCode holds.
		if (!unitRtn.hasTrans()) {
			result = new ReturnResult("-2", unitRtn.ResultMsg, null);
		} else if ("-1".equals(unitRtn.ResultCode)) {
			result = new ReturnResult("-1", unitRtn.ResultMsg, null);
		} else {
			// A success reply must contain DATAITEMLIST with at least one child, or this line
			// throws. When called from deleteSignRecord, that throw becomes "-9".
			Element el = unitRtn.getOutputDataNode().getChild("DATAITEMLIST");
			String flag = ((Element) el.getChildren().get(0))
					.getChildText("FLAG");
			// The FLAG text of the first DATAITEMLIST child becomes the result's data. The message
			// is left empty.
			result = new ReturnResult("0", "", flag);
		}
		return result;
	}

	static class ViewHolder {
		// 注册时间
		private TextView tvRegisterTime;
		// 注册地点
		private TextView tvRegisterAddress;
		// 删除按钮
		private Button btn_Register;
	}
}
