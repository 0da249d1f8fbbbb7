/*
 * Shows a centered progress dialog, which can be made cancelable, while dictionary assets for the
 * current dictionary type load on a background AsyncTask. The constructor inflates the layout,
 * binds the views with ButterKnife and starts DictLoadTask right away, so loading runs whether or
 * not the dialog is ever shown. onCreate only attaches the view that was already inflated. The
 * task publishes a percentage, and updateProgress writes it to the label. The dialog closes itself
 * when that percentage reaches 100 or when the task finishes, whichever comes first.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.LocalDigitDict;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import welderex.hub.AppLogger;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;
import welderex.hub.DictConfig;

import java.util.List;

public class DataLoadingDialog extends AppCompatDialog {

	private final static String TAG = DataLoadingDialog.class.getSimpleName();
	@BindView(R.id.iv_upgrade_dialog_msg)
	TextView ivUpgradeDialogMsg;
	@BindView(R.id.ftv_upgrade_progress)
	TextView ftvUpgradeProgress;
	@BindView(R.id.rl_study_item_lock_content)
	FrameLayout rlStudyItemLockContent;
	@BindView(R.id.iv_upgrade_dialog_cancle)
	Button ivUpgradeDialogCancle;
	@BindView(R.id.ll_study_index_dialog_content)
	LinearLayout llStudyIndexDialogContent;
	@BindView(R.id.view_study_dialog_content)
	RelativeLayout viewStudyDialogContent;
	@BindView(R.id.iv_upgrade_dialog_install)
	Button ivUpgradeDialogInstall;
	@BindView(R.id.cpb_upgrade_progress)
	CircularProgressBar cpbUpgradeProgress;
	private Context context;
	private View dialogView;

	/**
	 * Numbers every LocalDigitDict this dialog creates. It is incremented on the task's background
	 * thread, so the ids run 0, 1, 2 and so on across all asset files of all types.
	 */
	private int dictCounter = 0;

	public DataLoadingDialog(Context context, boolean shouldCancel) {
		super(context, R.style.MyDialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.dialog_upgrade, null);
		ButterKnife.bind(this,dialogView);
		// set the dialog location
		getWindow().getAttributes().gravity = Gravity.CENTER;

		setCancelable(shouldCancel);

		// The cancel button is visible only when back-press cancelling is allowed, so both ways
		// out are either offered or withheld together.
		ivUpgradeDialogCancle.setVisibility(shouldCancel ? View.VISIBLE : View.GONE);
		ivUpgradeDialogCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		// Loading starts before show() is ever called. The task's callbacks touch views, which are
		// already bound by the lines above.
		new DictLoadTask().execute(DictConfig.getAllTypes());
	}

	/**
	 * The isShowing check makes this safe to call twice, and it is called from both updateProgress
	 * and onPostExecute.
	 */
	public void dismissIfShowing() {
		if (isShowing() && context != null) {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(dialogView);
	}

	/**
	 * Null or empty text hides the message view, and any other text is parsed as HTML. Returns
	 * this so calls can be chained after the constructor.
	 */
	public DataLoadingDialog setMessage(String text) {
		if(TextUtils.isEmpty(text)) {
			ivUpgradeDialogMsg.setVisibility(View.GONE);
		} else {
			ivUpgradeDialogMsg.setText(CommonUtils.fromHtml(text));
			ivUpgradeDialogMsg.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public void showIfNotShowing() {
		if (!isShowing() && context != null) {
			show();
		}
	}

	public void updateProgress(int progress) {
		AppLogger.debug(TAG,"progress: "+ progress);
		// The number is joined with "%" before String.valueOf runs, so a progress of 33 shows as
		// "33%".
		ftvUpgradeProgress.setText(String.valueOf(progress+"%"));

		// Reaching 100 closes the dialog even before onPostExecute runs.
		if(progress == 100) dismissIfShowing();
	}

	class DictLoadTask extends AsyncTask<String, Integer, String> {
		private int progressOffset = 0;
		private int completedCount = 0;

		@Override
		protected String doInBackground(String... args) {
			// A null or empty argument list loads nothing, and onPostExecute still closes the
			// dialog.
			if(CommonUtils.isEmptyArray(args)) return null;
			for (String lang : args) {
				// Types that are already loaded are skipped and do not advance completedCount.
				if(!LocalDictSearch.getInstance().isLoadedByType(lang,false)) {
					// Asks AppUrls.listDictFiles for the names matching "ciku" and lang + ".dgz". Each
					// name found becomes one LocalDigitDict, loaded synchronously on this thread.
					List<String> assetList = AppUrls.listDictFiles("ciku", lang+".dgz");
					if(!CommonUtils.isEmptyList(assetList)) {
						for (String srcName : assetList) {
							final LocalDigitDict localDict = new LocalDigitDict(dictCounter++, lang, true);
							localDict.setSrcName(srcName);
							localDict.setDestName(DictConfig.getDestName(srcName));
							localDict.loadDict();
						}
					}
					completedCount++;
					// Integer percentage of types done. With three types it goes 33, 66, 100.
					// publishProgress delivers the value to onProgressUpdate on the UI thread.
					publishProgress(completedCount*100/args.length);
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			updateProgress(progress[0]);
		}

		public void notifyCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			// Always closes the dialog when the task ends, including when 100 was never published.
			dismissIfShowing();
		}
	}
}
