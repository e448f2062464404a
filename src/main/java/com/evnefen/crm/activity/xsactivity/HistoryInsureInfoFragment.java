/*
 * Shows the LishiTouBaoInfoEntity list for the customer in CustomerFilesViewActivity.ACCUSTNO.
 * loadData runs getLishiTouBaoInfoById on a worker thread behind a progress dialog and posts the
 * result as message 1. handler then binds a LiShiTouBaoAdapter to insList, so onCreateView must
 * have run before a reply is handled. Unlike the family list, there is no add or row action here.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.LiShiTouBaoAdapter;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.LishiTouBaoInfoEntity;
import com.evnefen.crm.util.ReturnResult;

import java.util.ArrayList;

public class HistoryInsureInfoFragment extends Fragment implements View.OnClickListener {
	private LiShiTouBaoAdapter lstbAdapter;
	private ArrayList<LishiTouBaoInfoEntity> lstblist;
	private ListView insList;
	
	 private View view;
	 private ProgressDialog myDialog;
	 
	 /**
	  * Set by the first loadData call and cleared nowhere in this class, so each instance loads
	  * once and later calls return at once.
	  */
	 boolean bloadData=false;

	@Override
	public void onClick(View v) {
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);

    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			view  = inflater.inflate(R.layout.xs_activity_his_insure, container, false);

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
		insList=(ListView)view.findViewById(R.id.ins_list);

	}
	private void setListener() {
		
	}
	 
	public  void loadData(String sLoadFlag){
		if(!bloadData){
			bloadData=true;
			myDialog = ProgressDialog.show(getActivity(), getText(R.string.Finadiagnosis_Education_TS), getText(R.string.Finadiagnosis_Education_JZZ),true);
			new Thread() {
				public void run() {
					ReturnResult result = null;
					try {
						CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
						result = liushuiJK.getLishiTouBaoInfoById(CustomerFilesViewActivity.ACCUSTNO);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// dismiss runs in finally so the dialog closes even if the business call
						// throws.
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
						// Codes other than "-9" and "-2" are treated as success, with the result
						// object cast to the list.
						lstblist = (ArrayList<LishiTouBaoInfoEntity>) result
								.getResultObject();
						// On an empty list only the toast is shown and the current adapter is
						// kept, so earlier rows stay visible.
						if(lstblist.size()!=0){
						// The adapter is also handed insList itself, besides the data.
						lstbAdapter = new LiShiTouBaoAdapter(getActivity(),lstblist,insList);
						insList.setAdapter(lstbAdapter);
						lstbAdapter.notifyDataSetChanged();
						}else{
						  Toast.makeText(getActivity(),
							R.string.AllCustomer_SJKMYSJ,
							Toast.LENGTH_LONG).show();
						}
						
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
