/*
 * Shows customers with a sex icon, name, source, joined phone numbers, ID card and a lock icon,
 * and can highlight one row. Tapping the lock icon flips the icon at once and sends a lock or
 * unlock request on a worker thread. A Handler posts the reply back to the caller's thread, and
 * only a successful reply writes the new flag into the customer entity. Rows reuse their views
 * through ViewHolder.
 */
package com.evnefen.crm.adapter.gradapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.org.json.util.StringUtils;
import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.customer.CustomerEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

public class CustOperationAdapter extends BaseAdapter{

	private Context context;

	private List<CustomerEntity> customerList;
	
	public CustOperationAdapter(Context context, List<CustomerEntity> customerList) {
		this.context = context;
		this.customerList = customerList;
	}

	@Override
	public int getCount() {
		return customerList.size();
	}
	
	/**
	 * Index of the highlighted row, with -1 meaning none; getView compares it through
	 * this.position because its own parameter shares the name.
	 */
	private int position = -1;
	/**
	 * Stores the row to highlight and redraws the list so the old row loses its highlight and the
	 * new one gains it.
	 */
	public void set(int pos){
		position = pos;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return customerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 加载布局文件
			convertView = View.inflate(context, R.layout.li_customer, null);
			// 实例化视图持有者
			holder = new ViewHolder();
			holder.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.tvCustName = (TextView) convertView
					.findViewById(R.id.tv_cust_name);
			holder.tvSource = (TextView) convertView
					.findViewById(R.id.tv_source);
			holder.tvPhoneNo = (TextView) convertView
					.findViewById(R.id.tv_phone_no);
			holder.tvCardType = (TextView) convertView
					.findViewById(R.id.tv_card_type);
			holder.tvCardNo = (TextView) convertView
					.findViewById(R.id.tv_card_no);
			holder.ivLockFlag = (ImageView) convertView
					.findViewById(R.id.iv_lock_flag);
			// 设置视图持有者对象
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CustomerEntity customer = this.customerList.get(position);

		// "0" shows the male icon and "1" the female icon; any other value, including null, shows
		// the unknown icon.
		if ("0".equals(customer.getSex())) {
			holder.ivSex.setImageResource(R.drawable.male);
		} else if ("1".equals(customer.getSex())) {
			holder.ivSex.setImageResource(R.drawable.female);
		} else {
			holder.ivSex.setImageResource(R.drawable.unknown_sex);
		}
		holder.tvCustName.setText(customer.getCustName());
		holder.tvSource.setText(customer.getCustSource());
		// Only non-empty numbers are kept, in mobile, home and office order; for example, a mobile
		// and an office number with no home number join to "mobile、office".
		List<String> phoneList = new ArrayList<String>();
		if (!StringUtil.isNullOrEmpty(customer.getMobile())) {
			phoneList.add(customer.getMobile());
		}
		if (!StringUtil.isNullOrEmpty(customer.getHomePhone())) {
			phoneList.add(customer.getHomePhone());
		}
		if (!StringUtil.isNullOrEmpty(customer.getOfficePhone())) {
			phoneList.add(customer.getOfficePhone());
		}
		String phoneNum = StringUtils.join(
				phoneList.toArray(new String[phoneList.size()]), "、");
		holder.tvPhoneNo.setText(phoneNum);
		// A known card type gets a full-width colon so the card number reads after it; otherwise a
		// fixed "unknown document" label is shown.
		if (!StringUtil.isNullOrEmpty(customer.getCardType())) {
			holder.tvCardType.setText(customer.getCardType() + "：");
		} else {
			holder.tvCardType.setText("证件未知");
		}
		holder.tvCardNo.setText(customer.getCardNo());
		if ("1".equals(customer.getIsLock())) {
			holder.ivLockFlag.setImageResource(R.drawable.lock);
		} else {
			holder.ivLockFlag.setImageResource(R.drawable.unlock);
		}

		final int rowPosition = position;
		final View rowView = convertView;
		final ViewHolder rowHolder = holder;
		holder.ivLockFlag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String lockFlag = "";
				// The icon flips before the server answers; if isLock is neither "0" nor "1", the
				// icon stays as it was and an empty flag is sent.
				if ("0".equals(customer.getIsLock())) {
					rowHolder.ivLockFlag.setImageResource(R.drawable.lock);
					lockFlag = "1";
				} else if ("1".equals(customer.getIsLock())) {
					rowHolder.ivLockFlag.setImageResource(R.drawable.unlock);
					lockFlag = "0";
				}
				// The index is captured at bind time, and the reply later uses it to update that
				// list entry.
				lockChange(rowView, rowPosition, customer.getCustomerId(), lockFlag);
			}
		});
		
		if(this.position != -1 && this.position == position){
			convertView.setBackgroundResource(R.color.lightblue);
		}
		else{
			convertView.setBackgroundResource(R.drawable.list_item);
		}
		
		return convertView;
	}
	
	/**
	 * Wraps the customer number and flag in a KHSEARCH XML body with the logged-in user's
	 * credentials. If setInputDataByCheck throws, the message is shown in a toast and no request
	 * is made.
	 */
	private void lockChange(View convertView, final int index, String scustno, final String lockFlag){
		final WSUnit info = new WSUnit();
		
		info.TransCode = ETransCode.KHJY_ISLOCK;
		info.UserName = SysEmpuser.getLoginUser().getEmpId();
		info.Password = SysEmpuser.getLoginUser().getPassWord();
		StringBuffer sb = new StringBuffer();
		sb.append("<KHSEARCH>");
		sb.append(String.format("<CUSTNO>%s</CUSTNO>", scustno));
		sb.append(String.format("<LOCKFLAG>%s</LOCKFLAG>", lockFlag));
		sb.append("</KHSEARCH>");
		try {
			info.setInputDataByCheck(sb.toString());
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		
		// The request runs on a worker thread, and its reply is handled back on the thread that
		// delivered the click.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				// Runs the blocking service call off the caller's thread.
				final WSUnit unitRtn = CallService.callService(info);
				handler.post(new Runnable() {
					public void run() {
						// On a failed transport or result code "-1", the message is shown and the
						// entity keeps its old flag, while the icon keeps the flipped image until
						// the row is rebound.
						if (!unitRtn.hasTrans()) {
							Toast.makeText(context, unitRtn.ResultMsg, Toast.LENGTH_LONG).show();
							return;
						} 
						else if ("-1".equals(unitRtn.ResultCode)) {
							Toast.makeText(context, unitRtn.ResultMsg, Toast.LENGTH_LONG).show();
							return;
						} 
						else {

							// Only on success does the entity take the new flag, so the next bind
							// or tap reads the updated state.
							customerList.get(index).setIsLock(lockFlag);
						}
					}
				});
			}
		}.start();
		
	}

	static class ViewHolder {
		ImageView ivSex;
		TextView tvCustName;
		TextView tvSource;
		TextView tvPhoneNo;
		TextView tvCardType;
		TextView tvCardNo;
		ImageView ivLockFlag;
	}
}
