/*
 * When the chart highlights a point, refreshContent takes the uwid stored as the point's data,
 * looks it up in the local dictionary and shows the entry's key. The text is empty when the point
 * carries no data or no entry is found.
 */
package welderex.hub;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;

/**
 * Marker of the hot-word chart: shows the word whose uwid the point carries.
 */
public class HotWordMarkerView extends MarkerView {

    private final TextView wordView;

    public HotWordMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        wordView = findViewById(R.id.tv_hotword_word);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String text = "";
        if (e.getData() != null) {
            BaseWord word = LocalDictSearch.getInstance().searchByUwid(e.getData().toString());
            if (word != null) {
                text = word.getKey();
            }
        }
        wordView.setText(text);
        // The super call measures and lays out the marker, so it comes after the text changes to
        // size the marker to the new word.
        super.refreshContent(e, highlight);
    }
}
