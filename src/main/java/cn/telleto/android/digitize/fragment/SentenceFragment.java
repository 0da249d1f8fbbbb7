/*
 * Shows the type-5 favorite categories from FavoriteManager in a RecyclerView. The user can add a
 * category through a dialog, open one in SentenceWordsActivity, or toggle which one is the default
 * sentence fid. The categories list is shared between refreshCategories, the add dialog and the
 * adapter listeners, which index it by the position in each clicked view's tag. onDestroyView
 * nulls attachedContext, and the dialog, refresh, title and sync-callback paths check it and
 * return early, so work arriving after the view is gone does not run. The host is cast to
 * MyCardActivity and ToolbarActivity for the tab bar and toolbar messages.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.activity.MyCardActivity;
import cn.telleto.android.digitize.activity.MyCardWordsActivity;
import cn.telleto.android.digitize.activity.SentenceWordsActivity;
import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.adapter.CategoryAdapter2;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.Analytics;
import welderex.hub.CommonUtils;
import welderex.hub.FavoriteManager;
import welderex.hub.SyncManager;
import welderex.hub.ToastManager;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;
import welderex.hub.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SentenceFragment extends BaseFragment {

    /**
     * Request code used when starting SentenceWordsActivity; onActivityResult reloads only when
     * the returned code matches it.
     */
    private static final int requestCode = 1003;

    /**
     * Backing list for the adapter and the list that view-tag positions index into; it is never
     * null because every assignment is a new ArrayList.
     */
    private List<FavoriteCategory> categories = new ArrayList<>();
    private CategoryAdapter2 adapter;
    private Unbinder unbinder;

    /**
     * This field and the three TextViews below are set by SentenceFragment_ViewBinding during
     * ButterKnife.bind and set to null by its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sync_time)
    TextView tvSyncTime;
    @BindView(R.id.tv_info_unlogin)
    TextView tvInfoUnlogin;
    @BindView(R.id.tv_info_login)
    TextView tvInfoLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sentence_category, container, false);
        // Must run before setupRecyclerView and refreshCategories, which use the bound views.
        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView(view);

        refreshCategories();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulling attachedContext is the signal the null checks elsewhere in this class test, so
        // dialogs, reloads and late sync callbacks stop once the view is destroyed.
        attachedContext = null;
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns at once if the view was destroyed. Otherwise the confirm button validates the name,
     * stores a type-5 category and appends it to the local list, and the cancel button only
     * dismisses.
     */
    private void showAddCategoryDialog() {
        if (attachedContext == null) {
            return;
        }
        // register analytics add list
        Analytics.getInstance().onEvent("d3");

        // show dialog to name the new category
        final AlertDialog.Builder builder = new AlertDialog.Builder(attachedContext);

        final View dialog = LayoutInflater.from(attachedContext).inflate(R.layout.dialog_edittext_dialog, null);

        // As the view ids show, add holds the cancel button and equal holds the confirm button.
        final TextView add = dialog.findViewById(R.id.btn_card_group_dialog_cancel);
        final TextView equal = dialog.findViewById(R.id.btn_card_group_dialog_sure);
        final EditText name = dialog.findViewById(R.id.et_card_group_name);

        builder.setView(dialog);
        final AlertDialog d = builder.create();

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty after trimming, over 8 characters, contains an
                // asterisk, already exists for type 5; each failure shows a toast and keeps the
                // dialog open. For example, "  notes " trims to "notes" (5 characters) and passes.
                String cateName = name.getText().toString().trim();
                if (CommonUtils.isEmpty(cateName)) {
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_isNull));
                } else if (CommonUtils.isEmpty(cateName.trim())) {
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_isNull));
                } else if (cateName.length() > 8) {
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_maxLength));
                } else if (cateName.contains("*")) {
                    ToastManager.getInstance().show(getString(R.string.category_cateName_contain_stuff));
                } else {
                    boolean isExist = FavoriteManager.getInstance().categoryExists(cateName, 5);
                    if (isExist) {
                        ToastManager.getInstance().show(getString(R.string.category_exists));
                    } else {
                        // Persists the category with type 5 and 0 as the third argument, then
                        // appends the returned object so it shows without a reload.
                        FavoriteCategory cate = FavoriteManager.getInstance().addCategory(cateName, 5, 0);
                        if (CommonUtils.isEmptyList(categories)) {
                            categories = new ArrayList<>();
                        }
                        categories.add(cate);
                        adapter.setData(categories);
                        // The tab bar is shown only once there are two or more categories, and the
                        // dialog closes only on this success path.
                        ToastManager.getInstance().show(getString(R.string.category_add_success));
                        ((MyCardActivity) attachedContext).setTabVisible(categories.size() >= 2);
                        d.dismiss();
                    }
                }
            }
        });

        // Asks for the soft keyboard once the dialog is on screen, so the name field can take
        // input at once.
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        d.show();
    }

    /**
     * Only RESULT_OK with this fragment's request code reloads the list after
     * SentenceWordsActivity returns; every other result goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(logTag, "onActivityResultSentence : " + requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == SentenceFragment.requestCode) {
            refreshCategories();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * SentenceFragment_ViewBinding routes clicks on the add button here.
     */
    @OnClick(R.id.btn_add_scb)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_scb:
                showAddCategoryDialog();
                break;
        }
    }

    /**
     * Attaches a vertical list backed by a type-5 CategoryAdapter2. Both listeners read the row
     * position from the clicked view's tag, which must be an Integer position into categories.
     */
    private void setupRecyclerView(View view) {
        RecyclerView rv = this.recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(attachedContext));
        adapter = new CategoryAdapter2(attachedContext, 5);
        rv.setAdapter(adapter);
        rv.setVisibility(View.VISIBLE);

        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent intent = new Intent();
                intent.putExtra(MyCardWordsActivity.favoriteIdKey, categories.get(pos).fid);
                // The fid is passed under MyCardWordsActivity's key, but the target is
                // SentenceWordsActivity, started for a result so the list reloads on return.
                intent.setClass(attachedContext, SentenceWordsActivity.class);
                startActivityForResult(intent, requestCode);
            }
        });

        adapter.setOnDefaultClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // oldpos is read before the default changes so the old row can be redrawn; the
                // code treats Integer.MAX_VALUE as no default row.
                int oldpos = adapter.getDefaultPosition();
                // Tapping the current default clears it to Integer.MAX_VALUE. Tapping another row
                // makes it the default and redraws both rows. For example, with row 1 as default,
                // tapping row 3 refreshes rows 1 and 3.
                if (categories.get(pos).fid == FavoriteManager.getInstance().getDefaultSentenceFid()) {
                    FavoriteManager.getInstance().setDefaultSentenceFid(Integer.MAX_VALUE);
                    adapter.notifyItemChanged(pos);
                } else {
                    FavoriteManager.getInstance().setDefaultSentenceFid(categories.get(pos).fid);
                    if (oldpos != Integer.MAX_VALUE)
                        adapter.notifyItemChanged(oldpos);
                    adapter.notifyItemChanged(pos);
                    ((ToolbarActivity) attachedContext).setToolbarTextStyled(getString(R.string.default_fid));
                }
            }
        });
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static SentenceFragment newInstance() {
        SentenceFragment fragment = new SentenceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the type-5 categories into the same list instance, passes them to the adapter,
     * updates the tab bar and switches the login and sync-time labels; it does nothing after
     * onDestroyView.
     */
    public void refreshCategories() {
        if (attachedContext == null) {
            return;
        }
        if (!CommonUtils.isEmptyList(categories)) {
            categories.clear();
        }
        List<FavoriteCategory> cates = FavoriteManager.getInstance().getCategories(5, false);
        if (!CommonUtils.isEmptyList(cates)) {
            categories.addAll(cates);
        }
        // A missing adapter is created here so that setData always has a target; this method does
        // not attach it to recyclerView.
        if (adapter == null) {
            adapter = new CategoryAdapter2(attachedContext, 5);
        }
        adapter.setData(categories);
        MyCardActivity myCard = (MyCardActivity) attachedContext;
        if (myCard != null) {
            // The tab bar is changed only while page 1 is current.
            if (myCard.getCurrentPage() == 1){
                myCard.setTabVisible(categories.size() >= 2);
            }
        }
        // When logged in, the stored sync time is shown if present, along with the logged-in note;
        // when logged out, only the logged-out note is shown.
        String lastSyncTime = UserSettings.getInstance().getLastSyncTime();
        if (UserManager.getInstance().isLoggedIn()) {
            if (null != lastSyncTime) {
                tvSyncTime.setText(getString(R.string.synctime) + lastSyncTime);
                tvSyncTime.setVisibility(View.VISIBLE);
            } else {
                tvSyncTime.setVisibility(View.GONE);
            }
            tvInfoUnlogin.setVisibility(View.GONE);
            tvInfoLogin.setVisibility(View.VISIBLE);
        } else {
            tvSyncTime.setVisibility(View.GONE);
            tvInfoUnlogin.setVisibility(View.VISIBLE);
            tvInfoLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog and starts a category sync. On success it posts a toolbar message,
     * reloads, hides the dialog and, if the Boolean result is true, starts a second sync with
     * empty callbacks. On error the message goes to the toolbar rather than a toast.
     */
    public void syncCategories() {
        showLoading(getString(R.string.syncing));
        SyncManager.getInstance().syncCategories(5, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object obj) {
                // The callback can arrive after onDestroyView has nulled attachedContext, and then
                // nothing in it runs.
                if (null == attachedContext) {
                    return;
                }
                ((ToolbarActivity) attachedContext).setToolbarTextStyled(getString(R.string.sync_success));
                refreshCategories();
                dismissLoadingDialog();
                // obj is unboxed from Boolean, so it must be a non-null Boolean.
                boolean shouldROGet = (Boolean) obj;
                if (shouldROGet) {
                    SyncManager.getInstance().syncCategories(5, new BusinessCallback3() {
                        @Override
                        public void OnSuccess(Object obj) {

                        }

                        @Override
                        public void OnError(String err) {

                        }
                    });
                }
            }

            @Override
            public void OnError(String err) {
                // Like the success path, this returns at once once the view is destroyed.
                if (null == attachedContext) {
                    return;
                }
                dismissLoadingDialog();
                ((ToolbarActivity) attachedContext).setToolbarTextStyled(err);
            }
        });
    }

    /**
     * Reapplies the rule of two or more categories for the tab bar, skipping the step when no
     * context is attached.
     */
    public void updateTitle() {
        if (attachedContext == null) {
            return;
        }
        ((MyCardActivity) attachedContext).setTabVisible(categories.size() >= 2);
    }
}
