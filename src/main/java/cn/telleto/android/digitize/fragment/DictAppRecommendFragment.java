/*
 * Lists recommended apps in a vertical RecyclerView. Creating the view binds it, sets up the list
 * and at once requests the apps from SoundRequestManager behind a loading dialog. Tapping an
 * item's download button opens a confirm dialog, and confirming opens the app's download URL
 * through an ACTION_VIEW intent.
 */
package cn.telleto.android.digitize.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldedor.base.dbentrys.RecommendAppInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.HttpResult;
import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.adapter.RecommendAppAdapter;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;

import welderex.hub.CommonUtils;
import welderex.hub.ActivityLauncher;
import welderex.hub.SoundRequestManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *推荐应用列表
 */
public class DictAppRecommendFragment extends BaseFragment implements View.OnClickListener {

	private RecommendAppAdapter adapter;
	/**
	 * The confirm dialog being shown; its dismiss listener sets this back to null.
	 */
	private CardDialog dialog;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private Unbinder unbinder;

	/**
	 * The layout manager, divider and adapter all use attachedContext from BaseFragment; the
	 * fragment itself receives the adapter's clicks, which onClick filters by view id.
	 */
	private void initRecyclerView(View parent) {
		LinearLayoutManager manager = new LinearLayoutManager(attachedContext);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(new DividerItemDecoration(attachedContext, DividerItemDecoration.VERTICAL));
		adapter = new RecommendAppAdapter(attachedContext);
		adapter.setOnClickListener(this);
		recyclerView.setAdapter(adapter);
	}

	public static DictAppRecommendFragment newInstance() {
		DictAppRecommendFragment fgm = new DictAppRecommendFragment();
		Bundle args = new Bundle();

		fgm.setArguments(args);
		return fgm;
	}

	/**
	 * Message and title are passed as HTML font tags in two colours; the negative button is given
	 * null text and a null listener.
	 */
	private void showDownloadDialog(final RecommendAppInfo info) {

		dialog = new CardDialog(attachedContext);
		dialog.setMessage("<font color=\"#ff0000\">" + getString(R.string.download_app_confirm) + "</font>");
		dialog.setMessage2("<font color=\"#779973\">" + info.title + "</font>");
		dialog.setNegativeButton(null, null);
		dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(info.durl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets the view intent start from a context that may not be an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ActivityLauncher.startActivitySafely(attachedContext, intent);
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DictAppRecommendFragment.this.dialog = null;
			}
		});
		dialog.showIfHidden();
	}

	/**
	 * The loading dialog is dismissed on both outcomes. A null or empty list leaves the adapter's
	 * data untouched, and an error is shown in the toolbar, which requires the host to be a
	 * ToolbarActivity.
	 */
	public void loadRecommendApps() {
		showLoading(getString(R.string.default_load));

		SoundRequestManager.getInstance().requestRecommendApps(new BusinessCallback2() {

			@Override
			public void OnSuccess(HttpResult t) {
				List<RecommendAppInfo> list = t.list;
				if (!CommonUtils.isEmptyList(list)) {
					adapter.setData(list);
				}
				dismissLoadingDialog();
			}

			@Override
			public void OnError(String error) {
				((ToolbarActivity)attachedContext).setToolbarTextStyled(error);
				dismissLoadingDialog();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the download button reacts; it carries its RecommendAppInfo in its view tag.
		if (v.getId() == R.id.recommend_item_download) {
			RecommendAppInfo info = (RecommendAppInfo) v.getTag();
			showDownloadDialog(info);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recommend, container, false);
		unbinder = ButterKnife.bind(this,view);
		initRecyclerView(view);
		loadRecommendApps();
		return view;
	}

	@Override
	public void onDestroyView() {
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDestroyView();
	}

	/**
	 * Subscribed to BaseEvent, but the handler does nothing.
	 */
	@Subscribe
	public void onEventMainThread(BaseEvent event) {
	}
}
