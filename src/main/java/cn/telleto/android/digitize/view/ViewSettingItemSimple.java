/*
 * Builds a settings row with a title, a message text, a "new" badge and an optional bottom line.
 * The constructor reads the title and the line choice from attributes before the layout is built.
 * The badge starts hidden and appears only through setNewVisible, and setMsg replaces the message
 * text.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.ResourceIds;

public class ViewSettingItemSimple extends LinearLayout{

	private View newBadge;
	private TextView msgView;
	private LinearLayout.LayoutParams layoutParams;
	private boolean showBottomLine;
	private String title;

	public ViewSettingItemSimple(Context context, AttributeSet attrs) {
		super(context, attrs); 
		// Params come from this row's own XML attributes and are applied to the child, which is
		// inflated without a parent.
		layoutParams = generateLayoutParams(attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SettingItem);
		this.showBottomLine = typedArray.getBoolean(0, false);
		this.title = typedArray.getString(3);
		typedArray.recycle();
		initViews();
	}

	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.setting_item_simple, null);
		addView(view, layoutParams);
		
		TextView titleView = (TextView)view.findViewById(R.id.setting_item_simple_title);
		titleView.setText(title);
		newBadge = view.findViewById(R.id.setting_item_simple_new);
		msgView = (TextView)view.findViewById(R.id.setting_item_simple_msg);
		// Hidden whatever the layout's default, until setNewVisible(true) is called.
		newBadge.setVisibility(View.GONE);
		
		if (showBottomLine) {
			view.findViewById(R.id.setting_item_simple_bottom_line).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.setting_item_simple_bottom_line).setVisibility(View.GONE);
		}
	}

	public void setNewVisible(boolean visible) {
		if (visible) {
			newBadge.setVisibility(View.VISIBLE);
		} else {
			newBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the text as given without touching visibility, so an empty string leaves an empty but
	 * visible view.
	 */
	public void setMsg(String msg) {
		msgView.setText(msg);
		
	}
}
