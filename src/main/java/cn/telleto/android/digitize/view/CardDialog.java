/*
 * Builds a centered dialog from one inflated layout: a title, an image, up to three text messages,
 * a list of messages, a negative and a positive button, and a close icon. Every constructor
 * inflates the layout and binds its views with ButterKnife right away, so the setters can change
 * views before the dialog is shown. The layout becomes the dialog's content only in onCreate. Most
 * setters hide their view on empty input and return this, so calls can be chained. The close icon
 * always dismisses the dialog, and the two buttons run only the listeners the caller supplies.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;
import welderex.hub.MessageAdapter;

import java.util.List;

public class CardDialog extends AppCompatDialog {


    /**
     * These view fields are filled by ButterKnife.bind in the constructors and stay null before
     * that call and after unbind.
     */
    @BindView(R.id.iv_study_index_dialog_close)
    ImageView ivStudyIndexDialogClose;
    @BindView(R.id.tv_card_dialog_title)
    TextView tvCardDialogTitle;
    @BindView(R.id.tv_card_dialog_image)
    ImageView tvCardDialogImage;
    @BindView(R.id.tv_card_dialog_message)
    TextView tvCardDialogMessage;
    @BindView(R.id.tv_card_dialog_message2)
    TextView tvCardDialogMessage2;
    @BindView(R.id.tv_card_dialog_message3)
    TextView tvCardDialogMessage3;
    @BindView(R.id.view_study_dialog_content)
    LinearLayout viewStudyDialogContent;
    @BindView(R.id.rv_card_dialog_message)
    RecyclerView rvCardDialogMessage;
    @BindView(R.id.ll_card_dialog_message)
    LinearLayout llCardDialogMessage;

    @BindView(R.id.btn_card_dialog_negative)
    TextView btnCardDialogNegative;

    @BindView(R.id.btn_card_dialog_positive)
    TextView btnCardDialogPositive;

    @BindView(R.id.ll_study_index_dialog_btn_content)
    LinearLayout llStudyIndexDialogBtnContent;

    /**
     * Inflated once with no parent and handed to setContentView in onCreate, so it must exist
     * before the dialog is first shown.
     */
    private View contentView;

    /**
     * Used for string lookups, the message adapter and back-key forwarding; after a null argument
     * to the main constructor it holds the application context.
     */
    private Context context;

    /**
     * Empty message hides the main text, an empty positive label falls back to the R.string.sure
     * text, and an empty negative label hides the negative button.
     */
    public CardDialog(Context context, String message, String negative, View.OnClickListener negativeOnClickLisener, String positive, View.OnClickListener positiveOnClickLisener) {
        super(context, R.style.MyDialog);

        // The fallback covers inflation and every later lookup through this.context, but super has
        // already received the original argument.
        if (context == null) {
            context = DigitizeApplication.getInstance().getApplicationContext();
        }
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_card_dialog_ui, null);
        // Must come before any view access below, because the bound fields are null until this
        // call.
        ButterKnife.bind(this, contentView);

        getWindow().getAttributes().gravity = Gravity.CENTER;

        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage.setVisibility(View.VISIBLE);
            tvCardDialogMessage.setText(message);
        }

        if (TextUtils.isEmpty(positive)) {
            btnCardDialogPositive.setText(context.getString(R.string.sure));
        } else {
            btnCardDialogPositive.setText(positive);
        }

        if (TextUtils.isEmpty(negative)) {
            btnCardDialogNegative.setVisibility(View.GONE);
        } else {
            btnCardDialogNegative.setVisibility(View.VISIBLE);
            btnCardDialogNegative.setText(negative);
        }

        // A negative label equal to the cancle or abundon string hides the close icon, which
        // leaves the negative button as the way to leave.
        if (negative != null && (negative.equals(context.getString(R.string.cancle)) || negative.equals(context.getString(R.string.abundon)))) {
            ivStudyIndexDialogClose.setVisibility(View.GONE);
        }

        // Neither button dismisses the dialog by itself; a listener that should close it has to
        // call dismiss.
        btnCardDialogNegative.setOnClickListener(negativeOnClickLisener);
        btnCardDialogPositive.setOnClickListener(positiveOnClickLisener);
        ivStudyIndexDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDialog.this.dismiss();
            }
        });

    }

    /**
     * Sets no texts, labels or button listeners, so the layout's defaults show until setters are
     * called; the context is not null-checked here.
     */
    public CardDialog(Context context) {
        super(context, R.style.MyDialog);

        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_card_dialog_ui, null);
        ButterKnife.bind(this, contentView);

        getWindow().getAttributes().gravity = Gravity.CENTER;

        ivStudyIndexDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDialog.this.dismiss();
            }
        });

    }


    /**
     * The negative label is always the abundon string, so the main constructor also hides the
     * close icon; context must be non-null because getString runs before delegation.
     */
    public CardDialog(Context context, String message, View.OnClickListener negativeOnClickLisener, View.OnClickListener positiveOnClickLisener) {
        this(context, message, context.getString(R.string.abundon), negativeOnClickLisener, context.getString(R.string.sure), positiveOnClickLisener);
    }

    /**
     * Delegates with the same abundon and sure labels as the four-argument form.
     */
    public CardDialog(Context context, String message, int title, View.OnClickListener negativeOnClickLisener, View.OnClickListener positiveOnClickLisener) {
        this(context, message, context.getString(R.string.abundon), negativeOnClickLisener, context.getString(R.string.sure), positiveOnClickLisener);
        setTitle(context.getString(title));
    }

    /**
     * Dismisses only while showing and while a context is held; otherwise the call does nothing.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            if (context != null) {
                dismiss();
            }
        }
    }

    public CardDialog setMessage3(String message) {
        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage3.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage3.setVisibility(View.VISIBLE);
            tvCardDialogMessage3.setText(CommonUtils.fromHtml(message));
        }
        return this;
    }


    /**
     * A resource id of 0 hides the icon; any other id shows it with that drawable.
     */
    public CardDialog setCloseIcon(int idRes) {
        if (idRes == 0) {
            ivStudyIndexDialogClose.setVisibility(View.GONE);
        } else {
            ivStudyIndexDialogClose.setVisibility(View.VISIBLE);
            ivStudyIndexDialogClose.setImageResource(idRes);
        }

        return this;
    }

    public void hideCloseIcon() {
        ivStudyIndexDialogClose.setVisibility(View.GONE);
    }

    /**
     * The text is set in both branches, so an empty message also clears the old text while the
     * view is hidden.
     */
    public CardDialog setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage.setVisibility(View.VISIBLE);
        }
        tvCardDialogMessage.setText(CommonUtils.fromHtml(message));
        return this;
    }

    /**
     * 0 hides the image; any other id is shown as a drawable resource.
     */
    public CardDialog setImage(int drawableId) {
        if (drawableId == 0) {
            tvCardDialogImage.setVisibility(View.GONE);
        } else {

            tvCardDialogImage.setVisibility(View.VISIBLE);
            tvCardDialogImage.setImageResource(drawableId);
        }
        return this;
    }

    /**
     * A list that CommonUtils.isEmptyList rejects hides the whole list container; otherwise the
     * RecyclerView is built from the strings.
     */
    public CardDialog setMessageList(List<String> message) {
        if (CommonUtils.isEmptyList(message)) {
            llCardDialogMessage.setVisibility(View.GONE);
        } else {
            llCardDialogMessage.setVisibility(View.VISIBLE);
            setupMessageList(message);
        }
        return this;
    }

    /**
     * Builds a vertical list with dividers and a new MessageAdapter over the given strings.
     */
    private void setupMessageList(List<String> messages) {
        MessageAdapter adapter = new MessageAdapter(context);
        adapter.setData(messages);
        rvCardDialogMessage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (rvCardDialogMessage.getItemDecorationCount() == 0) {
            rvCardDialogMessage.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        rvCardDialogMessage.setAdapter(adapter);
    }

    /**
     * An empty title hides the button and ignores the listener; a non-empty title shows the button
     * with that text and listener.
     */
    public CardDialog setNegativeButton(String title, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            btnCardDialogNegative.setVisibility(View.GONE);
        } else {
            btnCardDialogNegative.setVisibility(View.VISIBLE);
            btnCardDialogNegative.setText(title);
            btnCardDialogNegative.setOnClickListener(listener);
            if (title.equals(context.getString(R.string.cancle)) || title.equals(context.getString(R.string.abundon))) {
                ivStudyIndexDialogClose.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * A background of 0 keeps the current background; an empty title falls back to the
     * R.string.sure text.
     */
    public CardDialog setPositiveButtonWithBackground(String title, int background, View.OnClickListener listener) {

        if (TextUtils.isEmpty(title)) {
            btnCardDialogPositive.setText(context.getString(R.string.sure));
        } else {
            btnCardDialogPositive.setText(title);
        }

        if (background != 0) {
            btnCardDialogPositive.setBackgroundResource(background);
        }

        btnCardDialogPositive.setOnClickListener(listener);
        return this;
    }

    public CardDialog setPositiveButton(String title, View.OnClickListener listener) {
        if (TextUtils.isEmpty(title)) {
            btnCardDialogPositive.setText(context.getString(R.string.sure));
        } else {
            btnCardDialogPositive.setText(title);
        }

        btnCardDialogPositive.setOnClickListener(listener);
        return this;
    }

    public CardDialog setMessage2(String message) {
        if (TextUtils.isEmpty(message)) {
            tvCardDialogMessage2.setVisibility(View.GONE);
        } else {
            tvCardDialogMessage2.setVisibility(View.VISIBLE);
            tvCardDialogMessage2.setText(CommonUtils.fromHtml(message));
        }
        return this;
    }

    /**
     * Because this overload takes a String, String arguments reach it rather than
     * Dialog.setTitle(CharSequence), so they set the layout's title view and not the window title.
     */
    public CardDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvCardDialogTitle.setVisibility(View.GONE);
        } else {
            tvCardDialogTitle.setVisibility(View.VISIBLE);
            tvCardDialogTitle.setText(title);
        }
        return this;
    }

    public void showIfHidden() {
        if (!isShowing()) {
            if (context != null) {
                show();
            }
        }
    }

    /**
     * Only positive ids are looked up; 0 or a negative id leaves the message unchanged.
     */
    public void setMessageResource(int resId) {
        if (resId > 0) {
            setMessage(context.getString(resId));
        }
    }

    /**
     * Attaches the view that the constructor already inflated and configured, so settings made
     * before show are kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }


    /**
     * Back presses go to the host Activity's onKeyDown and skip the dialog's own handling; this
     * cast requires the context to be an Activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return ((Activity) context).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


}
