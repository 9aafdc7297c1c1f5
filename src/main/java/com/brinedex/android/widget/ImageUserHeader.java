/*
 * Profile header that stacks a full-width background image under an inflated overlay holding the
 * user icon, gender ring and nickname. resize sizes the background to a 480:330 ratio, and sizes
 * the whole view to that height plus half of an 80dp gap. applyActivity calls resize with the
 * screen width and display density. Taps on the background, icon and nickname go to the
 * StateListener's onSuccess, onFailure and onComplete in that order.
 */
package com.brinedex.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.listener.StateListener;
import com.brinedex.app.FileUtils;

public class ImageUserHeader extends FrameLayout {
	public ImageUserHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ImageUserHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ImageUserHeader(Context context) {
		super(context);
		initView(context);
	}

	private ImageView background, icon, sexRing;
	private RelativeLayout header;
	private TextView nickName;
	private boolean initialized;
	public void resize(int screenWidth, float density) {
		// The gap is 80dp converted to pixels and rounded. Density 2 gives 160, so the view ends
		// up 80px taller than the background.
		int gap = (int) (80 * density + 0.5f);
		// Keeps a 480:330 ratio: a screen width of 720 gives a height of 495.
		int height = (int) (screenWidth / 480f * 330);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		background.setLayoutParams(params);
		ViewGroup.LayoutParams group = getLayoutParams();
		// A view not yet attached may have no layout params, so new ones are created; otherwise
		// only the existing height is changed.
		if (group == null) {
			group = new LayoutParams(LayoutParams.MATCH_PARENT, height + gap / 2);
		} else {
			group.height = height + gap / 2;
		}
		setLayoutParams(group);
	}
	
	/**
	 * May be null; each click handler checks it before calling.
	 */
	StateListener listener;
	public void applyActivity(Activity activity){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		resize(FileUtils.getScreenWidth(activity), dm.density);
	}
	
	private void initView(Context context) {
		initialized=false;
		background = new ImageView(context);
		background.setBackgroundColor(Color.WHITE);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		// Inflated without a parent so it can be added with addView below; icon, ring and nickname
		// are looked up inside this tree.
		this.header = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_image_user, null, true);
		this.icon = (ImageView) header.findViewById(R.id.ivIcon);
		this.sexRing = (ImageView) header.findViewById(R.id.ivSexRing);
		this.nickName = (TextView) header.findViewById(R.id.tvNickName);
		// Anchors the overlay's contents at the bottom-right of the header.
		header.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		background.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onSuccess();
				}
			}
		});
		icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onFailure();
				}
			}
		});
		nickName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onComplete();
				}
			}
		});
		// Add order sets stacking: the background is added first, so the header draws on top of
		// it.
		addView(background);
		addView(header);
	}

	private void setSexRing(int sex) {
		// Values 1 and 2 pick the male and female rings; any other value, including 0 or a
		// negative one, shows the no-gender ring.
		switch (sex) {
		case 1://男
			sexRing.setImageResource(R.drawable.usericon_ring_male_big);
			break;
		case 2://女
			sexRing.setImageResource(R.drawable.usericon_ring_female_big);
			break;
		default:
			sexRing.setImageResource(R.drawable.usericon_ring_nosex_big);
			break;
		}
	}

	
	public void setBackgroundImage(Bitmap data) {
		background.setImageBitmap(data);
	}

	public void setBackgroundImage(int resource) {
		background.setImageResource(resource);
	}

	public void setClickListener(StateListener listener) {
		this.listener = listener;
	}

	
	public void setNickName(int resource) {
		nickName.setText(resource);
	}

	
	public void setNickName(String name) {
		nickName.setText(name);
	}

	
	public void setUserIcon(Bitmap data, int sex) {
		setSexRing(sex);
		icon.setImageBitmap(data);
	}
}
