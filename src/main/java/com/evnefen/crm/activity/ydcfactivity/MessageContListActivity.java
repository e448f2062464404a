/*
 * Shows a list of label/value rows passed in through the launching intent, optionally under a
 * title from its "title" extra. processLogic reads the "data" values, the "titleString" labels and
 * a customer number into fields, and the inner adapter reads those fields to build each row. Rows
 * 0 and 1 are underlined links: the first opens the contract screen with that row's value, the
 * second opens the customer screen with the customer number. Row 4 shows its full value in a toast
 * when tapped.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

public class MessageContListActivity extends XSBaseActivity {

    /* 返回键 */
    private Button btnBack;
    private TextView tvTitle;
    private ListView lvInfo;
    private MessageContListAdapter adapter;
    /**
     * Labels matched by index to list; it needs an entry for every position in list, since getView
     * reads titleStrings[position].
     */
    private String[] titleStrings;
    /**
     * Values shown in the rows; position 0 is also used as the contract number passed on from the
     * first row.
     */
    private ArrayList<String> list;
    private Intent intent;
    private String accCustNo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cust_info_btn_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ydcf_act_message_cont_list);
    }

    @Override
    protected void findViewById() {
        btnBack = (Button) this.findViewById(R.id.cust_info_btn_back);
        tvTitle = (TextView) this.findViewById(R.id.cust_info_tv_tetle);
        lvInfo = (ListView) this.findViewById(R.id.cust_info_lv_info);
    }

    @Override
    protected void setListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!StringUtil.isNullOrEmpty(title)) {
            tvTitle.setText(title);
        }
        // The adapter is created after these fields are set, because it reads them directly on
        // each call.
        list = intent.getStringArrayListExtra("data");
        titleStrings = intent.getStringArrayExtra("titleString");
        accCustNo = intent.getStringExtra("ACCCUSTNO");
        adapter = new MessageContListAdapter(this);
        lvInfo.setAdapter(adapter);
    }

    /**
     * 详情列表的Adapter
     */
    class MessageContListAdapter extends XSBaseAdapter {

        public MessageContListAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getCount() {
            // A missing "data" extra leaves list null, so the list shows no rows instead of
            // failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(MessageContListActivity.this.context, R.layout.ydcf_li_cust_info_insert_particular_item, null);
                pf((ViewGroup) convertView);
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.cust_info_insert_particular_tv_title);
                holder.tvData = (TextView) convertView.findViewById(R.id.cust_info_insert_particular_tv_data);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String data = list.get(position);
            // Rows are recycled, so every branch sets both the underline and the click listener to
            // undo whatever a previous position left on the reused view.
            if (position == 0) {
                holder.tvData.getPaint().setFlags(holder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.tvData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(MessageContListActivity.this, ContInfoActivity.class);
                        // The contract number is read from the list when tapped, the same value
                        // this row displays.
                        intent.putExtra("ContNo", list.get(0));
                        startActivity(intent);
                    }
                });
            } else if (position == 1) {
                holder.tvData.getPaint().setFlags(holder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.tvData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(MessageContListActivity.this, CustInfoInsertActivity.class);
                        intent.putExtra("ACCCUSTNO", accCustNo);
                        startActivity(intent);
                    }
                });
            } else if (position == 4) {
                // Row 4 is tappable without an underline, and the toast can show a value too long
                // for the row.
                holder.tvData.setPaintFlags(holder.tvData.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                holder.tvData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(MessageContListActivity.this, data, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // Rows other than 0, 1 and 4 lose any listener from a recycled view and become
                // non-clickable.
                holder.tvData.setPaintFlags(holder.tvData.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                holder.tvData.setOnClickListener(null);
                holder.tvData.setClickable(false);
            }
            // Each label gets a colon and two spaces before the value.
            holder.tvTitle.setText(titleStrings[position] + ":  ");
            holder.tvData.setText(data);
            return convertView;
        }

        class ViewHolder {
            /* 标题 */
            TextView tvTitle;
            /* 数据 */
            TextView tvData;
        }
    }
}
