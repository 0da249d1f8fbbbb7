/*
 * Builds a tab bar from a RadioGroup of up to four RadioButtons and reports the selected tab as an
 * index (TAB_LEFT, TAB_RIGHT, TAB_MIDDLE, TAB_MIDDLE_2) to an optional listener. A tap reaches
 * onCheckedChanged, which maps the button id back to an index and calls selectTab; code can also
 * call selectTab directly. selectTab detaches itself from the group while checking, so the two
 * paths do not call each other in a loop. setTabMode shows the middle buttons and widens the
 * group.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;

public class ToolbarTabView extends FrameLayout  implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.fl_tab_left_content)
    RadioButton leftBtn;
    @BindView(R.id.fl_tab_right_content)
    RadioButton rightBtn;

    @BindView(R.id.fl_tab_middle_content)
    RadioButton middleBtn;

    @BindView(R.id.fl_tab_middle_2_content)
    RadioButton middleBtn2;

    @BindView(R.id.num_right_text)
    TextView rightNumText;

    /**
     * Only stored here and returned by getMode; setTabMode also accepts 4, which shows both middle
     * buttons.
     */
    private int mode = 2;  //2: 两个按钮，3: 三个按钮

    private OnTabChangeListener tabChangeListener;

    /**
     * Looked up by id after inflation rather than bound, and used by selectTab and setTabMode.
     */
    RadioGroup radioGroup;

    public interface  OnTabChangeListener {
        public void onTabChanged(int index);
    }


    //定义tab类型
    public static final int TAB_LEFT = 0;
    public static final int TAB_RIGHT = 1;
    public static final int TAB_MIDDLE = 2;
    public static final int TAB_MIDDLE_2 = 3;

    /**
     *
     * @param context   Activity
     * @param type      Tab类型
     */
    public ToolbarTabView(Context context, int type){
        super(context);

        View v = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        // TAB_LEFT inflates view_card_design_tab and TAB_RIGHT inflates
        // view_card_design_toolbar_tab. Either layout must contain rg_tab_group and every bound
        // id.
        if(type == TAB_LEFT){
            v = inflater.inflate(R.layout.view_card_design_tab, this);
        } else if(type == TAB_RIGHT){
            v = inflater.inflate(R.layout.view_card_design_toolbar_tab, this);
        }

        // Binds against this view itself, which works because inflate with this as root has
        // already attached the children.
        ButterKnife.bind(this);

        radioGroup = (RadioGroup) v.findViewById(R.id.rg_tab_group);
        radioGroup.setOnCheckedChangeListener(this);


    }


    /**
     * Text for which CommonUtils.isEmpty is true is ignored, keeping the current label.
     */
    public void setLeftText(String s){
        if(!CommonUtils.isEmpty(s))
            leftBtn.setText(s);
    }

    public void setMiddleText(String s){
        if(!CommonUtils.isEmpty(s))
            middleBtn.setText(s);
    }

    public void setMiddle2Text(String s){
        if(!CommonUtils.isEmpty(s))
            middleBtn2.setText(s);
    }

    /**
     * Only the left and right buttons change; the middle buttons keep their own background and
     * text color.
     */
    public void setBackgrounds(int left, int right){
        leftBtn.setBackgroundResource(left);
        rightBtn.setBackgroundResource(right);
    }
    public void setTabTextColor(int color){
        leftBtn.setTextColor(color);
        rightBtn.setTextColor(color);
    }

    /**
     * Makes the count badge visible; nothing in this class hides it again.
     */
    public void setRightNumber(int count){
        rightNumText.setText(String.valueOf(count));
        rightNumText.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text){
        if(!CommonUtils.isEmpty(text))
            rightBtn.setText(text);
    }


    /**
     * Removes the group listener so that check does not re-enter onCheckedChanged, then restores
     * it and always notifies tabChangeListener, even if that tab was already checked. When called
     * from a tap, the button is already checked, so check is skipped and only the notification
     * happens.
     */
    public void selectTab(int index){
        //切换tab显示
        radioGroup.setOnCheckedChangeListener(null);
        int realIndex = 0;
        switch (index){
            case TAB_LEFT:
                realIndex = R.id.fl_tab_left_content;
                break;
            case TAB_RIGHT:
                realIndex = R.id.fl_tab_right_content;
                break;
            case TAB_MIDDLE:
                realIndex = R.id.fl_tab_middle_content;
                break;
            case TAB_MIDDLE_2:
                realIndex = R.id.fl_tab_middle_2_content;
                break;
        }

        if(radioGroup.getCheckedRadioButtonId() != realIndex) {
            radioGroup.check(realIndex);
        }

        radioGroup.setOnCheckedChangeListener(this);

        if(this.tabChangeListener != null)
            this.tabChangeListener.onTabChanged(index);


    }

    /**
     * Widens the group from its current layout width: for 200 px, mode 3 gives 300 and mode 4
     * gives 400. Any other mode only stores the value and leaves visibility and width unchanged.
     */
    public void setTabMode(int mode){
        this.mode = mode;

        int w = radioGroup.getLayoutParams().width;

        if(mode == 3){
            middleBtn.setVisibility(VISIBLE);
            //设置按钮宽度
            radioGroup.getLayoutParams().width = (int)(w * 1.5);

        }else if(mode == 4){
            middleBtn.setVisibility(VISIBLE);
            middleBtn2.setVisibility(VISIBLE);

            //设置按钮宽度
            radioGroup.getLayoutParams().width = w * 2;
        }

    }

    /**
     * Translates the checked button id into a tab index; ids not listed are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.fl_tab_left_content:
                selectTab(TAB_LEFT);
                break;

            case R.id.fl_tab_right_content:
                selectTab(TAB_RIGHT);
                break;

            case R.id.fl_tab_middle_content:
                selectTab(TAB_MIDDLE);
                break;

            case R.id.fl_tab_middle_2_content:
                selectTab(TAB_MIDDLE_2);
                break;
        }
    }


    /**
     * Constructors used from XML always inflate view_card_design_tab.
     */
    public ToolbarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_card_design_tab, this);
        ButterKnife.bind(this);

        radioGroup = (RadioGroup) v.findViewById(R.id.rg_tab_group);
        radioGroup.setOnCheckedChangeListener(this);


    }

    public ToolbarTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_card_design_tab, this);
        ButterKnife.bind(this);

        radioGroup = (RadioGroup) v.findViewById(R.id.rg_tab_group);
        radioGroup.setOnCheckedChangeListener(this);
    }


    public int getMode(){
        return mode;
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        if(tabChangeListener != null)
            this.tabChangeListener = tabChangeListener;
    }

}
