/*
 * Lays out a month as a 7-by-7 grid for a GridView. The first row holds weekday names and the next
 * six rows hold 42 consecutive days starting from a Sunday, each showing the day number over its
 * lunar date. setDate fixes the selected date and the grid's start and must run before the grid is
 * drawn. getView paints each cell from three dates (today, the selected day and the grid start)
 * and the list of marked dates. When a day is tapped, changeView repaints the old and new selected
 * cells in place and moves dateSelect before the caller's listener runs.
 */
package com.evnefen.crm.adapter.gradapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.util.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	
    /**
     * Marked dates as zero-padded year-month-day strings with a one-based month; getView and
     * changeView test membership with contains, so entries must match that exact format.
     */
    private List<String> lstMarket = new ArrayList<String>();
	/**
	 * Read once at construction and never refreshed, so the day drawn in red stays that day for
	 * the adapter's whole life.
	 */
	private Calendar dateSystem = Calendar.getInstance();// 系统时间
	private Calendar dateSelect = Calendar.getInstance(); // 显示时间
	/**
	 * Date of the first day cell (position 7); setDate moves it to the Sunday on or before the
	 * first of the selected month.
	 */
	private Calendar dateStart = Calendar.getInstance();
	private View.OnClickListener itemListener = null;
	private View.OnLongClickListener longClickListener = null;
    private String[] week = new String[7];

	private LunarCalendar lc =  null;
	/**
	 * Cell currently painted as selected; getView sets it when it draws dateSelect, and changeView
	 * repaints it and then replaces it with the tapped cell.
	 */
	public TextView curTextView = null;
	
	private Context context;

	public CalendarAdapter(Context c, Resources rs) {
		this.context = c;
		this.lc = new LunarCalendar();
		
		week[0] = this.context.getString(R.string.calendar_sunday);
		week[1] = this.context.getString(R.string.calendar_monday);
		week[2] = this.context.getString(R.string.calendar_tuesday);
		week[3] = this.context.getString(R.string.calendar_wednesday);
		week[4] = this.context.getString(R.string.calendar_thursday);
		week[5] = this.context.getString(R.string.calendar_friday);
		week[6] = this.context.getString(R.string.calendar_saturday);
	}

	public OnClickListener getItemListener() {
		return itemListener;
	}

	public void setItemListener(OnClickListener itemlistener) {
		this.itemListener = itemlistener;
	}
	
	public OnLongClickListener getLongClickListener() {
		return longClickListener;
	}
	
	public void setLongClickListener(OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
	
	public void setDataSource(List<String> lst) {
	    this.lstMarket = lst;
	}
	
	/**
	 * Keeps the caller's Calendar object itself as dateSelect, so the setFirstDayOfWeek call below
	 * also changes the caller's instance.
	 */
	public void setDate(Calendar newDateSelect) {
        this.dateSelect = newDateSelect;
       
        int year = this.dateSelect.get(Calendar.YEAR);
        int month = this.dateSelect.get(Calendar.MONTH);
        this.dateStart.set(year, month, 1);
        
        this.dateSelect.setFirstDayOfWeek(Calendar.SUNDAY);
        this.dateStart.setFirstDayOfWeek(Calendar.SUNDAY);
        this.dateSystem.setFirstDayOfWeek(Calendar.SUNDAY);
        
        // Example: if the first of the month is a Wednesday, DAY_OF_WEEK is 4, so dateStart moves
        // 1-4 = -3 days back to the Sunday before; a month starting on Sunday (value 1) stays put.
        int daySelect = dateStart.get(Calendar.DAY_OF_WEEK);
        this.dateStart.add(Calendar.DAY_OF_MONTH, 1-daySelect);
	}
	
	/**
	 * Seven header cells plus 42 day cells; six weeks always suffice, since at most 6 days of the
	 * previous month lead in and a 31-day month then ends by the 37th day cell.
	 */
	public int getCount() {
		return 7 * 7;
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * Compares only year, month and day, so the clock time each Calendar carries does not affect
	 * the match.
	 */
	private boolean equalsCalendar(Calendar c1, Calendar c2) {
	    int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int day1 = c1.get(Calendar.DAY_OF_MONTH);
        
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);
        int day2 = c2.get(Calendar.DAY_OF_MONTH);

        return (year1==year2 && month1==month2 && day1==day2);
	}
	
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position,View convertView,ViewGroup parent) {
	    
       Calendar rightNow = (Calendar)dateStart.clone();
       // Position 7 maps to dateStart itself and position 48 to 41 days later; for header
       // positions the computed date goes unused.
       rightNow.add(Calendar.DAY_OF_MONTH, position-7);
	   
       if (convertView == null) {
           convertView = LayoutInflater.from(this.context).inflate(R.layout.calendar, null);
       }
	    
	    TextView  tv = (TextView)convertView.findViewById(R.id.tvtext);
	    String text = "";
        String theday = "";
        
	    if(position < 7) {
	        tv.setTextColor(Color.BLACK);
	        theday = week[position];
	        tv.setTag(null);
	    } else {
    	    int year = rightNow.get(Calendar.YEAR);
            int month = rightNow.get(Calendar.MONTH);
            int day = rightNow.get(Calendar.DAY_OF_MONTH);
            
            // Calendar.MONTH is zero-based, hence month+1 here and in sDate.
            text = lc.getLunarDate(year, month+1, day, false);
            
            String sDate = String.format("%04d-%02d-%02d", year, month+1, day);
            boolean bMark = lstMarket.contains(sDate);
            boolean bCur = equalsCalendar(rightNow, dateSystem);
            boolean bSel = equalsCalendar(rightNow, dateSelect);
            
            // Days of neighbouring months lose their tag and click listener, so a plain tap on
            // them does nothing.
            if (month != dateSelect.get(Calendar.MONTH)) {
                // 不是本月的日期
                tv.setTextColor(Color.GRAY);
                tv.setTag(null);
                tv.setOnClickListener(null);
            }
            else {
                // 日期默认颜色
                tv.setTextColor(Color.BLACK);
                // 本月当前日期显示红色
                if(bCur)
                    tv.setTextColor(Color.RED);
                // 选择的日期显示黑色
                else if(bSel)
                    tv.setTextColor(Color.BLACK);
                
                if(itemListener != null) {
                    // The tag carries this cell's date for changeView, and it is only set when a
                    // click listener exists.
                    tv.setTag(rightNow);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeView(v);
                            itemListener.onClick(v);
                        }
                    });
                }
            }
            // Also attached to neighbouring-month days, whose null tag makes changeView return
            // early while the caller's listener still runs; returning true consumes the long
            // press.
            if(longClickListener != null) {
                
                tv.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        changeView(v);
                        longClickListener.onLongClick(v);
                        return true;
                    }
                });
            }
            tv.setClickable(true);
            theday = Integer.toString(day);
            
            // Marked days use the mark drawable, or its selected variant when they are also the
            // selected day; otherwise only the selected day gets a background.
            if(bMark) 
                tv.setBackgroundResource(bSel?R.drawable.marksel:R.drawable.mark);
            else if(bSel)
                tv.setBackgroundResource(R.drawable.calendar_current_bg);
            else
                tv.setBackgroundColor(Color.TRANSPARENT);
            
            if(bSel) {
                curTextView = tv;
            }
	    }
	   
        // The day number is bold at 1.2x; the lunar line follows a newline at 0.75x, so its span
        // starts at theday.length()+1 to skip the newline. Header cells have no lunar text and
        // show only the weekday name.
        SpannableString sp= new SpannableString(text.equals("")?theday:theday+"\n"+text);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, theday.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(1.2f), 0, theday.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(text != null && !text.equals(""))
            sp.setSpan(new RelativeSizeSpan(0.75f), theday.length()+1, theday.length()+text.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
		return convertView;
		
	}
	
	/**
	 * Restores the previous cell's look from its own today and marked state, then paints the
	 * tapped cell as selected, and finally copies the tapped date into dateSelect so later getView
	 * calls agree.
	 */
	private void changeView(View v) {
        Object obj = v.getTag();
        if (obj == null) return;
        
        Calendar cur = (Calendar)obj;
        // Tapping the day that is already selected leaves everything unchanged.
        if(equalsCalendar(cur, dateSelect)) return;
	    
	    boolean bCurSrc = equalsCalendar(dateSelect, dateSystem);
        boolean bMarkSrc = lstMarket.contains(calendar2String(dateSelect)); 
        
        // 清除上一个view的背景颜色
	    curTextView.setTextColor(bCurSrc?Color.RED:Color.BLACK);// 清空颜色
        if(bMarkSrc)
            curTextView.setBackgroundResource(R.drawable.mark);
        else
            curTextView.setBackgroundColor(Color.TRANSPARENT);// 清空颜色
        
        // 设置当前view的背景颜色
        boolean bCur = equalsCalendar(cur, dateSystem);
        boolean bMark = lstMarket.contains(calendar2String(cur));
        curTextView = (TextView) v;// 记录当前view
        curTextView.setTextColor(bCur?Color.RED:Color.BLACK);
        if(bMark)
            curTextView.setBackgroundResource(R.drawable.marksel);
        else
            curTextView.setBackgroundResource(R.drawable.calendar_current_bg);
        
        // 设置选中日期
        dateSelect = (Calendar)cur.clone();
    }
	
	/**
	 * Builds the same string format as getView, so lookups in lstMarket match on both paths.
	 */
	private String calendar2String(Calendar cal) {
	    int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        
        String sDate = String.format("%04d-%02d-%02d", year, month+1, day);
        return sDate;
	}
}
