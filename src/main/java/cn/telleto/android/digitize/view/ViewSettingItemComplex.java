/*
 * Builds a settings row from XML attributes: a title, an optional detail line, a SlipButton switch
 * and an optional bottom line. Switch changes are relayed to a listener that callers register
 * later. The constructor reads the attribute values before calling initViews, which depends on
 * them.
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

public class ViewSettingItemComplex extends LinearLayout{

	private SlipButton slipButton;
	private LinearLayout.LayoutParams layoutParams;
	private boolean showBottomLine;
	private String title;
	private TextView detailView;
	private SlipButton.OnChangedListener onCheckedChangeListener;
	private boolean checked;
	
	public ViewSettingItemComplex(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Builds params from this row's own XML layout attributes, so the child, which is inflated
		// without a parent, is sized by them.
		layoutParams = generateLayoutParams(attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SettingItem);
		// Index 0 fills showBottomLine and index 3 the title; missing values fall back to false
		// and null.
		this.showBottomLine = typedArray.getBoolean(0, false);
		this.title = typedArray.getString(3);
		this.checked = typedArray.getBoolean(1, false);
		typedArray.recycle();
		initViews();
	}
	
	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.setting_item_complex, null);
		addView(view, layoutParams);
		
		TextView titleView = (TextView)view.findViewById(R.id.setting_item_complex_title);
		titleView.setText(title);
		detailView =  (TextView)view.findViewById(R.id.setting_item_complex_detail);
		slipButton = (SlipButton)view.findViewById(R.id.setting_item_complex_slip_button);
		if (showBottomLine) {
			view.findViewById(R.id.setting_item_complex_bottom_line).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.setting_item_complex_bottom_line).setVisibility(View.GONE);
		}
		
		// The initial state is set before the forwarding listener is attached, so it cannot reach
		// onCheckedChangeListener.
		if (checked) {
			slipButton.setChecked(true);
		} else {
			slipButton.setChecked(false);
		}
		// Forwards through the field, so a listener set later by setOnCheckedChangeListener takes
		// effect, and changes are dropped while it is null.
		slipButton.setOnChangedListener(new SlipButton.OnChangedListener() {
			
			@Override
			public void onChanged(boolean checked) {
				if (onCheckedChangeListener != null) {
					onCheckedChangeListener.onChanged(checked);
				}
			}
		});
	}
	
	public void setDetail(String detail) {
		// Whitespace-only text such as "  " counts as empty and hides the detail line.
		if (detail == null || detail.trim().length() == 0) {
			detailView.setVisibility(View.GONE);
		} else {
			detailView.setText(detail);
			detailView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setOnCheckedChangeListener(SlipButton.OnChangedListener listener) {
		this.onCheckedChangeListener = listener;
	}

	public void setChecked(boolean checked) {
		slipButton.setChecked(checked);
		
	}
}
