package com.evnefen.crm.entity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 开场动画视频：按给定区域大小铺满显示
 */
public class XSOpenAnimationVideoView extends VideoView {

	private int areaWidth;
	private int areaHeight;

	public XSOpenAnimationVideoView(Context context) {
		super(context);
	}

	public XSOpenAnimationVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置显示区域（如屏幕宽高），视频拉伸到此大小
	 */
	public void setArea(int width, int height) {
		areaWidth = width;
		areaHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until an area is set, VideoView keeps the video's aspect ratio.
		if (areaWidth > 0 && areaHeight > 0) {
			setMeasuredDimension(areaWidth, areaHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
