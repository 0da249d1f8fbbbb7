/*
 * Lets the user select saved sentences from one favorite category and then delete them or move
 * them to another category. onToolbarInitialized loads the category's sentences from
 * FavoriteManager into PlanWordItem rows, parsing each stored sentence JSON with Gson, and
 * rebuilds the move dialog. Tapping a row toggles it and mirrors it into checkedWords, keyed by
 * list position. The delete button and the toolbar "add to" text act on that map; after a
 * successful delete or move the selection is cleared and everything is reloaded through
 * onToolbarInitialized. Whether anything changed goes back to the caller as a result extra when
 * the screen finishes.
 */
package cn.telleto.android.digitize.activity;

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
import cn.soldedor.dictionary.sentence.SentenceData;
import cn.telleto.android.digitize.adapter.SentenceWordsAdapter;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import welderex.hub.Analytics;
import welderex.hub.CategoryCleanupManager;
import welderex.hub.CategoryListAdapter;
import welderex.hub.CommonUtils;
import welderex.hub.FavoriteManager;
import welderex.hub.PlanWordItem;
import welderex.hub.ViewTintUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SentenceWordsEditActivity extends ToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SentenceWordsAdapter adapter;
    /**
     * Rows currently shown: null until the first load, then cleared and refilled in place on each
     * reload.
     */
    private List<PlanWordItem> sentenceItems;

    private ListView categoryListView;
    private CategoryListAdapter categoryAdapter;
    /**
     * Built by showMoveCategoryDialog on every reload and shown only through
     * refreshMoveCategoryDialog; null until the first load.
     */
    private AlertDialog categoryDialog;
    @BindView(R.id.plan_del_all_img)
    FloatingActionButton deleteCategory;
    public static String FAVORITE_ID_KEY = "favorite_id";
    /**
     * 0 means the id has not been read from the intent extras yet; once set it is kept across
     * reloads.
     */
    private int favoriteId = 0;
    /**
     * Selected rows keyed by adapter position, with the same PlanWordItem objects held in
     * sentenceItems as values, so PlanWordItem is a FavoriteWord. The keys match rows only until
     * the next reload, so every successful delete or move clears the map before reloading.
     */
    private HashMap<Integer, FavoriteWord> checkedWords = new HashMap<>();
    /**
     * Categories offered as move targets, shared between the move dialog and the add-category
     * dialog, which appends to it.
     */
    private List<FavoriteCategory> categories = null;
    /**
     * Set only after a successful delete or move, and reported in finish.
     */
    private boolean dataChanged = false;
    public static final String DATA_CHANGE_KEY = "data_change";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catergory_edit);
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK; the caller learns whether to refresh from the DATA_CHANGE_KEY
        // boolean.
        Intent i = new Intent();
        i.putExtra(DATA_CHANGE_KEY, dataChanged);
        setResult(RESULT_OK, i);
        super.finish();
    }

    private void showAddCategoryDialog() {
        Analytics.getInstance().onEvent("d3");
        AlertDialog.Builder builder1 = new AlertDialog.Builder(self);
        LayoutInflater inflater = LayoutInflater.from(self);
        View view = inflater.inflate(R.layout.dialog_edittext_dialog, null);
        TextView cancel = (TextView) view.findViewById(R.id.btn_card_group_dialog_cancel);
        TextView sure = (TextView) view.findViewById(R.id.btn_card_group_dialog_sure);
        final EditText editText = (EditText) view.findViewById(R.id.et_card_group_name);
        builder1.setView(view);
        final AlertDialog dialog = builder1.create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first rule that fails, which is reported in the toolbar while
                // the dialog stays open so the name can be corrected. Example: "abcdefghi" is 9
                // characters after trimming and fails the 8-character limit.
                String cateName = editText.getText().toString().trim();
                if (CommonUtils.isEmpty(cateName)) {
                    setToolbarTextStyled(getString(R.string.category_add_cateName_isNull));
                } else if (CommonUtils.isEmpty(cateName.trim())) {
                    setToolbarTextStyled(getString(R.string.category_add_cateName_isNull));
                } else if (cateName.length() > 8) {
                    setToolbarTextStyled(getString(R.string.category_add_cateName_maxLength));
                } else if (cateName.contains("*")) {
                    setToolbarTextStyled(getString(R.string.category_cateName_contain_stuff));
                } else if (FavoriteManager.getInstance().categoryExists(cateName, 5)) {
                    setToolbarTextStyled(getString(R.string.category_exists));
                } else {
                    // Passes the same 5 that every FavoriteManager call in this screen uses.
                    FavoriteCategory category = FavoriteManager.getInstance().addCategory(cateName, 5, 0);

                    // When isListEmpty reports the list empty, a new ArrayList replaces it so the
                    // add below has a list to append to.
                    if (CommonUtils.isEmptyList(categories)) {
                        categories = new ArrayList<>();
                    }

                    categories.add(category);
                    categoryAdapter.setData(categories);

                    // Shows the move dialog again with the new category included;
                    // refreshMoveCategoryDialog also drops the current category from the list.
                    if (categoryDialog != null) {
                        refreshMoveCategoryDialog();
                    }
                    dialog.dismiss();

                }
            }
        });
        dialog.show();
    }

    private void showDeleteConfirmDialog() {
        // With nothing selected no dialog opens, matching the disabled delete button.
        if (checkedWords.size() == 0) {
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
                        List<FavoriteWord> dwList = null;
                        // Takes a snapshot of the keys; entries whose value is null are skipped.
                        Object[] keys = checkedWords.keySet().toArray();

                        for (Object p : keys) {
                            FavoriteWord item = checkedWords.get(p);
                            if (item != null) {
                                if (dwList == null) {
                                    dwList = new ArrayList<>();
                                }
                                dwList.add(item);
                            }

                        }

                        // When every row is selected, CategoryCleanupManager is told before the
                        // deletion runs. Example: 3 rows with 3 checked calls onAllWordsRemoved(5,
                        // favoriteId), then deleteWords.
                        if (!CommonUtils.isEmptyList(dwList) && dwList.size() == sentenceItems.size()) {
                            CategoryCleanupManager.getInstance().onAllWordsRemoved(5, favoriteId);
                        }
                        // On success the selection is cleared before reloading, because its
                        // position keys would point at different rows in the reloaded list;
                        // onToolbarInitialized then refills the rows, resets the button state and
                        // rebuilds the move dialog.
                        if (FavoriteManager.getInstance().deleteWords(5, dwList, favoriteId, true)) {
                            dataChanged = true;
                            setToolbarTextStyled(getString(R.string.delete_sentences_success, dwList.size()));
                            checkedWords.clear();
                            onToolbarInitialized();
                        } else {
                            setToolbarTextStyled(getString(R.string.category_delete_fail));
                        }
                    }
                });
        dialog.showIfHidden();
    }

    private void showMoveCategoryDialog() {
        // Reloads the target categories on every call; the current category is still in this list
        // and is removed only when refreshMoveCategoryDialog runs.
        categories = FavoriteManager.getInstance().getCategories(5, false);

        AlertDialog.Builder moveCategoryDialog = new AlertDialog.Builder(this);
        categoryListView = new ListView(this);
        categoryAdapter = new CategoryListAdapter(this);
        categoryListView.setDividerHeight(0);
        categoryListView.setAdapter(categoryAdapter);
        moveCategoryDialog.setView(categoryListView);

        // Builder buttons close the dialog when tapped, so adding a category ends with
        // refreshMoveCategoryDialog showing it again.
        moveCategoryDialog.setNeutralButton(getString(R.string.memo_category_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAddCategoryDialog();
            }
        });

        moveCategoryDialog.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        moveCategoryDialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no category chosen only a hint is shown.
                FavoriteCategory selected = categoryAdapter.getSelectedCategory();
                if (null == selected) {
                    setToolbarTextStyled(getString(R.string.please_choice_scb));
                } else {
                    // moveWords receives the whole checkedWords map, moving from the current
                    // category to the chosen one.
                    if (FavoriteManager.getInstance().moveWords(checkedWords, favoriteId, selected.fid, 5)) {
                        dataChanged = true;
                        setToolbarTextStyled(getString(R.string.move_word_success));
                        checkedWords.clear();
                        onToolbarInitialized();
                    } else {
                        setToolbarTextStyled(getString(R.string.move_word_fail));
                    }
                    dialog.dismiss();
                }
            }
        });

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: isCheck is cleared on every item and set only on the tapped one.
                FavoriteCategory fc = (FavoriteCategory) categoryAdapter.getItem(position);

                for (FavoriteCategory c : categoryAdapter.getItems()) {
                    c.isCheck = false;
                }
                fc.isCheck = true;
                categoryAdapter.notifyDataSetChanged();
            }
        });

        categoryDialog = moveCategoryDialog.create();
    }

    private void refreshMoveCategoryDialog() {
        // Removes the current category from the targets, so the dialog never offers the category
        // the words are already in; only the first match by fid is removed.
        if (!CommonUtils.isEmptyList(categories)) {
            int index = -1;
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).fid == favoriteId) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                categories.remove(index);
            }
        }

        // If targets remain, the list is shown with a selection prompt; otherwise the dialog shows
        // only the tip message.
        if (!CommonUtils.isEmptyList(categories)) {

            categoryAdapter.setData(categories);

            categoryDialog.setMessage(getString(R.string.mycard_move_select));

            // Dismissing before show lets this run while the dialog is already open, as it is
            // after a category is added from inside it.
            if (categoryDialog.isShowing()) {
                categoryDialog.dismiss();
            }

            categoryListView.requestLayout();
            categoryDialog.show();
        } else if (CommonUtils.isEmptyList(categories)) {
            categoryDialog.setMessage(getString(R.string.mycard_move_tip));
            if (categoryDialog.isShowing()) {
                categoryDialog.dismiss();
            }
            categoryDialog.show();
        }
    }

    private void updateDeleteButtonState() {
        // With at least one selection the delete button and the "add to" text become active; with
        // none the button is disabled and the text hidden, so the move dialog can only be reached
        // with a selection.
        if (checkedWords != null && checkedWords.size() > 0) {
            deleteCategory.setClickable(true);
            deleteCategory.setSelected(true);
            ViewTintUtil.setTint(deleteCategory, R.color.main_font_color);
            rightLongText.setVisibility(View.VISIBLE);
        } else {
            deleteCategory.setClickable(false);
            deleteCategory.setSelected(false);
            ViewTintUtil.setTint(deleteCategory, R.color.base_gray);
            rightLongText.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshOnResume() {

    }

    @Override
    public void setupListeners() {
        // The toolbar text is the entry point to the move dialog: refreshMoveCategoryDialog
        // filters and shows the dialog built by the last onToolbarInitialized.
        setRightLongText(R.color.tool_bar_icon_color, getString(R.string.add_to));
        setRightLongTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMoveCategoryDialog();
            }
        });
    }


    @Override
    public void initView() {
        // Must come first, because the bound fields used below are null until ButterKnife assigns
        // them.
        ButterKnife.bind(this);

        // Starts disabled; updateDeleteButtonState sets its state once rows are loaded.
        deleteCategory.setClickable(false);

        adapter = new SentenceWordsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(adapter);

        deleteCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });

        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position comes from the clicked view's tag, and negative values are
                // ignored.
                int position = (int) v.getTag();
                if (position >= 0) {
                    // Toggles the row and keeps checkedWords in step: checked rows are added under
                    // their position and unchecked ones removed. Example: tapping row 2 twice
                    // leaves it unchecked and the map without key 2.
                    sentenceItems.get(position).checked = !sentenceItems.get(position).checked;
                    if (sentenceItems.get(position).checked) {
                        checkedWords.put(position, sentenceItems.get(position));
                    } else {
                        checkedWords.remove(position);
                    }
                    adapter.notifyItemChanged(position);
                    updateDeleteButtonState();
                }
            }
        });
    }


    @Override
    public void onToolbarInitialized() {
        // The extras are read only while favoriteId is still 0, so later reloads reuse the stored
        // id.
        if (favoriteId == 0) {
            Bundle b = getIntent().getExtras();
            favoriteId = b.getInt(FAVORITE_ID_KEY);
        }

        // Clears in place, so the list the adapter already holds is refilled rather than replaced.
        if (sentenceItems != null) {
            sentenceItems.clear();
        }

        setTitleText(FavoriteManager.getInstance().getCategory(5, favoriteId).name);


        List<FavoriteWord> sentences = FavoriteManager.getInstance().getWords(favoriteId, 5, false, -1);
        // An empty category finishes the screen and returns the current dataChanged value to the
        // caller.
        if (CommonUtils.isEmptyList(sentences)) {
            finish();
        }
        Gson gson = new Gson();
        for (FavoriteWord w : sentences) {
            if (sentenceItems == null) {
                sentenceItems = new ArrayList<>();
            }
            PlanWordItem i = new PlanWordItem(w);
            // Sentence details are stored as JSON per uwid; rows with no stored JSON are added
            // without parsing.
            String data = FavoriteManager.getInstance().getSentenceJson(w.uwid);
            if (!CommonUtils.isEmpty(data)) {
                i.data = gson.fromJson(data, SentenceData.class);
            }
            sentenceItems.add(i);
        }
        adapter.setData(sentenceItems);
        updateDeleteButtonState();
        // Rebuilt after each load so it starts from a fresh category list; it is not shown here.
        showMoveCategoryDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the current selection first instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no selection, Back falls through to the default handling and leaves the screen.
            if (checkedWords.size() > 0) {
                if (!CommonUtils.isEmptyList(sentenceItems)) {
                    for (int i = 0; i < sentenceItems.size(); i++) {
                        PlanWordItem item = sentenceItems.get(i);
                        if (item.checked) {
                            item.checked = false;
                            adapter.notifyItemChanged(i);
                        }
                    }
                    // Returning true consumes the key press, so the screen stays open.
                    checkedWords.clear();
                    updateDeleteButtonState();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
