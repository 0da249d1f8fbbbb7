/*
 * Lets the user select and bulk-delete, or rename, the favorite categories of one group. initView
 * wires the list, adapter and delete button to this activity's single onClick handler, and
 * onToolbarInitialized loads the group's categories, drops one fixed entry and hands the list to
 * the adapter. Item taps toggle each category's isCheck flag and record it in selectedItems, keyed
 * by list position, which drives the delete button's state. Confirming a delete passes the
 * selected categories to FavoriteManager and then reloads the list through onToolbarInitialized,
 * and finish always reports RESULT_OK to the caller.
 */
package cn.telleto.android.digitize.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.telleto.android.digitize.adapter.CategoryAdapter;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.FavoriteManager;
import welderex.hub.TimeUtil;
import welderex.hub.ToastManager;
import welderex.hub.UserManager;
import welderex.hub.ViewTintUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑分组
 */
public class MyCardCategoryEditActivity extends ToolbarActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.plan_del_all_img)
    FloatingActionButton deleteCategory;

    private CategoryAdapter adapter;
    //分类列表
    private List<FavoriteCategory> categories;
    //要删除的分类
    private HashMap<Integer, FavoriteCategory> selectedItems = null;
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catergory_edit);
    }

    /**
     * 设置布局视图
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The button starts inert; updateDeleteButtonState enables it only when at least one
        // category is selected.
        deleteCategory.setClickable(false);
        adapter = new CategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        deleteCategory.setOnClickListener(this);
        // The adapter reports taps on rows and rename buttons to onClick, which reads each view's
        // tag as an Integer position into categories.
        adapter.setOnItemClickListener(this);
    }
    @Override
    public void refreshOnResume() {

    }

    /**
     * 设置标题
     */
    @Override
    public void setupListeners() {
        if (UserManager.getInstance().isLoggedIn()) {
            setTitleText(UserManager.getInstance().getAccountInfo().getUsername());
        } else {
            setTitleResource(R.string.memo);
        }
    }

    @Override
    public void onToolbarInitialized() {
        // The group id comes from the launching intent and defaults to 1; it scopes every
        // FavoriteManager read, rename and delete here.
        groupId = getIntent().getIntExtra(MyCardActivity.favouriteTypeExtra, 1);
        // Also runs again after each successful delete, so the list and adapter data are rebuilt
        // from storage each time.
        categories = FavoriteManager.getInstance().getCategories(groupId, false);
        if (CommonUtils.isEmptyList(categories)) {
            finish();
            return;
        }
        int deleteId = -1;
        // Stops at the first category whose fid equals either fixed id.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).fid == 50001 || categories.get(i).fid == 50006) {//移除固定的分类
                deleteId = i;
                break;
            }
        }
        // An int argument selects List.remove(int), so this removes by position, not by object.
        if (deleteId >= 0) {
            categories.remove(deleteId);
        }
        if (CommonUtils.isEmptyList(categories)) {
            // finish() only schedules closing, so execution still continues to setData below.
            finish();
        }
        adapter.setData(categories);
        // Run after setData so the button reflects selectedItems, which a delete clears before
        // calling back in here.
        updateDeleteButtonState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.renameCategroy:
                showRenameDialog((Integer) v.getTag());
                break;
            case R.id.item_root:
                int index1 = (Integer) v.getTag();
                FavoriteCategory category = categories.get(index1);
                // Toggling the model flag and re-rendering only this row keeps the checkbox and
                // selectedItems in step; for example, tapping row 2 twice puts key 2 in and then
                // takes it out again.
                category.isCheck = !category.isCheck;
                if (selectedItems == null) {
                    selectedItems = new HashMap<Integer, FavoriteCategory>();
                }
                if (category.isCheck) {
                    selectedItems.put(index1, category);
                } else {
                    selectedItems.remove(index1);
                }
                updateDeleteButtonState();
                if (adapter != null) {
                    adapter.notifyItemChanged(index1);
                }
                break;
            case R.id.plan_del_all_img:
                showDeleteConfirmDialog();
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit path reports RESULT_OK, including an early finish when the group has no
        // editable categories.
        setResult(RESULT_OK);
        super.finish();
    }
    /**
     * 更新删除按钮的状态
     */
    private void updateDeleteButtonState() {
        if (selectedItems != null && selectedItems.size() > 0) {
            deleteCategory.setClickable(true);
            // The selected state and the tint both give visual feedback alongside the clickable
            // flag.
            deleteCategory.setSelected(true);
            ViewTintUtil.setTint(deleteCategory, R.color.main_font_color);
        } else {
            deleteCategory.setClickable(false);
            deleteCategory.setSelected(false);
            ViewTintUtil.setTint(deleteCategory, R.color.base_gray);
        }
    }



    /**
     * 删除分类的对话框
     */
    private void showDeleteConfirmDialog() {
     final    CardDialog dialog=new CardDialog(self);
     dialog.setMessage(getString(R.string.confirm_delete_category)).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             dialog.dismiss();
         }
     }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             dialog.dismiss();
             List<FavoriteCategory> tmpArr = null;
                // Values are read through a snapshot of the keys; null values are skipped, so
                // tmpArr holds only real selected categories.
                Object[] tmpKeys = selectedItems.keySet().toArray();
                for (Object tmpKey : tmpKeys) {
                    FavoriteCategory category = selectedItems.get(tmpKey);
                    if (category != null) {
                        if (tmpArr == null) {
                            tmpArr = new ArrayList<FavoriteCategory>();
                        }
                        tmpArr.add(category);
                        // If the currently selected category is being deleted, the stored
                        // selection is replaced with Integer.MAX_VALUE.
                        if (category.fid == FavoriteManager.getInstance().getDefaultWordFid()) {
                            FavoriteManager.getInstance().setDefaultWordFid(Integer.MAX_VALUE);
                        }
                    }
                }
                boolean is_success = FavoriteManager.getInstance().deleteCategories(groupId,tmpArr, true);
                if (is_success) {
                    ToastManager.getInstance().show(self, R.string.category_delete_success, 1000);
                    // The selection is cleared before the reload so that its stale position keys
                    // are not reused and the button returns to its disabled state.
                    selectedItems = null;
                    onToolbarInitialized();
                } else {
                    ToastManager.getInstance().show(self, R.string.category_delete_fail, 1000);
                }
         }
     });
      dialog.showIfHidden();
    }

    /**
     * 重命名分类的对话框
     * @param index 分类在列表中的位置
     */
    private void showRenameDialog(final int index) {
        // The dialog uses a custom layout with its own cancel and confirm buttons instead of the
        // builder's buttons.
        Analytics.getInstance().onEvent("d3");
        AlertDialog.Builder tmpBuilder = new AlertDialog.Builder(self);
        View view = LayoutInflater.from(self).inflate(R.layout.dialog_edittext_dialog, null);
        final TextView cancel = (TextView) view.findViewById(R.id.btn_card_group_dialog_cancel);
        final TextView sure = (TextView) view.findViewById(R.id.btn_card_group_dialog_sure);
        final EditText addEditText = (EditText) view.findViewById(R.id.et_card_group_name);
        tmpBuilder.setView(view);
        final AlertDialog tmpAlert = tmpBuilder.create();
        // The category is captured once, so the confirm handler edits this same object even if the
        // list changes later.
        final FavoriteCategory category = categories.get(index);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tmpAlert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty, too long, unchanged, already used. Each early return
                // leaves the dialog open so the user can edit the name.
                String tmpAddCategorSting = CommonUtils.filterText(addEditText.getText().toString().trim());
                if (tmpAddCategorSting == null || tmpAddCategorSting.length() == 0) {
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_isNull));
                    return;
                }
                // The limit counts encoded bytes, not characters: with UTF-8, 8 CJK characters
                // take 24 bytes and pass, while 9 take 27 and are rejected.
                if (tmpAddCategorSting.getBytes().length > 24) {
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_maxLength));
                    return;
                }
                if (tmpAddCategorSting.equals(category.name)) {
                    ToastManager.getInstance().show(getString(R.string.category_cateName_same));
                    return;
                }
                if (FavoriteManager.getInstance().categoryExists(tmpAddCategorSting,groupId)) {
                    ToastManager.getInstance().show(getString(R.string.category_exists));
                } else {
                    FavoriteManager.getInstance().renameCategory(groupId,tmpAddCategorSting, category.fid);
                    ToastManager.getInstance().show(getString(R.string.category_rename_success));
                    // The in-memory object is patched so the row shows the new name without
                    // reloading the list from FavoriteManager.
                    category.name = tmpAddCategorSting;
                    category.modify_time = TimeUtil.currentTimeMillis();
                    adapter.notifyItemChanged(index);
                }
                // Reached after both the duplicate-name message and a successful rename, so in
                // both cases the dialog closes.
                tmpAlert.dismiss();
            }
        });
        tmpAlert.show();
    }

    /**
     * 监听返回键的点击事件
     * 若存在已勾选未处理的选项，先取消所有的勾选项
     * 否则直接返回上一级界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press clears every check mark and consumes the event; back then
            // leaves only when nothing is selected.
            if (selectedItems != null && selectedItems.size() > 0&&!CommonUtils.isEmptyList(categories)) {
                for (int i = 0; i < categories.size(); i++) {
                    FavoriteCategory category = categories.get(i);
                    if (category.isCheck) {
                        category.isCheck = false;
                        adapter.notifyItemChanged(i);
                    }
                }
                // The map is emptied but kept, so later taps reuse it.
                selectedItems.clear();
                updateDeleteButtonState();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
