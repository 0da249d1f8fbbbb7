/*
 * Lets the user pick words from one favourites category, then delete them or move them to another
 * category. The category id comes from an intent extra, and onToolbarInitialized loads that
 * category's words into PlanWordItem rows, reading each word's text through LocalDictSearch by its
 * uwid. Tapping a row toggles its checked flag and adds or removes it in selectedWords, which is
 * keyed by adapter position. The delete button and the right toolbar text are only active while
 * that map is non-empty. A successful delete or move clears the selection and reloads the list,
 * and finish reports whether anything changed through DATA_CHANGE_EXTRA.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.adapter.CardWordsEditAdapter;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import welderex.hub.FavoriteManager;
import welderex.hub.PlanWordItem;
import welderex.hub.CategoryListAdapter;
import welderex.hub.ToastManager;
import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.ViewTintUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyCardWordsEditActivity extends ToolbarActivity {
    /**
     * Intent extra key for the id of the category being edited; onToolbarInitialized reads it with
     * getInt.
     */
    public static final String FAVORITE_ID_EXTRA = "favorite_id";
    /**
     * Result extra key carrying dataChanged back to the caller when this activity finishes.
     */
    public static final String DATA_CHANGE_EXTRA = "data_change";

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.plan_del_all_img) FloatingActionButton deleteCategory;
    private CardWordsEditAdapter adapter;
    private List<PlanWordItem> wordItems;
    private ListView categoryListView;
    /**
     * Zero means the id has not been read from the intent yet, so onToolbarInitialized reads the
     * extra only on its first run.
     */
    private int favoriteId = 0;
    /**
     * Selected rows keyed by their position in wordItems; a position has a key only while that
     * row's checked flag is true.
     */
    private HashMap<Integer, FavoriteWord> selectedWords = new HashMap<>();
    /**
     * Becomes true after any successful delete or move and is never reset, so the caller learns
     * about changes even if later actions fail.
     */
    private boolean dataChanged = false;


    /**
     * Keeps the delete button and the "add to" text in step with the selection: with at least one
     * word selected both are enabled and the button is tinted with the main font colour, otherwise
     * the button is grey, not clickable and the text is hidden.
     */
    private void updateDeleteButtonState() {
        if (selectedWords != null && selectedWords.size() > 0) {
            deleteCategory.setClickable(true);
            deleteCategory.setSelected(true);
            ViewTintUtil.setTint(deleteCategory,R.color.main_font_color);
            rightLongText.setVisibility(View.VISIBLE);
        } else {
            deleteCategory.setClickable(false);
            deleteCategory.setSelected(false);
            ViewTintUtil.setTint(deleteCategory,R.color.base_gray);
            rightLongText.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catergory_edit);
    }

    @Override
    public void setupListeners() {
        // The right toolbar text opens the move dialog; updateDeleteButtonState hides it while
        // nothing is selected, so moving needs a selection.
        setRightLongText(R.color.tool_bar_icon_color, getString(R.string.add_to));
        setRightLongTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoveDialog();
            }
        });
    }

    @Override
    public void refreshOnResume() {
    }

    @Override
    public void initView() {
        // Binding must run before the bound views are used, because deleteCategory and
        // recyclerView are only assigned by ButterKnife.
        ButterKnife.bind(this);
        // The button starts disabled; it is enabled by updateDeleteButtonState once the word list
        // is loaded and something is selected.
        deleteCategory.setClickable(false);
        adapter = new CardWordsEditAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        deleteCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteCategoryDialog();
            }
        });

        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row view carries its adapter position as its tag, and a negative tag is
                // ignored.
                int position = (int) v.getTag();
                if (position >= 0) {
                    wordItems.get(position).checked = !wordItems.get(position).checked;
                    if (wordItems.get(position).checked) {
                        // Stores the row under its position, which is why the selection must be
                        // cleared whenever wordItems is rebuilt.
                        selectedWords.put(position, wordItems.get( position));
                    } else {
                        selectedWords.remove(position);
                    }
                    adapter.notifyItemChanged(position);
                    updateDeleteButtonState();
                }
            }
        });

    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(DATA_CHANGE_EXTRA, dataChanged);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    /**
     * Does nothing when no word is selected. Otherwise it asks for confirmation and, on yes,
     * deletes every selected word from this category in one call.
     */
    private void showDeleteCategoryDialog() {
        if (selectedWords.size() == 0) {
            return;
        }
        final CardDialog dialog = new CardDialog(self);
        dialog.setMessage(getString(R.string.confirm_delete_category))
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // remove selected word item
                        Object[] keys = selectedWords.keySet().toArray();
                        List<FavoriteWord> selectedItems = null;
                        for (Object key : keys) {
                            FavoriteWord favoriteWord = selectedWords.get(key);
                            if (favoriteWord != null) {
                                if (selectedItems == null) {
                                    selectedItems = new ArrayList<>();
                                }
                                selectedItems.add(favoriteWord);
                            }
                        }
                        // remove selected 生词本 from 收藏本 from database
                        if (FavoriteManager.getInstance().deleteWords(1, selectedItems,
                                favoriteId,true)) {
                            dataChanged = true;
                            // The success message is formatted with the number of deleted words,
                            // for example 3 for three checked rows.
                            setToolbarTextStyled(getString(R.string.delete_scbs_success, selectedItems.size()));
                            // The selection is cleared before reloading because its keys are
                            // positions in the old list and would point at the wrong rows
                            // afterwards.
                            selectedWords.clear();
                            onToolbarInitialized();
                        } else {
                            setToolbarTextStyled(getString(R.string.category_delete_fail));
                        }
                    }
                });
        dialog.showIfHidden();
    }

    private void resetSelectionState() {
    }


    /**
     * Builds a single-choice dialog of every category except the current one. Confirming moves all
     * selected words into the checked category, and the neutral button lets the user create a new
     * category first.
     */
    private void showMoveDialog() {
        // get all 收藏本
        List<FavoriteCategory> categories = FavoriteManager.getInstance().getCategories(1, false);
        // remove exists 收藏本 item
        if (!CommonUtils.isEmptyList(categories)) {
            // The current category is found by matching fid and removed, so the user cannot pick
            // the category the words are already in.
            int index = -1;
            for (int i = 0; i < categories.size(); i++) {
                FavoriteCategory favoriteCategory = categories.get(i);
                if (favoriteCategory.fid == favoriteId) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                categories.remove(index);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.move_dialog);
        // categoryListView will single choice list view
        categoryListView = new ListView(this);
        categoryListView.setDividerHeight(0);
        builder.setView(categoryListView);
        final CategoryListAdapter moveAdapter = new CategoryListAdapter(this);
        categoryListView.setAdapter(moveAdapter);
        moveAdapter.setData(categories);

        builder.setNeutralButton(getString(R.string.memo_category_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAddCategoryDialog();
            }
        });
        builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a checked category nothing is moved and the user is asked to choose one.
                FavoriteCategory categoryItem = moveAdapter.getSelectedCategory();
                if (categoryItem == null) {
                    ToastManager.getInstance().show(self, getString(R.string.please_choice_scb), 1000);
                    return;
                }

                // remove 收藏本 data from 收藏本, and add data to selected 收藏本
                if (FavoriteManager.getInstance().moveWords(selectedWords, favoriteId,
                        categoryItem.fid, 1)) {
                    dataChanged = true;
                    setToolbarTextStyled(getString(R.string.move_word_success));
                    selectedWords.clear();
                    onToolbarInitialized();
                    dialog.dismiss();
                } else {
                    ToastManager.getInstance().show(self, getString(R.string.move_word_fail), 1000);
                }
            }
        });
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the same list that was given to moveAdapter, so the position maps
                // straight to the tapped category object.
                FavoriteCategory category = categories.get(position);
                // restore all check box unchecked state
                Iterator<FavoriteCategory> iterator = moveAdapter.getItems().iterator();
                while (iterator.hasNext()) {
                    iterator.next().isCheck = false;
                }
                // set current item checked state
                category.isCheck = true;
                moveAdapter.notifyDataSetChanged();

            }
        });

        AlertDialog dialog = builder.create();
        // The title changes with the list: a selection prompt when there are other categories, and
        // a tip when the list is empty, where only the add and cancel buttons are useful.
        if (!CommonUtils.isEmptyList(categories)) {
            moveAdapter.setData(categories);
            dialog.setTitle(getString(R.string.mycard_move_select));
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        } else if (CommonUtils.isEmptyList(categories)) {
            dialog.setTitle(getString(R.string.mycard_move_tip));
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        }
    }

    /**
     * Asks for a new category name and checks it in order: it must not be blank, must be at most 8
     * characters, must not contain an asterisk and must not already exist. Each failure shows a
     * message in the toolbar and keeps the dialog open.
     */
    private void showAddCategoryDialog() {
        // Records analytics event "d3" every time this dialog is opened.
        Analytics.getInstance().onEvent("d3");
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        View dialogContent = LayoutInflater.from(self).inflate(R.layout.dialog_edittext_dialog, null);
        final TextView cancelView = (TextView) dialogContent.findViewById(R.id.btn_card_group_dialog_cancel);
        final TextView sureView = (TextView) dialogContent.findViewById(R.id.btn_card_group_dialog_sure);
        final EditText nameInput = (EditText) dialogContent.findViewById(R.id.et_card_group_name);

        builder.setView(dialogContent);
        final AlertDialog dialog = builder.create();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (CommonUtils.isEmpty(name)) {
                    setToolbarTextStyled(getString(R.string.category_add_cateName_isNull));
                } else if (CommonUtils.isEmpty(name.trim())) {
                    setToolbarTextStyled(getString(R.string.category_add_cateName_isNull));
                } else if (name.length() > 8) {
                    setToolbarTextStyled(getString(R.string.category_add_cateName_maxLength));
                } else if (name.contains("*")) {
                    setToolbarTextStyled(getString(R.string.category_cateName_contain_stuff));
                } else if (FavoriteManager.getInstance().categoryExists(name, 1)) {
                    setToolbarTextStyled(getString(R.string.category_exists));
                } else {
                    // After adding the category, the move dialog is rebuilt so that it lists the
                    // new category.
                    FavoriteManager.getInstance().addCategory(name, 1, 0);
                    showMoveDialog();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onToolbarInitialized() {
        // The id is read only while favoriteId is still zero, so it is not read again on later
        // reloads.
        if (favoriteId == 0) {
            favoriteId = getIntent().getExtras().getInt(FAVORITE_ID_EXTRA);
        }
        if (wordItems != null) {
            // The existing list is cleared and refilled in place, so the adapter keeps the same
            // list object.
            wordItems.clear();
        }

        FavoriteCategory category = FavoriteManager.getInstance().getCategory(1, favoriteId);

        setTitleText(category.name);
        // When the category has no words left, for example after deleting all of them, finish is
        // called and returns dataChanged to the caller.
        List<FavoriteWord> favoriteWords = FavoriteManager.getInstance().getWords(favoriteId, 1, false, -1);
        if (CommonUtils.isEmptyList(favoriteWords)) {
            finish();
        }
        for (FavoriteWord favoriteWord : favoriteWords) {
            if (wordItems == null) {
                wordItems = new ArrayList<>();
            }
            PlanWordItem wordItem = new PlanWordItem(favoriteWord);
            // Each row's display word is looked up in the local dictionary by the favourite's
            // uwid, passed as a string.
            wordItem.word = LocalDictSearch.getInstance().searchByUwid(String.valueOf(favoriteWord.uwid));
            wordItems.add(wordItem);
        }
        adapter.setItems(wordItems);
        updateDeleteButtonState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle back button
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            if ( selectedWords.size() > 0 && !CommonUtils.isEmptyList(wordItems)) {
                for (int i = 0; i < wordItems.size(); i++) {
                    PlanWordItem item = wordItems.get(i);
                    if (item.checked) {
                        item.checked = false;
                        adapter.notifyItemChanged(i);
                    }
                }

                selectedWords.clear();
                updateDeleteButtonState();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }
}
