/*
 * Lists the JiaTingBaoZhangInfoEntity records of the customer held in
 * CustomerFilesViewActivity.CUSTNO, opens a row for viewing and adds new records. loadData fetches
 * the list on a worker thread behind a progress dialog and posts it as message 1. handler then
 * builds a JiaTingBaoZhangAdapter over that list. The bloadData flag stops repeated loads, and
 * onActivityResult clears it so returning from the add form forces a refetch. Tapping a row opens
 * FamilyEnsureInfoActivity with that row's _LSBH.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.JiaTingBaoZhangAdapter;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.util.ReturnResult;

import java.util.ArrayList;

public class FamilyEnsureInfoFragment extends Fragment implements View.OnClickListener {
	private ListView familyEnsureList;
	
	/**
	 * Backs the adapter; row clicks index straight into it, so it must be the list from the latest
	 * load.
	 */
	private ArrayList<JiaTingBaoZhangInfoEntity> jtlist;
	private Button button;
	private JiaTingBaoZhangAdapter jtAdapter;
	
	 private View view;
	 private ProgressDialog myDialog;
	 
	 boolean bloadData=false;

	@Override
	public void onClick(View v) {
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			view  = inflater.inflate(R.layout.xs_activity_family_ensure, container, false);

			Log.i("slide", "JobFragment-rootView=null");
		
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
			Log.i("slide", "JobFragment-removeView");
		}
		findViewById();
		setListener();
		return view;
	}

	public void onPause() {
		super.onPause();
		Log.i("slide", "JobFragment--onPause");
	}
	public void onStop() {
		super.onStop();

		Log.i("slide", "JobFragment--onStop");
	}
	private void findViewById() {
		familyEnsureList=(ListView)view.findViewById(R.id.family_ensure_list);
		button=(Button)view.findViewById(R.id.button);

	}
	private void setListener() {
		familyEnsureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),FamilyEnsureInfoActivity.class);
				intent.putExtra("jtbz_lsbh", jtlist.get(position).get_LSBH());
				intent.putExtra("addorupdate", "1");
				// Started without a request code, so this fragment's onActivityResult is not
				// called when the detail screen closes.
				startActivity(intent);
				
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FamilyEnsureInfoNewActivity.class);
				intent.putExtra("CUSTNO", CustomerFilesViewActivity.CUSTNO);// 跳转activity传值
				// The "0" flag asks the form for a new record; request code 100 brings control
				// back to onActivityResult.
				intent.putExtra("addorupdate", "0");
				startActivityForResult(intent, 100);
			}
		});
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// reloads after any returning activity
		switch (100) {
		case 100:
			// Clearing the flag first is needed, otherwise loadData would return at once and the
			// list would not refresh.
			bloadData=false;
			loadData();
			break;
		default:
			break;
		}
	
	}
	
	/**
	 * bloadData is set before the thread starts and only onActivityResult clears it, so other
	 * repeated calls return without loading.
	 */
	public  void loadData(){
		if(!bloadData){
			bloadData=true;
			// Shown before the thread starts and dismissed in its finally block, so it closes even
			// when the business call throws.
			myDialog = ProgressDialog.show(getActivity(), getText(R.string.Finadiagnosis_Education_TS), getText(R.string.Finadiagnosis_Education_JZZ),true);
			new Thread() {
				public void run() {
					// Null when the call throws; handler turns that into the network-exception
					// toast.
					ReturnResult result = null;
					try {
						CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
						result = liushuiJK.getJiaTingBaoZhangInfo(CustomerFilesViewActivity.CUSTNO);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						myDialog.dismiss();
					}
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}.start();	
		}
	
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the screen has closed is dropped.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				if (result != null) {
					if ("-9".equals(result.ResultCode)) {
						Toast.makeText(getActivity(), result.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else if ("-2".equals(result.ResultCode)) {
						Toast.makeText(getActivity(), getString(R.string.XS_WLCS),
								Toast.LENGTH_LONG).show();
					} else {
						// Any code other than "-9" or "-2" is taken as success, and the result
						// object is cast to the list.
						jtlist = (ArrayList<JiaTingBaoZhangInfoEntity>) result
								.getResultObject();
						// An empty list still gets a new adapter after the toast, so rows from an
						// earlier load are cleared.
						if (jtlist.size() == 0) {
							Toast.makeText(getActivity(),
									R.string.AllCustomer_SJKMYSJ,
									Toast.LENGTH_LONG).show();
						}
						jtAdapter = new JiaTingBaoZhangAdapter(getActivity(),jtlist);
						familyEnsureList.setAdapter(jtAdapter);
						jtAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(getActivity(), getString(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};
}
