/*
 * A horizontal-scroll footer for SmoothRefreshLayout that shows a one-character-wide vertical
 * label above a left-pointing double arrow. initLayout builds the column at construction.
 * onRefreshPositionChanged switches the label between "swipe left to view all" and "release to
 * view all" and rotates the arrow as the drag crosses the trigger offset, and onReset restores the
 * idle label and arrow. The other callbacks do nothing.
 */
package com.dravator.basic.core.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;

import me.dkzwm.widget.srl.indicator.IIndicator;

public class CustomHorizontalStyleCardFooter extends RelativeLayout implements
        IRefreshView<IIndicator> {
	public TextView titleView;
	public ImageView arrowView;

	public CustomHorizontalStyleCardFooter(Context context) {
		super(context);
		initLayout(context);
	}

	public final void initLayout(Context context) {
		LinearLayout container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setDividerPadding(SizeUtils.dp2px(4));
		container.setPadding(SizeUtils.dp2px(4), 0, 0, 0);
		titleView = new TextView(context);
		// A 12dp width with setEms(1) stacks the label one character per line, and the negative
		// 2dp line spacing pulls the lines closer together.
		titleView.setLineSpacing(-SizeUtils.dp2px(2), 1);
		titleView.setText("左滑查看全部");
		titleView.setEms(1);
		titleView.setTextSize(12);
		titleView.setTextColor(ContextCompat.getColor(context, R.color.black_40));
		titleView.setIncludeFontPadding(false);
		RelativeLayout.LayoutParams titleLp = new LayoutParams(
				SizeUtils.dp2px(12), LayoutParams.WRAP_CONTENT);
		container.addView(titleView, titleLp);

		arrowView = new ImageView(context);
		arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		arrowView.setImageResource(R.drawable.ic_two_arrow_left);
		RelativeLayout.LayoutParams arrowLp = new LayoutParams(
				SizeUtils.dp2px(12), LayoutParams.WRAP_CONTENT);
		container.addView(arrowView, arrowLp);

		// The 36dp-wide column is centred in the footer.
		LayoutParams containerLp = new LayoutParams(
				SizeUtils.dp2px(36), LayoutParams.WRAP_CONTENT);
		containerLp.addRule(CENTER_IN_PARENT);
		addView(container, containerLp);
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public int getStyle() {
		return 0;
	}

	@Override
	public int getCustomHeight() {
		return 0;
	}

	@Override
	public void onReset(SmoothRefreshLayout frame) {
		// Undoes what onRefreshPositionChanged applied, so the next drag starts from the idle
		// label and an unrotated arrow.
		arrowView.clearAnimation();
		arrowView.setRotation(0);
		titleView.setText("左滑查看全部");
	}

	@Override
	public void onFingerUp(SmoothRefreshLayout frame, IIndicator status) {

	}

	@Override
	public void onRefreshBegin(SmoothRefreshLayout frame, IIndicator status) {

	}

	@Override
	public void onRefreshPositionChanged(SmoothRefreshLayout frame, byte state, IIndicator status) {
		// Example: with a trigger of 100, last 90 and current 105 is a crossing upward, while last
		// 110 and current 95 is a crossing back. Moves that stay on one side change nothing, so
		// the label and arrow switch only once per crossing.
		int maxOffsetY = status.getTriggerOffset();
		int lastOffsetY = status.getLastPos();
		int currentPos = status.getCurrentPos();

		// Crossing upward past the trigger offset shows "release" and flips the arrow 180°;
		// crossing back the other way resets to the idle label and arrow. Only applied while
		// touched and in state 2.
		if (lastOffsetY < maxOffsetY && currentPos >= maxOffsetY) {
			if (status.hasTouched() && state == 2) {
				titleView.setText("松开查看全部");
				// animate() turns the arrow smoothly instead of snapping it.
				arrowView.animate().rotation(180);
			}
		} else if (lastOffsetY > maxOffsetY && currentPos <= maxOffsetY) {
			if (status.hasTouched() && state == 2) {
				titleView.setText("左滑查看全部");
				arrowView.animate().rotation(0);
			}
		}
	}

	@Override
	public void onRefreshPrepare(SmoothRefreshLayout frame) {

	}

	@Override
	public void onRefreshComplete(SmoothRefreshLayout frame, boolean isComplete) {

	}

	@Override
	public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte oldStatus,
			IIndicator status) {

	}
}
