/*
 * Shows visit log rows (time and theme) in a list and plays each row's recorded audio through one
 * shared MediaPlayer. getView binds a row and wires up its button. The click handler starts,
 * pauses, resumes or switches playback, keeping player, playingView and playingEntity in step so
 * that only the playing row shows the stop icon. close releases the player and resets that icon.
 */
package com.evnefen.crm.adapter.gradapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.visit.VisitRecordEntity;
import com.evnefen.crm.util.StringUtil;

import java.util.List;

/**
 * 拜访日志列表适配器
 */
public class VisitRecordListAdapter extends BaseAdapter {

	private Context context;
	private List<VisitRecordEntity> visitRecordList;
	/**
	 * player, playingView and playingEntity are shared by every row: the single MediaPlayer, the
	 * button whose icon tracks it, and the record it plays, matched by reference.
	 */
	private MediaPlayer player;
	private View playingView;
	private VisitRecordEntity playingEntity;

	public VisitRecordListAdapter(Context context,
			List<VisitRecordEntity> visitRecordList) {
		this.context = context;
		this.visitRecordList = visitRecordList;
	}

	@Override
	public int getCount() {
		return visitRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return visitRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {

			convertView = View.inflate(this.context,
					R.layout.li_visit_record, null);

			holder = new ViewHolder();
			holder.btnRecording = (ImageView) convertView.findViewById(R.id.visit_record_iv_recording);
			holder.tvTime = (TextView) convertView.findViewById(R.id.visit_record_tv_time);
			holder.tvTheme = (TextView) convertView.findViewById(R.id.visit_record_tv_theme);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VisitRecordEntity entity = visitRecordList.get(position);
		holder.tvTime.setText(entity.getVisitTime());
		holder.tvTheme.setText(entity.getTheme());
		String recordingPath = entity.getRecording();

		//已录音则显示播放按钮，否则隐藏
		if (StringUtil.isNullOrEmpty(recordingPath)) {
			holder.btnRecording.setVisibility(View.GONE);
		} else {
			holder.btnRecording.setVisibility(View.VISIBLE);
		}
		// Rows are recycled, so playingView follows the playing record into whichever view now
		// shows it, which keeps later icon changes on the visible row.
		if (entity == playingEntity) {
			playingView = holder.btnRecording;
		}
		holder.btnRecording.setBackgroundResource(entity == playingEntity && player != null && player.isPlaying()
				? R.drawable.btn_recording_stop : R.drawable.btn_recording_start);

		holder.btnRecording.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				//第一次播放录音
				if (player == null) {
					// prepare loads synchronously; any failure here releases the half-built player
					// and nulls it, so the next click starts over in this branch.
					try {
						player = new MediaPlayer();
						player.setDataSource(entity.getRecording());
						player.prepare();
						player.start();
						playingView = v;
						playingEntity = entity;
						playingView.setBackgroundResource(R.drawable.btn_recording_stop);
						notifyDataSetChanged();
					} catch (Exception e) {
						if (player != null) {
							player.release();
						}
						player = null;
						Toast.makeText(context, "播放文件不存在！", Toast.LENGTH_LONG).show();
					}
					//再次播放
				} else {
					//点击当前录音，暂停或继续播放
					if (playingView == v && playingEntity == entity) {
						// Both checks are needed because a recycled button can carry another
						// record; pause keeps the playback position, so start resumes from there.
						if (player.isPlaying()) {
							player.pause();
							v.setBackgroundResource(R.drawable.btn_recording_start);
						} else {
							player.start();
							v.setBackgroundResource(R.drawable.btn_recording_stop);
							notifyDataSetChanged();
						}
						//播放另一个不同的录音，切换录音
					} else {
						// The old row's icon is reset before its player is stopped and released;
						// then a new player loads this row's recording.
						try {
							playingView.setBackgroundResource(R.drawable.btn_recording_start);
							player.stop();
							player.release();
							player = new MediaPlayer();
							player.setDataSource(entity.getRecording());
							player.prepare();
							player.start();
							playingView = v;
							playingEntity = entity;
							v.setBackgroundResource(R.drawable.btn_recording_stop);
							notifyDataSetChanged();
						} catch (Exception e) {
							if (player != null) {
								player.release();
							}
							player = null;
							Toast.makeText(context, "播放文件不存在！", Toast.LENGTH_LONG).show();
						}
					}
				}

				// On completion only the icon resets and the player stays non-null, so the next
				// click on that row restarts it through the resume branch.
				if (player != null) {
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							playingView.setBackgroundResource(R.drawable.btn_recording_start);
						}
					});
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views in the view tag, so findViewById runs only when a row is
	 * inflated.
	 */
	static class ViewHolder {
		ImageView btnRecording;
		TextView tvTime;
		TextView tvTheme;
	}
	 
	//关闭播放器
	public void close(){
		// Releasing and nulling the player makes the next click take the first-play branch;
		// playingEntity stays set, but getView shows the start icon because player is null.
		if(player != null){
			player.stop();
			player.release();
			player = null;
		}
		if(playingView != null){
			playingView.setBackgroundResource(R.drawable.btn_recording_start);
		}
	}
}
