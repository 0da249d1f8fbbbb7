/*
 * Confirmation dialog for clearing a cache. dialogType selects the action on confirm: 0 sound
 * cache, 1 picture cache, 2 dictionary history, 3 all of these. content is a string resource id
 * for the message. The confirm button dismisses the dialog, clears the chosen cache and shows a
 * matching toast; the cancel button only dismisses.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AppUrls;
import welderex.hub.CacheManager;
import welderex.hub.ToastManager;

/**
 * 清除缓存的确认对话框
 */
public class CacheClearDialog extends AppCompatDialog {

    public CacheClearDialog(final Context context, final int dialogType, int content) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_base_notice);
        // Centers the dialog by changing the window attributes after the content is set.
        getWindow().getAttributes().gravity = Gravity.CENTER;

        ImageView dialogClose = findViewById(R.id.iv_dialog_close);
        if (dialogClose != null) {
            dialogClose.setColorFilter(ContextCompat.getColor(context, R.color.main_font_color));
        }
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The close icon is hidden, so the dialog closes through the two buttons or the standard
        // dialog cancel.
        dialogClose.setVisibility(View.GONE);

        BaseTextView title = (BaseTextView) findViewById(R.id.notice_title);
        title.setText(R.string.clear_cache);
        BaseTextView tip = (BaseTextView) findViewById(R.id.notice_content);
        // content is resolved as a string resource, so it must be a valid string id.
        tip.setText(context.getString(content));

        Button istSureBtn = (Button) findViewById(R.id.notice_positive);
        istSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Any type outside 0 to 3 only dismisses, with no clearing and no toast.
                switch (dialogType) {
                    case 0:
                        // 点击了清除声音缓存
                        AppUrls.clearSoundCache();
                        ToastManager.getInstance().show(context, R.string.clear_cache_sound_success
                                , 1000);
                        break;
                    case 1:
                        // 点击了清除图片缓存
                        AppUrls.clearPictureCache();
                        ToastManager.getInstance().show(context, R.string.clear_cache_pic_success
                                , 1000);
                        break;
                    case 2:
                        // 点击了清除词典记录缓存
                        CacheManager.getInstance().clearHistory();
                        ToastManager.getInstance().show(context, R.string.clear_cache_history_success
                                , 1000);
                        break;
                    case 3:
                        // 点击了清除全部缓存
                        CacheManager.getInstance().clearHistory();
                        AppUrls.clearAllCache();
                        ToastManager.getInstance().show(context, R.string.clear_cache_all_success
                                , 1000);
                        break;

                }
            }
        });

        Button istCancelBtn = (Button) findViewById(R.id.notice_cancle);

        istCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
