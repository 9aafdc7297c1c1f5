/*
 * ListView with a pull-to-refresh header. The header is inflated once, measured, and hidden above
 * the list by a negative top padding equal to its height. While the list is at its first item,
 * onTouchEvent runs a state machine over DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING
 * and moves the header by a third of the finger travel. updateHeader makes the arrow, progress bar
 * and texts match the state. Releasing past the threshold enters REFRESHING and calls the
 * listener's onStart2, and the caller must call onRefreshComplete to return to DONE and hide the
 * header.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.listener.ProgressListener;

import java.util.Date;

public class PullListView extends ListView implements AbsListView.OnScrollListener {
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private final static int LOADING = 4;
    private LayoutInflater inflater;
    private LinearLayout headerView;
    private ImageView arrow;
    private ProgressBar progress;
    private TextView tipsText,timeText;
    private RotateAnimation flipUp,flipDown;
    private ProgressListener listener;

    private boolean pulling;//是否正在拖放
    private boolean enabled;//是否可用
    private boolean rotate;//回到下拉状态时是否需要反转箭头
    /**
     * Measured header height in pixels. It is also the pull threshold, compared against finger
     * travel divided by 3.
     */
    private int headerHeight;
    private int startY;
    private int state;
    /**
     * First visible item position from onScroll; a pull only starts while it is 0.
     */
    private int scrollY;
    /**
     * Appended to the header's prompt prefixes and to the last-refresh label; setMessage affects
     * only later updates.
     */
    private String message="刷新";

    public PullListView(Context context) {
        super(context);
        initView(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.view_pull_listview_head, null);
        arrow = (ImageView) headerView.findViewById(R.id.ivArrow);
        arrow.setMinimumWidth(70);
        arrow.setMinimumHeight(50);
        progress = (ProgressBar) headerView.findViewById(R.id.pbRefresh);
        tipsText = (TextView) headerView.findViewById(R.id.tvTips);
        timeText = (TextView) headerView.findViewById(R.id.tvRefreshTime);
        // The header is not laid out yet, so it is measured by hand to learn its height before
        // being hidden.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // A negative top padding equal to the height slides the header fully out of view.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // Added as a non-selectable header with no data object.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        // flipUp turns the arrow around when releasing would refresh, and flipDown turns it back.
        // fillAfter keeps the arrow at the final angle.
        flipUp = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setInterpolator(new LinearInterpolator());
        flipUp.setDuration(250);
        flipUp.setFillAfter(true);

        flipDown = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setInterpolator(new LinearInterpolator());
        flipDown.setDuration(200);
        flipDown.setFillAfter(true);
        state = DONE;
        enabled = true;
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Builds the width spec from the params alone with no parent size. A positive height
        // becomes EXACTLY, while MATCH_PARENT or WRAP_CONTENT become UNSPECIFIED so the child
        // takes its natural height.
        int width = ViewGroup.getChildMeasureSpec(0, 0,params.width);
        int height;
        int tempHeight = params.height;
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(width, height);
    }

    private void updateHeader() {
        // Only REFRESHING and DONE set the header padding here; in the two pull states
        // onTouchEvent sets it to follow the finger.
        switch (state) {
            case RELEASE_To_REFRESH:
                arrow.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                arrow.clearAnimation();
                arrow.startAnimation(flipUp);
                tipsText.setText("松开" + message);
                break;
            case PULL_To_REFRESH:
                progress.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                arrow.clearAnimation();
                arrow.setVisibility(View.VISIBLE);
                // rotate is set only when a pull crosses into RELEASE_To_REFRESH, so flipDown
                // plays only when backing out of that state, not on the first pull.
                if(rotate){
                    rotate=false;
                    arrow.clearAnimation();
                    arrow.startAnimation(flipDown);
                }
                tipsText.setText("下拉" + message);
                break;
            case REFRESHING:
                headerView.setPadding(0, 0, 0, 0);
                progress.setVisibility(View.VISIBLE);
                arrow.clearAnimation();
                arrow.setVisibility(View.GONE);
                tipsText.setText("正在" + message);
                timeText.setVisibility(View.VISIBLE);
                break;
            case DONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progress.setVisibility(View.GONE);
                arrow.clearAnimation();
                arrow.setImageResource(R.drawable.pull_listview_arrow);
                tipsText.setText("下拉" + message);
                timeText.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // Shows the current time in the last-refresh label when an adapter is set.
        timeText.setText("上次"+message+":"+new Date().toLocaleString());
        super.setAdapter(adapter);
    }
    
    private void notifyRefresh(){
		if(listener!=null){
			listener.onStart2();
		}
	}
    
    public void onRefreshComplete(){
    	// Repeated calls do nothing; only leaving another state updates the time label and hides
    	// the header.
    	if(state!=DONE){
    		state=DONE;
    		timeText.setText("上次"+message+":"+new Date().toLocaleString());
    		updateHeader();
    	}
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	scrollY = firstVisibleItem;
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	if(listener!=null){
    		// Scroll state changes are forwarded to the listener as onProgress values.
    		listener.onProgress(scrollState);
    	}
    }
    
    public boolean onTouchEvent(MotionEvent event) {
    	if(enabled){
    		switch (event.getAction()) {
    		case MotionEvent.ACTION_DOWN:
    			// Records the start point only at the top of the list. Otherwise MOVE starts the
    			// pull later, once the list reaches the top.
    			if(scrollY==0&&!pulling){
    				startY = (int) event.getY();
                    pulling = true;
    			}
    			break;
    		case MotionEvent.ACTION_UP:
    			// Release decides the outcome: a short pull collapses the header, and one past the
    			// threshold starts refreshing. Ignored while refreshing.
    			if(state!=REFRESHING &&state != LOADING){
    				if(state == PULL_To_REFRESH){
    					state = DONE;
    					updateHeader();
    				}
    				if(state==RELEASE_To_REFRESH){
    					state =REFRESHING;
    					updateHeader();
    					notifyRefresh();
    				}
    			}
    			pulling=false;
    			rotate = false;
    			break;
    		case MotionEvent.ACTION_MOVE:
    			int y = (int) event.getY();
    			if(!pulling&&scrollY==0){
    				startY = y;
                    pulling = true;
    			}
    			if(state!=REFRESHING&&pulling && state != LOADING){
    				if(state == RELEASE_To_REFRESH){
    					// Keeps the list pinned at its first item while the header is being
    					// pulled.
    					setSelection(0);
    					// Travel is divided by 3. With headerHeight 60, a 180px pull reaches 60
    					// and switches to release. Falling back below 180px returns to pull, and
    					// returning to or above the start point resets to DONE.
    					if(((y-startY)/3)<headerHeight&&y-startY>0){
    						state=PULL_To_REFRESH;
    						updateHeader();
    					}else if(y-startY<=0){
    						state =DONE;
    						updateHeader();
    					}
    				}
    				if(state == PULL_To_REFRESH){
    					setSelection(0);
    					if((y-startY)/3>=headerHeight){
    						state=RELEASE_To_REFRESH;
    						rotate = true;
    						updateHeader();
    					}else if(y-startY<=0){
    						state =DONE;
    						updateHeader();
    					}
    				}
    				// From DONE, any downward movement enters PULL_To_REFRESH.
    				if(state == DONE){
    					if(y-startY>0){
    						state = PULL_To_REFRESH;
    						updateHeader();
    					}
    				}
    				if(state==PULL_To_REFRESH){
    					// Header padding follows the finger. With headerHeight 60 and a 90px pull,
    					// the top padding is -30, showing half the header.
    					headerView.setPadding(0, -1*headerHeight+(y-startY)/3, 0, 0);
    				}
    				if(state == RELEASE_To_REFRESH){
    					// Past the threshold the padding turns positive, adding space above the
    					// header as the pull continues.
    					headerView.setPadding(0, (y-startY)/3-headerHeight, 0, 0);
    				}
    			}
    			break;
    		}
    	}
    	// The event is always passed on so normal list scrolling still works.
    	return super.onTouchEvent(event);
    }
    
    public void setPullListViewListener(ProgressListener l) {
    	this.listener=l;
    }
    
    public void setMessage(String message) {
    	this.message=message;
    }
}
