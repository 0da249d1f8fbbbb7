/*
 * Dialog that lists the favorite categories of one type for a word, plus a blank entry placed
 * last. The seven-argument constructor stores the type and the word data, then calls initContent,
 * which fetches the categories and hands them and this listener to a CategoryAdapter. The adapter
 * calls back onAddSucceeded, which sets selected, and onSelected, which dismisses the dialog and
 * notifies selectionCallback. The cancel and confirm buttons both cancel the dialog and then
 * notify dismissCallback.
 */
package cn.telleto.android.digitize.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CategoryAdapter;
import welderex.hub.FavoriteManager;

import java.util.List;

/**
 * 加入场景本或句子本的弹窗
 */
public class AddScbDialog extends Dialog implements CategoryAdapter.Listener {

    /**
     * 对话框显示类型，1是场景本存储框，5是句子本存储框
     */
    private int dialogType = 0;
    /**
     * Set only by the full constructor and passed on to the adapter.
     */
    private String wordText = null;
    private String wordId = null;
    private String wordSource = null;

    /**
     * 页面的上下文，从参数传入
     */
    private Context context;
    /**
     * Becomes true once the adapter reports a successful add; nothing in this class sets it back
     * to false.
     */
    public boolean selected = false;

    /**
     * Applies the dialog style and keeps the context; it builds no content, so a dialog made only
     * through this constructor shows no layout. The full constructor delegates here.
     */
    public AddScbDialog(Context context, int wordId) {
        super(context,R.style.MyDialog);
        this.context = context;
    }

    /**
     * 生成弹窗的内容信息
     */
    private void initContent() {
        //弹窗显示View
        View contentView = View.inflate(context, R.layout.dialog_add_scb, null);

        //弹窗标题
        TextView titleText = contentView.findViewById(R.id.add_scb_title);
        //弹窗提示信息描述
        TextView scbText = contentView.findViewById(R.id.add_scb_notice);
        //弹窗的取消按钮
        ImageView cancelView = contentView.findViewById(R.id.im_add_scb_dialog_cancle);
        //弹窗的确认按钮
        Button sureBtn = contentView.findViewById(R.id.add_scb_sure);

        //获取场景分类container
        RecyclerView categroyContainer = contentView.findViewById(R.id.add_scb_recycler_view);
        //设置纵向排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        categroyContainer.setLayoutManager(layoutManager);
        //设置分割线
        categroyContainer.addItemDecoration(new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL));
        // The returned list must support add, since an entry is appended to it below.
        List<FavoriteCategory> categories = FavoriteManager.getInstance()
                .getCategories(dialogType, false);
        //增加新建的场景本
        categories.add(new FavoriteCategory());

        //点击取消按钮关闭弹窗
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭单词添加场景本或句子本的对话框
                cancel();
                // cancel() has already closed the dialog when the callback runs; a callback that
                // is not set is skipped.
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });
        //点击确认按钮关闭弹窗
        sureBtn.setOnClickListener(new View.OnClickListener() {
            // Confirm behaves exactly like cancel; adding to a category happens only through the
            // adapter callbacks.
            @Override
            public void onClick(View v) {
                // 关闭单词添加场景本或句子本的对话框
                cancel();
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });
        CategoryAdapter wordTreeAdapter = new CategoryAdapter();

        // wordId must hold a decimal integer; Integer.valueOf throws on null or non-numeric text,
        // and that fails the constructor.
        wordTreeAdapter.setData(categories
                , dialogType, Integer.valueOf(wordId), wordText, wordSource, this);
        categroyContainer.setAdapter(wordTreeAdapter);

        // Any type other than 1 or 5 keeps the layout's own title and notice text.
        switch (dialogType) {
            case 1:
                // 设置标题和提示文字
                titleText.setText(R.string.add_scb_dialog_title);
                scbText.setText(R.string.add_scb_dialog_notice);
                break;
            case 5:
                // 设置标题和提示文字
                titleText.setText(R.string.add_sentence_dialog_title);
                scbText.setText(R.string.add_sentence_dialog_notice);
                break;
            default:
                break;
        }
        setContentView(contentView);
    }

    /**
     * 生成场景本或句子本的弹窗对象
     *
     * @param mContext          页面的上下文
     * @param launchType        未使用
     * @param dialogType        弹窗类型，场景本或句子本
     * @param wordId            单词ID
     * @param wordText          单词文本
     * @param wordSource        单词来源
     * @param selectionCallback 选中场景后的回调
     */
    public AddScbDialog(Context mContext, int launchType, int dialogType, final String wordId, String wordText, String wordSource, final SelectionCallback selectionCallback) {
        // Delegating passes the style constant as the int argument of the two-argument
        // constructor. The fields must be assigned before initContent because it reads all of
        // them.
        this(mContext, R.style.MyDialog);
        this.dialogType = dialogType;
        this.wordId = wordId;
        this.wordText = wordText;
        this.wordSource = wordSource;
        this.selectionCallback = selectionCallback;

        //生成弹窗内容信息
        this.initContent();
    }

    @Override
    public void onAddSucceeded() {
        selected = true;
    }

    @Override
    public void onSelected() {
        // Dismisses first, then notifies; selectionCallback must be non-null or this throws.
        this.dismiss();
        this.selectionCallback.onAddCategory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public interface SelectionCallback {
        void onAddCategory();
    }

    //页面被取消的回调
    public DismissCallback dismissCallback;
    //选中场景后的回调
    public SelectionCallback selectionCallback;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Must be set before the user taps a button, because the click handlers read the field at
     * click time.
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
