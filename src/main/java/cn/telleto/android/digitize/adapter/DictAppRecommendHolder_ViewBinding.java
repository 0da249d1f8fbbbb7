/*
 * Fills and later clears the four view fields of a DictAppRecommendHolder. recommendIcon and
 * downloadImage are both ImageViews, so only their ids, recommend_item_img and
 * recommend_item_download, tell them apart.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DictAppRecommendHolder_ViewBinding implements Unbinder {
  private DictAppRecommendHolder target;

  @UiThread
  public DictAppRecommendHolder_ViewBinding(DictAppRecommendHolder target, View source) {
    this.target = target;

    // Every view is looked up in source, the row's root, and cast to the declared type; a missing
    // id throws with the quoted field name.
    target.recommendIcon = Utils.findRequiredViewAsType(source, R.id.recommend_item_img, "field 'recommendIcon'", ImageView.class);
    target.recommendName = Utils.findRequiredViewAsType(source, R.id.recommend_item_name, "field 'recommendName'", TextView.class);
    target.recommendSummary = Utils.findRequiredViewAsType(source, R.id.recommend_item_summary, "field 'recommendSummary'", TextView.class);
    target.downloadImage = Utils.findRequiredViewAsType(source, R.id.recommend_item_download, "field 'downloadImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictAppRecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind one-shot; a repeat call throws at the check above.
    this.target = null;

    target.recommendIcon = null;
    target.recommendName = null;
    target.recommendSummary = null;
    target.downloadImage = null;
  }
}
