/*
 * Horizontally scrolling panel that inflates a grid of faces from the view_face layout and
 * forwards taps. Each grid click looks up the face at that position in a FaceAdapter and passes it
 * to the registered EmojiInsertListener. Every constructor runs initView, so the adapter exists
 * before any click can arrive.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.brinedex.android.adapter.FaceAdapter;
import com.brinedex.android.activity.R;

public class FaceView extends HorizontalScrollView implements AdapterView.OnItemClickListener{
	public FaceView(Context context) {
		super(context);
		initView(context);
	}

	public FaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	
	private EmojiInsertListener listener;
	private FaceAdapter adapter;
	
	
	private void initView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_face, null);
		GridView faces =(GridView) view.findViewById(R.id.gvFaces);
		// The adapter field is assigned inside this call, and onItemClick later uses it to map a
		// clicked position to its face.
		faces.setAdapter(adapter=new FaceAdapter(getContext()));
		faces.setOnItemClickListener(this);
		addView(view);
	}
	
	
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Clicks made before a listener is set are dropped.
		if(listener!=null){
			listener.onFaceSelected(adapter.getFace(position));
		}
	}
	
	
	public void setOnFaceSelectedListener(EmojiInsertListener listener) {
		this.listener = listener;
	}
}
