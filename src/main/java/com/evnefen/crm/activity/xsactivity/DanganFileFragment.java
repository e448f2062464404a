/*
 * Lists the personal-flow records for the customer number held in CustomerFilesViewActivity.CUSTNO
 * and lets the user open or add one. loadData fetches the records on a worker thread and posts
 * them to handler, which rebuilds the list adapter on the handler's thread. grlslist is shared
 * between that handler and the item-click listener, which indexes it by row position. The add
 * button starts the new-entry screen with request code 100, and onActivityResult clears bloadData
 * and reloads when that code returns.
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
import com.evnefen.crm.adapter.xsadapter.GeRenLiuShuiAdapter;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.util.ReturnResult;

import java.util.ArrayList;

public class DanganFileFragment extends Fragment implements View.OnClickListener {
	private View view;
	/*************************控件********************************************************************/
	private Button btnAdd;
	private ListView danganFilesList;
	/*************************控件********************************************************************/

	/**************************变量********************************************************************/
	private ArrayList<GeRenLiuShuiInfoEntity> grlslist;
	private GeRenLiuShuiAdapter grlsAdapter;
	private ProgressDialog myDialog=null;
	/****************************变量******************************************************************/

	// 防止重复加载
	boolean bloadData = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xs_activity_dangan_file, container, false);
		Log.i("slide", "JobFragment-rootView=null");
			// Detaches the freshly inflated view from any parent before it is handed back to the
			// framework.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				Log.i("slide", "JobFragment-removeView");
			}
			findViewById();
			setListener();
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.i("slide", "JobFragment--onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("slide", "JobFragment--onStop");
	}

	private void findViewById() {
		danganFilesList=(ListView)view.findViewById(R.id.dang_files_list);
		btnAdd=(Button)view.findViewById(R.id.add_button);
	}

	private void setListener() {
		danganFilesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(getActivity(),DanganFileInfoActivity.class);
				// Row positions match grlslist indexes because the adapter is built from this same
				// list. "1" tells the detail screen that this is an existing record.
				intent.putExtra("lsbh_GeRenDangAn", grlslist.get(position).get_LSBH());
				intent.putExtra("AddOrUpdate_LS", "1");
				startActivity(intent);
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),DanganFileInfoNewActivity.class);
				// "0" marks a new entry. Request code 100 is what onActivityResult uses to trigger
				// a reload.
				intent.putExtra("AddOrUpdate_LS", "0");
				intent.putExtra("CUSTNO", CustomerFilesViewActivity.CUSTNO);
				startActivityForResult(intent, 100);
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on request 100 whatever the resultCode is, so a cancelled add screen also
		// refreshes the list.
		switch (requestCode) {
		case 100:
			bloadData = false;
			loadData();
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {

	}


	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * handleMessage runs there rather than on the fetch thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			// A reply that arrives after the screen has closed is dropped.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case 1:
				ReturnResult rs = (ReturnResult)msg.obj;
				if(rs != null){
					// "-9" shows the server's message and "-2" shows the XS_WLCS string. Any other
					// code, including a null one, is handled as success.
					if("-9".equals(rs.ResultCode)){
						Toast.makeText(getActivity(), rs.getResultMessage(), Toast.LENGTH_LONG).show();
					}else if("-2".equals(rs.ResultCode)){
						Toast.makeText(getActivity(), getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
					}else{//加载成功
						//生成动态数组，将数据添加进去
						grlslist = (ArrayList<GeRenLiuShuiInfoEntity>)rs.getResultObject();
						// An empty result still falls through and binds an empty adapter, so rows
						// from an earlier load are cleared.
						if(grlslist.size()==0) {
							Toast.makeText(getActivity(), R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
						}
						// A new adapter is built on each load, and grlslist now points at the new
						// list the click listener reads.
						grlsAdapter = new GeRenLiuShuiAdapter(getActivity(), grlslist);
						grlsAdapter.setValue();
						danganFilesList.setAdapter(grlsAdapter);
						grlsAdapter.notifyDataSetChanged();
					}
				}else{
					// A null result means the fetch threw or the business call returned null.
					Toast.makeText(getActivity(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	/**
	 * Fetches off the UI thread and posts the result to handler as what 1. bloadData is set before
	 * the thread starts and only onActivityResult resets it, so other repeated calls do not fetch.
	 */
	public void loadData()
	{
		if(!bloadData)
		{
			bloadData = true;
			// The dialog is shown before the thread starts. It is dismissed in finally, so it
			// closes whether or not the fetch throws, and the message is sent after that.
			myDialog = ProgressDialog.show(getActivity(), getText(R.string.Finadiagnosis_Education_TS), getText(R.string.Finadiagnosis_Education_JZZ),true);
			new Thread() {
				@Override
				public void run() {
					ReturnResult rr = null;
					try {
						CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
						// CUSTNO is a static field read when the thread runs, not when loadData is
						// called.
						rr = liushuiJK.getGeRenLiuShuiInfo(CustomerFilesViewActivity.CUSTNO);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						myDialog.dismiss();
					}
					Message message = new Message();
					message.what = 1;
					message.obj = rr;
					handler.sendMessage(message);
				}
			}.start();
		}
	}

}
