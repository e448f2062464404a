/*
 * Feeds a list view with one of eleven kinds of contract detail records, switching between them
 * through an index mode from 0 to 10. setData stores the list found under that mode's map key,
 * fixes the row count and invalidates the view; getItem and getView then read only the list for
 * the current mode. Most modes show one record per row as a single string of labelled values built
 * from the title array. Modes 1, 2 and 3 instead spread the fields of the first record over 4 or
 * 12 rows, each with separate title and data views, unless that record holds the xushou_zanwushuju
 * placeholder string.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.continfo.BaoQuanInfo;
import com.evnefen.crm.entity.xs.continfo.BeiBaoXianRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.FuWuRenYuanInfo;
import com.evnefen.crm.entity.xs.continfo.HONGLIInfo;
import com.evnefen.crm.entity.xs.continfo.JiaoFeiInfo;
import com.evnefen.crm.entity.xs.continfo.LiPeiGuiJiInfo;
import com.evnefen.crm.entity.xs.continfo.LingQuInfo;
import com.evnefen.crm.entity.xs.continfo.ShouYiRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.TouBaoRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.XianZhongInfo;
import com.evnefen.crm.entity.xs.continfo.ZhangHuInfo;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only one list is active at a time. The lists for other modes keep whatever setData last stored
 * there, and all but listxz stay null until their mode is first set.
 */
public class ContInfoAdapter extends XSBaseAdapter {
	private Context context;
	/**
	 * One list per mode in declaration order, from listxz for mode 0 to listlpgj for mode 10;
	 * setData fills only the list for the mode it switches to.
	 */
	private ArrayList<XianZhongInfo> listxz;
	private ArrayList<ZhangHuInfo> listzh;
	private ArrayList<TouBaoRenXiangXiInfo> listtbr;
	private ArrayList<BeiBaoXianRenXiangXiInfo> listbbxr;
	private ArrayList<ShouYiRenXiangXiInfo> listsyr;
	private ArrayList<HONGLIInfo> listhl;
	private ArrayList<JiaoFeiInfo> listjf;
	private ArrayList<LingQuInfo> listlq;
	private ArrayList<BaoQuanInfo> listbq;
	private ArrayList<FuWuRenYuanInfo> listfwry;
	private ArrayList<LiPeiGuiJiInfo> listlpgj;

	/**
	 * Row count reported by getCount. In modes 1 to 3 with a real record it is the number of
	 * fields shown, not the list size.
	 */
	private int listSize;
	/**
	 * Current mode, 0 to 10, which selects both the active list and how rows are rendered.
	 */
	private int index;
	/**
	 * Labels indexed per mode. Each mode reads fixed positions, so the array must reach the
	 * highest one it uses: mode 5 reads title[13] and needs at least 14 entries.
	 */
	private String[] title;

	/**
	 * Sets whatever mode index names but fills only the mode-0 list, and takes the row count from
	 * that list.
	 */
	public ContInfoAdapter(Context context, ArrayList<XianZhongInfo> list,
			int index, String[] title) {
		super(context);
		this.context = context;
		this.listxz = list;
		this.index = index;
		this.title = title;
		listSize = list.size();
	}

