/*
 * Lets the user choose the index category stored in UserSettings. onCreate loads the category
 * list, moves "bs" from first to second place and reads the current choice. initView gives that
 * data to the adapter and marks the current choice. Tapping a row saves that category, returns
 * RESULT_OK and closes, so the caller only needs to read the setting again.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.telleto.android.digitize.adapter.IndexCategoryAdapter;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.IndexCategoryHelper;
import welderex.hub.UserSettings;

import java.util.List;

public class IndexCategoryActivity extends ToolbarActivity {
    private IndexCategoryAdapter categoryAdapter;
    /**
     * Stays null until onCreate fills it; the click handler indexes into it with adapter
     * positions.
     */
    private List<String> categories = null;
    private String currentCategory;

    @Override
    public void initView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        this.categoryAdapter = new IndexCategoryAdapter(this);
        this.categoryAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = IndexCategoryActivity.this.recyclerView.getRecyclerView().getChildAdapterPosition(v);
                // The row's adapter position maps straight into categories, which is also the
                // adapter's data.
                String currentCategory = IndexCategoryActivity.this.categories.get(pos);
                UserSettings.getInstance().setIndexCategory(currentCategory);
                // RESULT_OK tells the caller that a new category has been saved.
                IndexCategoryActivity.this.setResult(RESULT_OK);
                IndexCategoryActivity.this.finish();
            }
        });
        this.categoryAdapter.setData(this.categories);
        this.categoryAdapter.setSelected(this.currentCategory);
        this.recyclerView.setAdapter(this.categoryAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.categories = IndexCategoryHelper.getCategories();
        // Move "bs" from the first to the second position
        if (this.categories.get(0).equals("bs")) {
            this.categories.remove(0);
            this.categories.add(1, "bs");
        }

        // setSelected uses this to mark the saved choice among the rows.
        this.currentCategory = UserSettings.getInstance().getIndexCategory();
        // The layout runs initView, which hands the list and the current choice to the adapter.
        this.showListLayout();
    }

    @Override
    public void setupListeners() {
        this.setTitleText(this.getString(R.string.index_category_txt));
    }

    @Override
    public void onToolbarInitialized() {
    }

    @Override
    public void refreshOnResume() {
    }
}
