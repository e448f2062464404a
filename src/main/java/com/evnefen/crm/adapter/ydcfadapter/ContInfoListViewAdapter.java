/*
 * Shows insurance contract details in an Android list, using whichever one of eleven record lists
 * the current index selects. The public setData takes a list from a map by a fixed key, sets the
 * row count and invalidates the list. getView then builds a new row for each position, picks one
 * of two layouts and has the private setData fill in its text. For indices 1 to 3, one record is
 * split into a fixed number of label/value rows. For the other indices, each record is one row
 * with a comma-joined summary. index, title and the lists are shared by all these methods, so
 * setData must set them before the list draws rows for a new index.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.continfo.BaoQuanInfo;
import com.evnefen.crm.entity.ydcf.continfo.BeiBaoXianRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.FuWuRenYuanInfo;
import com.evnefen.crm.entity.ydcf.continfo.HONGLIInfo;
import com.evnefen.crm.entity.ydcf.continfo.JiaoFeiInfo;
import com.evnefen.crm.entity.ydcf.continfo.LiPeiGuiJiInfo;
import com.evnefen.crm.entity.ydcf.continfo.LingQuInfo;
import com.evnefen.crm.entity.ydcf.continfo.ShouYiRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.TouBaoRenXiangXiInfo;
import com.evnefen.crm.entity.ydcf.continfo.XianZhongInfo;
import com.evnefen.crm.entity.ydcf.continfo.ZhangHuInfo;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps one list field per record type, but every read goes through index, so only the list for
 * the current index is ever used.
 */
public class ContInfoListViewAdapter extends XSBaseAdapter {
	/**
	 * Selects the active list from 0 to 10. getItem falls back to listxz for other values, and
	 * both setData methods do nothing for them beyond storing the index.
	 */
	private int index;
	private ArrayList<XianZhongInfo> listxz;
	private ArrayList<ZhangHuInfo> listzh;
	private ArrayList<TouBaoRenXiangXiInfo> listtbr;
	private ArrayList<LiPeiGuiJiInfo> listlpgj;
	private ArrayList<ShouYiRenXiangXiInfo> listsyr;
	private ArrayList<JiaoFeiInfo> listjf;
	private ArrayList<LingQuInfo> listlq;
	private ArrayList<BaoQuanInfo> listbq;
	private ArrayList<HONGLIInfo> listhl;
	private ArrayList<FuWuRenYuanInfo> listfwry;
	private ArrayList<BeiBaoXianRenXiangXiInfo> listbbxr;
	/**
	 * Labels read at fixed positions by each case, up to title[13] for index 5. The caller's array
	 * must be long enough for the index passed with it.
	 */
	private String[] title;
	private Context context;
	/**
	 * Value returned by getCount. It is the list size, except for indices 1 to 3, where a real
	 * record is stretched to its field count (4 or 12).
	 */
	private int listSize;

	/**
	 * Only the list for index 0 is supplied here, and listSize comes from it. Lists for the other
	 * indices stay unset until the public setData fills them.
	 */
	public ContInfoListViewAdapter(Context context,
			ArrayList<XianZhongInfo> list, int index, String[] title) {
		super(context);
		this.context = context;
		this.listxz = list;
		this.index = index;
		this.title = title;
		listSize = list.size();
	}