	/**
	 * Switches mode. The raw List from the map is cast to the mode's element type, which is why
	 * unchecked warnings are suppressed. The map must hold a non-null ArrayList under the key for
	 * the index, or size() or the cast throws. An index outside 0 to 10 changes index and title
	 * but leaves listSize as it was.
	 */
	@SuppressWarnings("unchecked")
	public void setData(int index, String[] title, Map<String, List> map) {
		this.index = index;
		this.title = title;
		switch (index) {
		case 0:
			this.listxz = (ArrayList<XianZhongInfo>) map.get("XZ");
			listSize = listxz.size();
			break;
		case 1:
			this.listzh = (ArrayList<ZhangHuInfo>) map.get("ZH");
			listSize = listzh.size();
			// A non-empty list whose first record is not the placeholder is shown field by field:
			// one row for each of the four fields in mode 1 of the private setData. Only record 0
			// is ever read.
			if (listSize != 0
					&& !StringUtil.equals(Messages
							.getStringById(R.string.xushou_zanwushuju), listzh
							.get(0).getSbdjfxs())) {
				listSize = 4;
			}
			break;
		case 2:
			this.listtbr = (ArrayList<TouBaoRenXiangXiInfo>) map.get("TBR");
			listSize = listtbr.size();
			// Same rule as mode 1, but with twelve field rows. The placeholder check looks at
			// getStbrxm of record 0.
			if (listSize != 0
					&& !StringUtil.equals(Messages
							.getStringById(R.string.xushou_zanwushuju),
							listtbr.get(0).getStbrxm())) {
				listSize = 12;
			}
			break;
		case 3:
			this.listbbxr = (ArrayList<BeiBaoXianRenXiangXiInfo>) map
					.get("BBXR");
			listSize = listbbxr.size();
			// Mirrors mode 2: twelve rows from record 0 unless its getStbrxm value is the
			// placeholder.
			if (listSize != 0
					&& !StringUtil.equals(Messages
							.getStringById(R.string.xushou_zanwushuju),
							listbbxr.get(0).getStbrxm())) {
				listSize = 12;
			}
			break;
		case 4:
			this.listsyr = (ArrayList<ShouYiRenXiangXiInfo>) map
					.get("SYR");
			listSize = listsyr.size();
			break;
		case 5:
			this.listhl = (ArrayList<HONGLIInfo>) map.get("HL");
			listSize = listhl.size();
			break;
		case 6:
			this.listjf = (ArrayList<JiaoFeiInfo>) map.get("JF");
			listSize = listjf.size();
			break;
		case 7:
			this.listlq = (ArrayList<LingQuInfo>) map.get("LQ");
			listSize = listlq.size();
			break;
		case 8:
			this.listbq = (ArrayList<BaoQuanInfo>) map.get("BQ");
			listSize = listbq.size();
			break;
		case 9:
			this.listfwry = (ArrayList<FuWuRenYuanInfo>) map.get("FWRYGJ");
			listSize = listfwry.size();
			break;
		case 10:
			this.listlpgj = (ArrayList<LiPeiGuiJiInfo>) map.get("LPGJ");
			listSize = listlpgj.size();
			break;
		}
		// Tells attached views the data set is no longer valid, so the list rebuilds with the new
		// count and row layouts.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return listSize;
	}

	@Override
	public Object getItem(int position) {
		Object o;

		switch (index) {

		case 0:
			o = listxz.get(position);
			break;
		case 1:
			o = listzh.get(position);
			break;
		case 2:
			o = listtbr.get(position);
			break;
		case 3:
			o = listbbxr.get(position);
			break;
		case 4:
			o = listsyr.get(position);
			break;
		case 5:
			o = listhl.get(position);
			break;
		case 6:
			o = listjf.get(position);
			break;
		case 7:
			o = listlq.get(position);
			break;
		case 8:
			o = listbq.get(position);
			break;
		case 9:
			o = listfwry.get(position);
			break;
		case 10:
			o = listlpgj.get(position);
			break;
		default:
			o = listxz.get(position);
			break;

		}
		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one row: it picks a layout, fills it through the private setData and hides the
	 * divider on the last row. A new row is inflated on every call; convertView is not reused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// The two-view field layout is used only in modes 1 to 3 when record 0 is not the
		// placeholder, matching the forced counts in setData. Because && binds tighter than ||,
		// each list is read only when its own mode is active.
		if (index == 1
				&& !StringUtil.equals(Messages
						.getStringById(R.string.xushou_zanwushuju), listzh.get(
						0).getSbdjfxs())
				|| index == 2
				&& !StringUtil.equals(Messages
						.getStringById(R.string.xushou_zanwushuju), listtbr
						.get(0).getStbrxm())
				|| index == 3
				&& !StringUtil.equals(Messages
						.getStringById(R.string.xushou_zanwushuju),
						listbbxr.get(0).getStbrxm())) {
			view = View.inflate(context,
					R.layout.xs_li_cust_info_insert_particular_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.cust_info_insert_particular_tv_title);
			holder.tvData = (TextView) view
					.findViewById(R.id.cust_info_insert_particular_tv_data);
			holder.line = view.findViewById(R.id.view_cust_one);
		} else {
			// The plain layout has no data view, so holder.tvData stays null. The private setData
			// touches tvData only in the field-by-field branches, and those never run with this
			// layout.
			view = View.inflate(context, R.layout.xs_li_cust_info_insert_item,
					null);
			holder = new ViewHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.li_cust_info_insert_tv_message);
			holder.line = view.findViewById(R.id.view_cust_one);
		}
		
