/*
 * Builds a sliding-menu row by inflating item_sliding_menu into itself and setting it up from XML
 * attributes: an icon-font name and size, a label, a flag marker and whether the top and bottom
 * gaps are tall. The attribute constructor reads these into fields, then initView inflates the
 * layout and calls refreshViews to look up the child views and apply the fields. The icon and
 * boolean setters only store values, which show after the next refreshViews call. setText and
 * showFlag act on the views directly.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldedor.ui.baseview.FontTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.ResourceIds;
import welderex.hub.DensityUtils;
import welderex.hub.AppContext;

public class SlidingMenuItemView extends LinearLayout {

    private FontTextView fontIcon;
    private String iconName;
    private int iconSize;
    private TextView menuText;
    private View flagView;

    private boolean bottomExpanded;
    private boolean topExpanded;
    private boolean flagVisible;
    private String text;
    private LinearLayout.LayoutParams itemParams;


    public SlidingMenuItemView(Context context) {
        super(context);
        // No attributes: the icon keeps its layout size, as an absent iconSize does below, and
        // the row fills the parent's width.
        iconSize = -1;
        itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
    }

    public SlidingMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken from the same attributes so the inflated child gets this view's layout width,
        // height and margins.
        itemParams = generateLayoutParams(attrs);
        // Indexes are positions in the styleable array; an absent iconSize gives -1, absent
        // booleans give false and absent strings give null.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SlidingMenuItemView);
        iconName = a.getString(1);
        iconSize = a.getInt(0, -1);
        this.bottomExpanded = a.getBoolean(2, false);
        this.topExpanded = a.getBoolean(4, false);
        this.flagVisible = a.getBoolean(3, false);
        this.text = a.getString(5);
        a.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own params are dropped and itemParams
        // supplies them in addView.
        View view = inflater.inflate(R.layout.item_sliding_menu, null);
        addView(view,itemParams);
        refreshViews();
    }


    /**
     * notify menu item to show related views by flag set.
     */
    public void refreshViews() {
        // Child lookups are repeated on every call, which fills the view fields used by setText
        // and showFlag.
        fontIcon = (FontTextView) findViewById(R.id.fontIconView);
        menuText = (TextView) findViewById(R.id.sliding_menu_text);
        flagView = findViewById(R.id.sliding_menu_flag);
        View topGap = this.findViewById(R.id.sliding_menu_top_gap);
        View bottomGap = this.findViewById(R.id.sliding_menu_bottom_gap);
        View bottomLine = this.findViewById(R.id.sliding_menu_bottom_line);
        fontIcon.setIconSize(iconSize);
        fontIcon.setIconName(iconName);
        fontIcon.invalidate();
        // A null or empty text keeps whatever label the layout already has.
        if (!TextUtils.isEmpty(text)) {
            menuText.setText(text);
        }
        if (flagVisible) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }

        LayoutParams topParams = (LayoutParams) topGap.getLayoutParams();
        LayoutParams bottomParams = (LayoutParams) bottomGap.getLayoutParams();
        // A tall gap is 28dp and a normal gap is 14dp, and the bottom line shows only when the
        // bottom is expanded; for example, top expanded alone gives 28dp above, 14dp below and no
        // line.
        if (this.topExpanded && this.bottomExpanded) {
            topParams.height = DensityUtils.dipToPx(getContext(), 28);
            bottomParams.height = DensityUtils.dipToPx(getContext(), 28);
            bottomLine.setVisibility(VISIBLE);
        } else if (this.topExpanded && !this.bottomExpanded) {
            topParams.height = DensityUtils.dipToPx(getContext(), 28);
            bottomParams.height = DensityUtils.dipToPx(getContext(), 14);
            bottomLine.setVisibility(GONE);
        } else if (!this.topExpanded && this.bottomExpanded) {
            topParams.height = DensityUtils.dipToPx(getContext(), 14);
            bottomParams.height = DensityUtils.dipToPx(getContext(), 28);
            bottomLine.setVisibility(VISIBLE);
        } else {
            topParams.height = DensityUtils.dipToPx(getContext(), 14);
            bottomParams.height = DensityUtils.dipToPx(getContext(), 14);
            bottomLine.setVisibility(GONE);
        }
        // Params are set back so the new heights take effect in layout.
        topGap.setLayoutParams(topParams);
        bottomGap.setLayoutParams(bottomParams);

    }

    public boolean isBottomExpanded() {
        return bottomExpanded;
    }

    public boolean isFlagVisible() {
        return flagVisible;
    }

    public boolean isTopExpanded() {
        return topExpanded;
    }

    public void setTextRes(int res) {
        // Resolves the string through the application-wide context from AppContext, not this
        // view's context.
        setText(AppContext.getInstance().getContext().getString(res));
    }

    public void setText(CharSequence text) {
        if (menuText != null) {
            menuText.setText(text);
        }
    }

    public void setIconNameRes(int iconRes) {
        this.setIconName(AppContext.getInstance().getContext().getString(iconRes));
    }

    public void setIconName(String icon) {
        // Stored only; the icon changes on the next refreshViews.
        this.iconName = icon;
    }

    public void setBottomExpanded(boolean bottomExpanded) {
        this.bottomExpanded = bottomExpanded;
    }

    public void setFlagVisible(boolean flagVisible) {
        this.flagVisible = flagVisible;
    }

    public void setTopExpanded(boolean topExpanded) {
        this.topExpanded = topExpanded;
    }

    public void showFlag(boolean flag) {
        // Changes visibility without touching flagVisible, so a later refreshViews brings back the
        // stored flag state.
        if (flag) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }
    }
}