	/**
	 * Stores index and title, then casts map.get(key) for that index to its record list: "XZ" for
	 * 0, "ZH" for 1, "TBR" for 2, "BBXR" for 3, through "LPGJ" for 10. An index outside 0 to 10
	 * matches no case, so the lists and listSize are kept.
	 */
	public void setData(int index, String[] title, Map<String, List> map) {
		this.index = index;
		this.title = title;
		switch (index) {
		case 0:
			listxz = (ArrayList<XianZhongInfo>) map.get("XZ");
			listSize = listxz.size();
			break;
		case 1:
			listzh = (ArrayList<ZhangHuInfo>) map.get("ZH");
			listSize = listzh.size();
			// A list holding one real account record gets listSize 4, one row per account field.
			// If its getSbdjfxs equals the R.string.xushou_zanwushuju text, listSize stays 1 and
			// that single row shows only the text.
			if (listSize != 0
					&& !StringUtil.equals(
							Messages.getStringById(R.string.xushou_zanwushuju),
							listzh.get(0).getSbdjfxs())) {
				listSize = 4;
			}
			break;
		case 2:
			listtbr = (ArrayList<TouBaoRenXiangXiInfo>) map.get("TBR");
			listSize = listtbr.size();
			// The policyholder record is shown as 12 fields, one per row, unless its name field
			// holds the R.string.xushou_zanwushuju text. In that case the real list size is kept.
			if (listSize != 0
					&& !StringUtil.equals(
							Messages.getStringById(R.string.xushou_zanwushuju),
							listtbr.get(0).getStbrxm())) {
				listSize = 12;
			}
			break;

		case 3:
			// Same expansion as index 2, tested on the same name getter of this record type.
			listbbxr = (ArrayList<BeiBaoXianRenXiangXiInfo>) map.get("BBXR");
			listSize = listbbxr.size();
			if (listSize != 0
					&& !StringUtil.equals(
							Messages.getStringById(R.string.xushou_zanwushuju),
							listbbxr.get(0).getStbrxm())) {
				listSize = 12;
			}
			break;
		case 4:
			listsyr = (ArrayList<ShouYiRenXiangXiInfo>) map.get("SYR");
			listSize = listsyr.size();
			break;
		case 5:
			listhl = (ArrayList<HONGLIInfo>) map.get("HL");
			listSize = listhl.size();
			break;
		case 6:
			listjf = (ArrayList<JiaoFeiInfo>) map.get("JF");
			listSize = listjf.size();
			break;
		case 7:
			listlq = (ArrayList<LingQuInfo>) map.get("LQ");
			listSize = listlq.size();
			break;
		case 8:
			listbq = (ArrayList<BaoQuanInfo>) map.get("BQ");
			listSize = listbq.size();
			break;
		case 9:
			listfwry = (ArrayList<FuWuRenYuanInfo>) map.get("FWRYGJ");
			listSize = listfwry.size();
			break;
		case 10:
			listlpgj = (ArrayList<LiPeiGuiJiInfo>) map.get("LPGJ");
			listSize = listlpgj.size();
			break;
		}
		// Called after every branch, so the list view drops its old rows even when the index did
		// not change.
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return listSize;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		switch (index) {
		case 0:
			object = listxz.get(position);
			break;
		case 1:
			object = listzh.get(position);
			break;
		case 2:
			object = listtbr.get(position);
			break;
		case 3:
			object = listbbxr.get(position);
			break;
		case 4:
			object = listsyr.get(position);
			break;
		case 5:
			object = listhl.get(position);
			break;
		case 6:
			object = listjf.get(position);
			break;
		case 7:
			object = listlq.get(position);
			break;
		case 8:
			object = listbq.get(position);
			break;
		case 9:
			object = listfwry.get(position);
			break;
		case 10:
			object = listlpgj.get(position);
			break;
		default:
			object = listxz.get(position);
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if ((index == 1 && !StringUtil.equals(
				Messages.getStringById(R.string.xushou_zanwushuju),
				listzh.get(0).getSbdjfxs()))
				|| (index == 2 && !StringUtil.equals(
						Messages.getStringById(R.string.xushou_zanwushuju),
						listtbr.get(0).getStbrxm()))
				|| (index == 3 && !StringUtil.equals(
						Messages.getStringById(R.string.xushou_zanwushuju),
						listbbxr.get(0).getStbrxm()))) {
			view = View
					.inflate(
							context,
							R.layout.xs_li_cust_info_insert_particular_item,
							null);
			holder = new ViewHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.cust_info_insert_particular_tv_title);
			holder.tvData = (TextView) view
					.findViewById(R.id.cust_info_insert_particular_tv_data);
			holder.line = view.findViewById(R.id.view_cust_one);
		} else {
			view = View.inflate(context, R.layout.xs_li_cust_info_insert_item,
					null);
			holder = new ViewHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.li_cust_info_insert_tv_message);
			holder.line = view.findViewById(R.id.view_cust_one);
		}
		pf((ViewGroup) view);
		setData(holder.textView, position, holder.tvData);
		// 设置每项之间的底部背景
		holder.line.setVisibility(View.VISIBLE);
		if (listSize - 1 == position) {
			holder.line.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * textView gets either a label or a full summary, and tvData gets a field value. Indices 0 and
	 * 4 to 10 read the record at position. Indices 1 to 3 always read record 0 and use position
	 * only to pick which field to show.
	 */
	private void setData(TextView textView, int position, TextView tvData) {
		switch (index) {
		case 0:
			XianZhongInfo xInfo = listxz.get(position);
			String sxzmc = xInfo.getSxzmc();
			if (StringUtil.equals(sxzmc,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sxzmc);
			} else {
				String sbe = xInfo.getSbe();
				String sbf = xInfo.getSbf();
				// Example: title {"A","B","C"}, sxzmc "X", sbf null, sbe "100" gives "A: X,B:  ,C:
				// 100", because checkNull turns the null into a single space.
				textView.setText(title[0] + ": " + checkNull(sxzmc) + "," + title[1] + ": " + checkNull(sbf) + ","
						+ title[2] + ": " + checkNull(sbe));
			}
			break;
		case 1:// 账户信息
			// Always record 0. getCount is 4 here, so positions 0 to 3 are the four account
			// fields.
			ZhangHuInfo zInfo = listzh.get(0);
			if (StringUtil.equals(zInfo.getSbdjfxs(),
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(Messages
						.getStringById(R.string.xushou_zanwushuju));
			} else {
				switch (position) {
				case 0:
					textView.setText(title[0] + ":  ");
					// Only the last four characters of the account number are shown.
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

		case 2:// 投保人详细信息
			// Positions 0 to 11 match title[0] to title[11] and the record's twelve getters, in
			// order.
			TouBaoRenXiangXiInfo tXiInfo = listtbr.get(0);
			if (StringUtil.equals(tXiInfo.getStbrxm(),
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(Messages
						.getStringById(R.string.xushou_zanwushuju));
			} else {
				switch (position) {
				case 0:
					textView.setText(title[0] + ":  ");
					tvData.setText(tXiInfo.getStbrxm());
					break;
				case 1:
					// An empty field is replaced on the record object in the list itself, not on a
					// copy. Redraws and any other holder of that list then see the
					// R.string.xushou_zanwushuju text instead of the empty value.
					if (StringUtil.isNullOrEmpty(tXiInfo.getSxb())) {
						tXiInfo.setSxb(Messages.getStringById(
								R.string.xushou_zanwushuju));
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
						tXiInfo.setSjtdh((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[3] + ":  ");
					tvData.setText(tXiInfo.getSjtdh());
					break;
				case 4:
					if (StringUtil.isNullOrEmpty(tXiInfo.getSbgdh())) {
						tXiInfo.setSbgdh((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[4] + ":  ");
					tvData.setText(tXiInfo.getSbgdh());
					break;
				case 5:
					if (StringUtil.isNullOrEmpty(tXiInfo.getSzy())) {
						tXiInfo.setSzy((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[5] + ":  ");
					tvData.setText(tXiInfo.getSzy());
					break;
				case 6:
					if (StringUtil.isNullOrEmpty(tXiInfo.getSdz())) {
						tXiInfo.setSdz((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[6] + ":  ");
					tvData.setText(tXiInfo.getSdz());
					break;
				case 7:
					if (StringUtil.isNullOrEmpty(tXiInfo.getSyb())) {
						tXiInfo.setSyb((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[7] + ":  ");
					tvData.setText(tXiInfo.getSyb());
					break;
				case 8:
					if (StringUtil.isNullOrEmpty(tXiInfo.getSwd())) {
						tXiInfo.setSwd((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[8] + ":  ");
					tvData.setText(tXiInfo.getSwd());
					break;
				case 9:
					if (StringUtil.isNullOrEmpty(tXiInfo.getSzjlx())) {
						tXiInfo.setSzjlx((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[9] + ":  ");
					tvData.setText(tXiInfo.getSzjlx());
					break;
				case 10:
					if (StringUtil.isNullOrEmpty(tXiInfo.getSzjh())) {
						tXiInfo.setSzjh((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[10] + ":  ");
					tvData.setText(tXiInfo.getSzjh());
					break;
				case 11:
					if (StringUtil.isNullOrEmpty(tXiInfo.getScsrq())) {
						tXiInfo.setScsrq((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[11] + ":  ");
					tvData.setText(tXiInfo.getScsrq());
					break;
				}
			}

			break;

		case 3:// 被保险人详细信息
			// Laid out like index 2, but position 1 shows the getSytbrgx field and the remaining
			// fields move down one position, to position 11.
			BeiBaoXianRenXiangXiInfo bXiInfo = listbbxr.get(0);
			if (StringUtil.equals(bXiInfo.getStbrxm(),
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(Messages
						.getStringById(R.string.xushou_zanwushuju));
			} else {
				switch (position) {
				case 0:
					textView.setText(title[0] + ":  ");
					tvData.setText(bXiInfo.getStbrxm());
					break;
				case 1:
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
						bXiInfo.setSjtdh((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[4] + ":  ");
					tvData.setText(bXiInfo.getSjtdh());
					break;
				case 5:
					if (StringUtil.isNullOrEmpty(bXiInfo.getSbgdh())) {
						bXiInfo.setSbgdh((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[5] + ":  ");
					tvData.setText(bXiInfo.getSbgdh());
					break;
				case 6:
					if (StringUtil.isNullOrEmpty(bXiInfo.getSzy())) {
						bXiInfo.setSzy((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[6] + ":  ");
					tvData.setText(bXiInfo.getSzy());
					break;
				case 7:
					if (StringUtil.isNullOrEmpty(bXiInfo.getSdz())) {
						bXiInfo.setSdz((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[7] + ":  ");
					tvData.setText(bXiInfo.getSdz());
					break;
				case 8:
					if (StringUtil.isNullOrEmpty(bXiInfo.getSyb())) {
						bXiInfo.setSyb((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[8] + ":  ");
					tvData.setText(bXiInfo.getSyb());
					break;
				case 9:
					if (StringUtil.isNullOrEmpty(bXiInfo.getSzjlx())) {
						bXiInfo.setSzjlx((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[9] + ":  ");
					tvData.setText(bXiInfo.getSzjlx());
					break;
				case 10:
					if (StringUtil.isNullOrEmpty(bXiInfo.getSzjh())) {
						bXiInfo.setSzjh((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[10] + ":  ");
					tvData.setText(bXiInfo.getSzjh());
					break;
				case 11:
					if (StringUtil.isNullOrEmpty(bXiInfo.getScsrq())) {
						bXiInfo.setScsrq((Messages
								.getStringById(R.string.xushou_zanwushuju)));
					}
					textView.setText(title[11] + ":  ");
					tvData.setText(bXiInfo.getScsrq());
					break;
				}
			}
			break;
		case 4:// 受益人详细信息
			// Each beneficiary is a separate row, indexed by position, unlike the single-record
			// cases above.
			ShouYiRenXiangXiInfo sInfo = listsyr.get(position);
			String ssyrxm = sInfo.getSsyrxm();
			if (StringUtil.equals(ssyrxm,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(ssyrxm);
			} else {
				String sxb = sInfo.getSxb();
				String sybbrgx = sInfo.getSybbrgx();
				// These fields skip checkNull, so Java string concatenation prints a null field as
				// the text "null". Label positions used here are 0, 1 and 4.
				textView.setText(title[0] + ": " + ssyrxm + "," + title[1] + ": " + sxb + "," + title[4] + ": "
						+ sybbrgx);
			}
			break;
		case 5:// 保险分红详细信息
			HONGLIInfo hInfo = listhl.get(position);
			// A record whose ContNo equals the R.string.xushou_zanwushuju text is shown as just
			// that text. Otherwise the row lists four amounts labelled with title[5], title[11],
			// title[12] and title[13].
			String ContNo = hInfo.getContNo();
			if (StringUtil.equals(ContNo,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(ContNo);
			} else {
				String FisCalYear = hInfo.getFisCalYear();
				String SumBonusAmnt = hInfo.getSumBonusAmnt();
				String BonusAmnt = hInfo.getBonusAmnt();
				String AvailableAmnt = hInfo.getAvailableAmnt();
				textView.setText(title[5] + ": " + FisCalYear + "," + title[11]
						+ ": " + SumBonusAmnt + "," + title[12] + ": "
						+ BonusAmnt + "," + title[13] + ": " + AvailableAmnt);
			}

			break;
		case 6:// 缴费详细信息
			JiaoFeiInfo jFeiInfo = listjf.get(position);
			String sjfsjhm = jFeiInfo.getSjfsjhm();
			if (StringUtil.equals(sjfsjhm,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sjfsjhm);
			} else {
				String sjfhxrq = jFeiInfo.getSjfhxrq();
				String szsjje = jFeiInfo.getSzsjje();
				String sjfcs = jFeiInfo.getSjfcs();
				// The summary uses labels title[4], title[2] and title[7], in that order, so the
				// caller's array is not read in sequence.
				textView.setText(title[4] + ": " + sjfhxrq + "," + title[2]
						+ ": " + szsjje + "," + title[7] + ": " + sjfcs);
			}
			break;
		case 7:// 领取信息
			LingQuInfo lQuInfo = listlq.get(position);
			String ssfhm = lQuInfo.getSsfhm();
			if (StringUtil.equals(ssfhm,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(ssfhm);
			} else {
				String sjfje = lQuInfo.getSjfje();
				String scwdzrq = lQuInfo.getScwdzrq();
				String sbclzrq = lQuInfo.getSbclzrq();
				// Labels come from title[4], title[7] and title[8], in that order. Fields are not
				// passed through checkNull.
				textView.setText(title[4] + ": " + sjfje + "," + title[7]
						+ ": " + scwdzrq + "," + title[8] + ": " + sbclzrq);
			}
			break;
		case 8:// 保全详细信息
			BaoQuanInfo bInfo = listbq.get(position);
			String sbdh = bInfo.getSbdh();
			if (StringUtil.equals(sbdh,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sbdh);
			} else {
				String sbqnr = bInfo.getSbqnr();
				String ssqrq = bInfo.getSsqrq();
				String spgzt = bInfo.getSpgzt();
				String ssxrq = bInfo.getSsxrq();
				// Every field goes through checkNull, so empty values show as a space after the
				// colon instead of being empty or "null".
				textView.setText(title[8] + ": " + checkNull(sbqnr) + "," + title[9] + ": " + checkNull(ssqrq) + ","
						+ title[10] + ": " + checkNull(spgzt) + "," + title[11] + ": " + checkNull(ssxrq));
			}
			break;
		case 9:// 服务人员轨迹
			FuWuRenYuanInfo fInfo = listfwry.get(position);
			String sfwqsrq = fInfo.getSfwqsrq();
			if (StringUtil.equals(sfwqsrq,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sfwqsrq);
			} else {
				String sfwzzrq = fInfo.getSfwzzrq();
				String sfwryxm = fInfo.getSfwryxm();
				// The service start date is both the placeholder test field and the first value in
				// the summary, labelled title[0].
				textView.setText(title[0] + ": " + sfwqsrq + "," + title[1]
						+ ": " + sfwzzrq + "," + title[3] + ": " + sfwryxm);
			}
			break;
		case 10:// 理赔轨迹
			LiPeiGuiJiInfo lInfo = listlpgj.get(position);
			String sbdh1 = lInfo.getSbdh();
			if (StringUtil.equals(sbdh1,
					Messages.getStringById(R.string.xushou_zanwushuju))) {
				textView.setText(sbdh1);
			} else {
				String sbarq = lInfo.getSbarq();
				String slarq = lInfo.getSlarq();
				String sjarq = lInfo.getSjarq();
				String spazt = lInfo.getSpazt();
				String slpje = lInfo.getSlpje();
				String ssfbz = lInfo.getSsfbz();
				// Joins six claim fields with labels title[5] to title[10] into one
				// comma-separated line.
				textView.setText(title[5] + ": " + sbarq + "," + title[6]
						+ ": " + slarq + "," + title[7] + ": " + sjarq + ","
						+ title[8] + ": " + spazt + "," + title[9] + ": "
						+ slpje + "," + title[10] + ": " + ssfbz);
			}

			break;
		}
	}

	/**
	 * For a non-empty value, keeps the substring from length minus 4 to the end. For example,
	 * "6222001234" gives "1234". Null or empty input is returned as given.
	 */
	private String setCutOutString(String string) {
		if (!StringUtil.isNullOrEmpty(string)) {
			String cutOutString = string.substring(string.length() - 4,
					string.length());
			return cutOutString;
		}
		return string;
	}

	/**
	 * Groups a row's views for one getView call. tvData is looked up only for the two-column
	 * layout and is null for the other.
	 */
	class ViewHolder {
		TextView textView, tvData;
		View line;
	}
	
	/**
	 * Returns a single space for null or empty input, so a label's colon is still followed by
	 * something.
	 */
	private  String checkNull(String str){
		return StringUtil.isNullOrEmpty(str) ? " " : str;
	}
}