		pf((ViewGroup) view);
		setData(holder.textView, position, holder.tvData);
		// hide the divider below the last row
		holder.line.setVisibility(View.VISIBLE);
		// This uses listSize, not the list size. In mode 2 with twelve field rows, the divider
		// vanishes at position 11.
		if (listSize - 1 == position) {
			holder.line.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Writes the text for one row of the current mode. Modes 1 to 3 always read record 0 and let
	 * position choose the field. The other modes read the record at position and join three to six
	 * labelled values into one string. A record whose key field equals the placeholder shows just
	 * that text.
	 */
	private void setData(TextView textView, int position, TextView tvData) {
		switch (index) {
		case 0: {
			XianZhongInfo xInfo = listxz.get(position);
			String sxzmc = xInfo.getSxzmc();
			if (StringUtil.equals(sxzmc, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sxzmc);
				break;
			}
			String sbe = xInfo.getSbe();
			String sbf = xInfo.getSbf();
			// With title {A, B, C}, sxzmc X, sbf 100 and sbe 500, the row reads "A: X,B: 100,C:
			// 500". Note that title[1] is paired with sbf and title[2] with sbe.
			textView.setText(title[0] + ": " + sxzmc + "," + title[1] + ": "
					+ sbf + "," + title[2] + ": " + sbe);
		}
			break;
		case 1: {
			// Always uses record 0. Position 0 to 3 picks which of its four fields fills the data
			// view.
			ZhangHuInfo zInfo = listzh.get(0);
			if (StringUtil.equals(zInfo.getSbdjfxs(), Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(Messages
						.getStringById(R.string.xushou_zanwushuju));
				break;
			}
			switch (position) {
			case 0:
				textView.setText(title[0] + ":  ");
				// Only the tail of the account number from getSzh is shown, so that value must be
				// at least four characters long.
				tvData.setText(setCutOutString(zInfo.getSzh()));
				break;
			case 1:
				textView.setText(title[1] + ":  ");
				tvData.setText(zInfo.getSbdjfxs());
				break;
			case 2:
				textView.setText(title[2] + ":  ");
				tvData.setText(zInfo.getShm());
				break;
			case 3:
				textView.setText(title[3] + ":  ");
				tvData.setText(zInfo.getSkhh());
				break;
			}

		}
			break;
		case 2: {
			TouBaoRenXiangXiInfo tXiInfo = listtbr.get(0);
			if (StringUtil.equals(tXiInfo.getStbrxm(), Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(Messages
						.getStringById(R.string.xushou_zanwushuju));
				break;
			}
			switch (position) {
			case 0:
				textView.setText(title[0] + ":  ");
				tvData.setText(tXiInfo.getStbrxm());
				break;
			case 1:
				// An empty field is replaced by the placeholder and written back into the record
				// itself, so the entity keeps the placeholder after the row is drawn.
				if (StringUtil.isNullOrEmpty(tXiInfo.getSxb())) {
					tXiInfo.setSxb(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[1] + ":  ");
				tvData.setText(tXiInfo.getSxb());
				break;
			case 2:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSsj())) {
					tXiInfo.setSsj(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[2] + ":  ");
				tvData.setText(tXiInfo.getSsj());
				break;
			case 3:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSjtdh())) {
					tXiInfo.setSjtdh(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[3] + ":  ");
				tvData.setText(tXiInfo.getSjtdh());
				break;
			case 4:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSbgdh())) {
					tXiInfo.setSbgdh(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[4] + ":  ");
				tvData.setText(tXiInfo.getSbgdh());
				break;
			case 5:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSzy())) {
					tXiInfo.setSzy(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[5] + ":  ");
				tvData.setText(tXiInfo.getSzy());
				break;
			case 6:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSdz())) {
					tXiInfo.setSdz(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[6] + ":  ");
				tvData.setText(tXiInfo.getSdz());
				break;
			case 7:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSyb())) {
					tXiInfo.setSyb(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[7] + ":  ");
				tvData.setText(tXiInfo.getSyb());
				break;
			case 8:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSwd())) {
					tXiInfo.setSwd(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[8] + ":  ");
				tvData.setText(tXiInfo.getSwd());
				break;
			case 9:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSzjlx())) {
					tXiInfo.setSzjlx(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[9] + ":  ");
				tvData.setText(tXiInfo.getSzjlx());
				break;
			case 10:
				if (StringUtil.isNullOrEmpty(tXiInfo.getSzjh())) {
					tXiInfo.setSzjh(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[10] + ":  ");
				tvData.setText(tXiInfo.getSzjh());
				break;
			case 11:
				if (StringUtil.isNullOrEmpty(tXiInfo.getScsrq())) {
					tXiInfo.setScsrq(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[11] + ":  ");
				tvData.setText(tXiInfo.getScsrq());
				break;
			}
		}
			break;
		case 3:
			// Like the cases after it, this case has no braces. bXiInfo and the locals of later
			// cases therefore share the scope of the switch, and their names must not repeat.
			BeiBaoXianRenXiangXiInfo bXiInfo = listbbxr.get(0);
			if (StringUtil.equals(bXiInfo.getStbrxm(), Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(Messages
						.getStringById(R.string.xushou_zanwushuju));
				break;
			}
			switch (position) {
			case 0:
				textView.setText(title[0] + ":  ");
				tvData.setText(bXiInfo.getStbrxm());
				break;
			case 1:
				// Row order differs from mode 2 here: position 1 shows getSytbrgx and the later
				// fields shift down one place. There is no getSwd row, which keeps the count at
				// 12.
				if (StringUtil.isNullOrEmpty(bXiInfo.getSytbrgx())) {
					bXiInfo.setSytbrgx(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[1] + ":  ");
				tvData.setText(bXiInfo.getSytbrgx());
				break;
			case 2:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSxb())) {
					bXiInfo.setSxb(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[2] + ":  ");
				tvData.setText(bXiInfo.getSxb());
				break;
			case 3:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSsj())) {
					bXiInfo.setSsj(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[3] + ":  ");
				tvData.setText(bXiInfo.getSsj());
				break;
			case 4:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSjtdh())) {
					bXiInfo.setSjtdh(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[4] + ":  ");
				tvData.setText(bXiInfo.getSjtdh());
				break;
			case 5:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSbgdh())) {
					bXiInfo.setSbgdh(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[5] + ":  ");
				tvData.setText(bXiInfo.getSbgdh());
				break;
			case 6:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSzy())) {
					bXiInfo.setSzy(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[6] + ":  ");
				tvData.setText(bXiInfo.getSzy());
				break;
			case 7:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSdz())) {
					bXiInfo.setSdz(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[7] + ":  ");
				tvData.setText(bXiInfo.getSdz());
				break;
			case 8:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSyb())) {
					bXiInfo.setSyb(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[8] + ":  ");
				tvData.setText(bXiInfo.getSyb());
				break;
			case 9:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSzjlx())) {
					bXiInfo.setSzjlx(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[9] + ":  ");
				tvData.setText(bXiInfo.getSzjlx());
				break;
			case 10:
				if (StringUtil.isNullOrEmpty(bXiInfo.getSzjh())) {
					bXiInfo.setSzjh(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[10] + ":  ");
				tvData.setText(bXiInfo.getSzjh());
				break;
			case 11:
				if (StringUtil.isNullOrEmpty(bXiInfo.getScsrq())) {
					bXiInfo.setScsrq(Messages
							.getStringById(R.string.xushou_zanwushuju));
				}
				textView.setText(title[11] + ":  ");
				tvData.setText(bXiInfo.getScsrq());
				break;
			}

			break;
		case 4:
			ShouYiRenXiangXiInfo sInfo = listsyr.get(position);
			String ssyrxm = sInfo.getSsyrxm();
			if (StringUtil.equals(ssyrxm, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(ssyrxm);
				break;
			}
			String sxb = sInfo.getSxb();
			String sybbrgx = sInfo.getSybbrgx();
			// Reads title[0], title[1] and title[4]. Labels are chosen by fixed position, not
			// consecutively, so the title array must still reach index 4.
			textView.setText(title[0] + ": " + ssyrxm + "," + title[1] + ": "
					+ sxb + "," + title[4] + ": " + sybbrgx);
			break;
		case 5:
			HONGLIInfo hInfo = listhl.get(position);
			String ContNo = hInfo.getContNo();
			if (StringUtil.equals(ContNo, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(ContNo);
				break;
			}
			String FisCalYear = hInfo.getFisCalYear();
			String SumBonusAmnt = hInfo.getSumBonusAmnt();
			String BonusAmnt = hInfo.getBonusAmnt();

			String AvailableAmnt = hInfo.getAvailableAmnt();
			// Four labelled values; title[13] labels getAvailableAmnt, so this mode needs a title
			// array of at least 14 entries.
			textView.setText(title[5] + ": " + FisCalYear + "," + title[11]
					+ ": " + SumBonusAmnt + "," + title[12] + ": " + BonusAmnt
					+ "," + title[13] + ": " + AvailableAmnt);
			break;
		case 6:
			JiaoFeiInfo jFeiInfo = listjf.get(position);
			String sjfsjhm = jFeiInfo.getSjfsjhm();
			if (StringUtil.equals(sjfsjhm, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sjfsjhm);
				break;
			}
			String sjfhxrq = jFeiInfo.getSjfhxrq();
			String szsjje = jFeiInfo.getSzsjje();
			String sjfcs = jFeiInfo.getSjfcs();
			textView.setText(title[4] + ": " + sjfhxrq + "," + title[2] + ": "
					+ szsjje + "," + title[7] + ": " + sjfcs);
			break;
		case 7:
			LingQuInfo lQuInfo = listlq.get(position);
			String ssfhm = lQuInfo.getSsfhm();
			if (StringUtil.equals(ssfhm, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(ssfhm);
				break;
			}
			String sjfje = lQuInfo.getSjfje();
			String scwdzrq = lQuInfo.getScwdzrq();
			String sbclzrq = lQuInfo.getSbclzrq();
			textView.setText(title[4] + ": " + sjfje + "," + title[7] + ": "
					+ scwdzrq + "," + title[8] + ": " + sbclzrq);
			break;
		case 8:
			BaoQuanInfo bInfo = listbq.get(position);
			String sbdh = bInfo.getSbdh();
			if (StringUtil.equals(sbdh, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sbdh);
				break;
			}
			String sbqnr = bInfo.getSbqnr();
			String ssqrq = bInfo.getSsqrq();
			String spgzt = bInfo.getSpgzt();

			String ssxrq = bInfo.getSsxrq();
			// Uses title[8] through title[11], so this mode needs at least 12 title entries.
			textView.setText(title[8] + ": " + sbqnr + "," + title[9] + ": "
					+ ssqrq + "," + title[10] + ": " + spgzt + "," + title[11]
					+ ": " + ssxrq);
			break;
		case 9:
			FuWuRenYuanInfo fInfo = listfwry.get(position);
			String sfwqsrq = fInfo.getSfwqsrq();
			if (StringUtil.equals(sfwqsrq, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sfwqsrq);
				break;
			}
			String sfwzzrq = fInfo.getSfwzzrq();
			String sfwryxm = fInfo.getSfwryxm();
			// Skips title[2]: the service row pairs title[3] with getSfwryxm.
			textView.setText(title[0] + ": " + sfwqsrq + "," + title[1] + ": "
					+ sfwzzrq + "," + title[3] + ": " + sfwryxm);
			break;
		case 10:
			LiPeiGuiJiInfo lInfo = listlpgj.get(position);
			// Named sbdh1 because sbdh from case 8 is still in scope in this unbraced switch.
			String sbdh1 = lInfo.getSbdh();
			if (StringUtil.equals(sbdh1, Messages
					.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sbdh1);
				break;
			}
			String sbarq = lInfo.getSbarq();
			String slarq = lInfo.getSlarq();
			String sjarq = lInfo.getSjarq();
			String spazt = lInfo.getSpazt();
			String slpje = lInfo.getSlpje();
			String ssfbz = lInfo.getSsfbz();
			// Six labelled values from title[5] to title[10], so title needs at least 11 entries
			// in this mode.
			textView.setText(title[5] + ": " + sbarq + "," + title[6] + ": "
					+ slarq + "," + title[7] + ": " + sjarq + "," + title[8]
					+ ": " + spazt + "," + title[9] + ": " + slpje + ","
					+ title[10] + ": " + ssfbz);
			break;
		}
	}

	// keeps only the last four characters of the account number
	private String setCutOutString(String string) {
		// Example: "ABCDEFGH" gives "EFGH". A string shorter than four characters makes substring
		// throw, and null fails on length().
		return string.substring(string.length() - 4, string.length());
	}

	/**
	 * Holds the views of one row. tvData is set only in the field layout; line is looked up in
	 * both layouts, so the divider logic works for either.
	 */
	class ViewHolder {
		TextView textView;
		TextView tvData;
		View line;
	}
}
