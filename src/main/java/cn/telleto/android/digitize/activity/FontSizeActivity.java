/*
 * Lists font sizes from a string-array resource as tappable rows, each drawn at its own size, with
 * a check icon on the saved size. onToolbarInitialized parses the entries into a SparseArray keyed
 * by size, inflates one row per key, and uses that key as the row's view id. Tapping a row saves
 * the id as the font size and mirrors it into a settings item. refreshSelection then moves the
 * check icon.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.SettingItem;
import welderex.hub.SettingItemManager;
import welderex.hub.UserSettings;

public class FontSizeActivity extends ToolbarActivity implements View.OnClickListener {

  @BindView(R.id.font_size_view) LinearLayout mFontSizeView;
  private SparseArray<String> fontSizes = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_font_size);
  }

  @Override public void setupListeners() {
    setTitleText(getString(R.string.setting_font_size));
  }

  @Override public void refreshOnResume() {

  }

  @Override public void initView() {
    ButterKnife.bind(this);
  }

  @Override public void onToolbarInitialized() {
    fontSizes = new SparseArray<String>();
    String[] resources = getResources().getStringArray(R.array.font_size_array);
    if(resources != null){

      // Each entry is "<size> <label>"
      for(String item : resources){
        // The text before the first space must parse as an int; an entry with no space makes
        // indexOf return -1 and substring throw. A repeated size replaces the earlier label.
        int index = Integer.valueOf(item.substring(0, item.indexOf(" ")));
        String value = item.substring(item.indexOf(" ") + 1);
        fontSizes.append(index, value);
      }
    }

    // SparseArray keeps its keys in ascending order, so the rows run from smallest to largest size
    // whatever the order of the array.
    for (int i = 0; i < fontSizes.size(); i++) {
      View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
          R.layout.view_font_size, null);

      TextView textView = (TextView) view.findViewById(R.id.font_size_text);
      ImageView statusView = (ImageView) view.findViewById(R.id.font_size_status);
      statusView.setVisibility(View.GONE);
      // Maps the size key to sp: key 8 gives 12sp, key 10 gives (10 - 8) * 2 + 12 = 16sp, and each
      // step of one adds 2sp.
      int textSize = (fontSizes.keyAt(i) - 8) * 2 + 12;
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
      textView.setText(fontSizes.get(fontSizes.keyAt(i)));
      view.setOnClickListener(this);
      // The view id doubles as the size value that onClick reads back and that refreshSelection
      // looks up.
      view.setId(fontSizes.keyAt(i));
      mFontSizeView.addView(view);
    }

    refreshSelection();
  }

  private void refreshSelection() {
    int textSize = UserSettings.getInstance().getFontSize();
    for (int i = 0; i < fontSizes.size(); i++) {
      View v = mFontSizeView.findViewById(fontSizes.keyAt(i));
      ImageView statusView = (ImageView) v.findViewById(R.id.font_size_status);
      // If the saved size matches no key, every icon stays hidden.
      if (fontSizes.keyAt(i) == textSize) {
        statusView.setVisibility(View.VISIBLE);
      } else {
        statusView.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onClick(View view) {
    int textSize = view.getId();
    UserSettings.getInstance().setFontSize(textSize);

    // The settings item is updated only when item 4 exists; the size in UserSettings is saved
    // either way.
    SettingItem settings = SettingItemManager.getInstance().getItem(4);
    if(settings != null){
      settings.value = textSize;
      SettingItemManager.getInstance().updateItem(settings);
    }
    refreshSelection();
  }
}
