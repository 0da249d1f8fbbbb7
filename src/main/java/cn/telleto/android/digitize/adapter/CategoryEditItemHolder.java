/*
 * Holds the views of one category row in an editing list: a delete checkbox, a rename button and
 * two text views for the category's name and count.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class CategoryEditItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.categoryDelte)
    AppCompatCheckBox categoryDelte;
    @BindView(R.id.renameCategroy)
    Button renameCategroy;
    @BindView(R.id.categoryNameTV)
    TextView categoryNameTV;
    @BindView(R.id.categoryNumTV)
    TextView categoryNumTV;

    /**
     * Package-private, so only code in this package can create the holder; binding runs right
     * after super.
     */
    CategoryEditItemHolder(View convertView) {
        super(convertView);

        ButterKnife.bind(this, convertView);
    }
}
