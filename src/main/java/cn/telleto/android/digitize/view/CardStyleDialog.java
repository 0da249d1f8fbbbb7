/*
 * Builds a dialog from a card layout with a head area, title, definition and content texts, and
 * two card-backed buttons, whose views ButterKnife binds in the constructor. The layout becomes
 * the content only in onCreate, so setters can run before show. Text setters format their input
 * with CommonUtils.fromHtml, hide their view on empty text and return this for chaining. The
 * close icon and dismissIfShowing both call cancel instead of dismiss, so a cancel listener also
 * runs.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;

public class CardStyleDialog extends AppCompatDialog {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_head)
    FrameLayout flHead;
    @BindView(R.id.tv_def)
    TextView tvDef;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_parent_1)
    CardView btnParent1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.btn_parent_2)
    CardView btnParent2;
    @BindView(R.id.view_study_dialog_content)
    LinearLayout viewStudyDialogContent;

    private View contentView;

    private Context context;

    /**
     * The only constructor; the context is not null-checked and is later used for color lookups.
     */
    public CardStyleDialog(Context context) {
        super(context, R.style.MyDialog);

        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_card_style, null);
        ButterKnife.bind(this, contentView);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    /**
     * Uses cancel, so a registered cancel listener fires as well as dismissal.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }


    /**
     * Always shows the first button's card. Empty text keeps the current label, a null listener
     * keeps the previous one, and color is a color resource id applied only when positive, so 0
     * keeps the layout's background.
     */
    public void setButton1(String text, int color, View.OnClickListener listener) {
        btnParent1.setVisibility(View.VISIBLE);

        if (!CommonUtils.isEmpty(text))
            btn1.setText(CommonUtils.fromHtml(text));

        if (listener != null) {
            btn1.setOnClickListener(listener);
        }

        if (color > 0) {
            btnParent1.setCardBackgroundColor(ContextCompat.getColor(context, color));
        }

    }

    /**
     * Same rules as setButton1, applied to the second button and its card.
     */
    public void setButton2(String text, int color, View.OnClickListener listener) {
        btnParent2.setVisibility(View.VISIBLE);

        if (!CommonUtils.isEmpty(text))
            btn2.setText(CommonUtils.fromHtml(text));

        if (listener != null) {
            btn2.setOnClickListener(listener);
        }

        if (color > 0) {
            btnParent2.setCardBackgroundColor(ContextCompat.getColor(context, color));
        }


    }


    public CardStyleDialog setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(CommonUtils.fromHtml(content));
        }
        return this;
    }


    public CardStyleDialog setDefinition(String def) {
        if (TextUtils.isEmpty(def)) {
            tvDef.setVisibility(View.GONE);
        } else {
            tvDef.setVisibility(View.VISIBLE);
            tvDef.setText(CommonUtils.fromHtml(def));
        }
        return this;
    }


    public CardStyleDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(CommonUtils.fromHtml(title));
        }
        return this;
    }


    /**
     * Unlike CardDialog.showIfHidden, this does not check the context before showing.
     */
    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public void hideCloseIcon() {
        ivClose.setVisibility(View.GONE);
    }


    /**
     * No method here shows the head again once it is hidden.
     */
    public void hideHead() {
        flHead.setVisibility(View.GONE);
    }
}
