/*
 * Shows the type-1 favorite categories from FavoriteManager in a RecyclerView. The user can add a
 * category through a dialog, open one in MyCardWordsActivity, or toggle which one is the default
 * word fid. The categories list is shared state: refreshCategories rebuilds it from
 * FavoriteManager and hands it to the adapter, the add dialog appends to it, and both adapter
 * listeners index into it by the position stored in the clicked view's tag, so adapter rows must
 * match its order. A RESULT_OK return from MyCardWordsActivity or a successful syncCategories
 * reloads the list. The host context is cast to MyCardActivity and ToolbarActivity to toggle the
 * tab bar and post toolbar messages.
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
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.activity.MyCardActivity;
import cn.telleto.android.digitize.activity.MyCardWordsActivity;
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

import org.greenrobot.eventbus.Subscribe;

public class ScbFragment extends BaseFragment {

    /**
     * Request code used when starting MyCardWordsActivity; onActivityResult reloads only when the
     * returned code matches it.
     */
    private static final int requestCode = 1003;

    /**
     * Backing list for the adapter, and the list that view-tag positions index into; it starts
     * non-null and every later assignment is a new ArrayList, so it is never null.
     */
    private List<FavoriteCategory> categories = new ArrayList<>();
    /**
     * Created in setupRecyclerView; refreshCategories skips setData while it is still null.
     */
    private CategoryAdapter2 adapter;
    private Unbinder unbinder;

    /**
     * This field and the three TextViews below are set by ScbFragment_ViewBinding when
     * ButterKnife.bind runs and set to null by its unbind, so they are usable only between those
     * calls.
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
        View view = inflater.inflate(R.layout.fragment_scb_category, container, false);

        // Binding must come first because setupRecyclerView reads recyclerView and
        // refreshCategories writes the three TextViews.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView(view);

        // Fills the list at once; it returns without loading anything if attachedContext is null.
        refreshCategories();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The cancel button only dismisses the dialog. The confirm button validates the name, stores
     * the category in FavoriteManager and appends the returned object to the local list, so no
     * full reload is needed.
     */
    private void showAddCategoryDialog() {
        // register analytics add list
        Analytics.getInstance().onEvent("d3");

        // show dialog to name the new category
        final AlertDialog.Builder builder = new AlertDialog.Builder(attachedContext, R.style.material_dialog);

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
                // Checks run in this order: empty after trimming, longer than 8 characters,
                // contains an asterisk, already exists for type 1; each failure shows a toast and
                // leaves the dialog open. For example, "  vocab  " trims to "vocab" (5 characters)
                // and passes, while "my favorites" (12 characters) is rejected.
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
                    boolean isExist = FavoriteManager.getInstance().categoryExists(cateName, 1);
                    if (isExist) {
                        ToastManager.getInstance().show(getString(R.string.category_exists));
                    } else {
                        // Persists the category with type 1 and 0 as the third argument, then
                        // appends the returned object so it shows at the end of the list without
                        // re-querying.
                        FavoriteCategory cate = FavoriteManager.getInstance().addCategory(cateName, 1, 0);
                        // isEmptyList also matches an empty list, which is then swapped for a
                        // fresh one; in both cases the new category ends up in the list passed to
                        // setData.
                        if (CommonUtils.isEmptyList(categories)) {
                            categories = new ArrayList<>();
                        }
                        categories.add(cate);
                        adapter.setData(categories);
                        // The tab bar is shown only once there are at least two categories; for
                        // example, adding a second category makes the size 2 and turns the tabs
                        // on. The dialog is dismissed only on this success path.
                        ToastManager.getInstance().show(getString(R.string.category_add_success));
                        ((MyCardActivity) attachedContext).setTabVisible(categories.size() >= 2);
                        d.dismiss();
                    }
                }
            }
        });

        // Asks for the soft keyboard only once the dialog is actually showing, so the name field
        // can take input at once; SHOW_IMPLICIT lets the system decline.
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
     * Only a RESULT_OK return with this fragment's request code reloads the list, which picks up
     * changes made in MyCardWordsActivity; every other result goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(logTag, "onActivityResult : " + requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == ScbFragment.requestCode) {
            refreshCategories();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }

    /**
     * ScbFragment_ViewBinding routes clicks on the add button here; the switch acts on that id
     * only.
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
     * Attaches a vertical list backed by a type-1 CategoryAdapter2 and installs two listeners.
     * Both read the row position from the clicked view's tag, which must hold an Integer position
     * into categories.
     */
    private void setupRecyclerView(View view) {
        RecyclerView rv = this.recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(attachedContext));
        adapter = new CategoryAdapter2(attachedContext, 1);
        rv.setAdapter(adapter);
        rv.setVisibility(View.VISIBLE);

        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // Clears the new-item flag and redraws only that row before opening the category.
                categories.get(pos).isNewAdd = false;
                adapter.notifyItemChanged(pos);
                Intent intent = new Intent();
                intent.putExtra(MyCardWordsActivity.favoriteIdKey, categories.get(pos).fid);
                intent.setClass(attachedContext, MyCardWordsActivity.class);
                // Started for a result with requestCode so that onActivityResult can reload the
                // list on return.
                startActivityForResult(intent, requestCode);
            }
        });

        adapter.setOnDefaultClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // oldpos is read before the default changes so the previously marked row can be
                // redrawn; the code treats Integer.MAX_VALUE as no default row.
                int oldpos = adapter.getDefaultPosition();
                // Tapping the current default clears it by storing Integer.MAX_VALUE. Tapping
                // another row makes it the default and redraws the old and new rows. For example,
                // with row 0 as default, tapping row 2 stores row 2's fid and refreshes rows 0 and
                // 2, while tapping row 0 again clears the default and refreshes only row 0.
                if (categories.get(pos).fid == FavoriteManager.getInstance().getDefaultWordFid()) {
                    FavoriteManager.getInstance().setDefaultWordFid(Integer.MAX_VALUE);
                    adapter.notifyItemChanged(pos);
                } else {
                    FavoriteManager.getInstance().setDefaultWordFid(categories.get(pos).fid);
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
    public static ScbFragment newInstance() {
        ScbFragment fragment = new ScbFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the type-1 categories, pushes them to the adapter, updates the tab bar and switches
     * the login and sync-time labels; it does nothing while no context is attached.
     */
    public void refreshCategories() {
        if (attachedContext == null) {
            return;
        }
        // The list is cleared and refilled in place, so the object passed to adapter.setData keeps
        // the same identity across reloads.
        if (!CommonUtils.isEmptyList(categories)) {
            categories.clear();
        }
        List<FavoriteCategory> cates = FavoriteManager.getInstance().getCategories(1, false);
        if (!CommonUtils.isEmptyList(cates)) {
            categories.addAll(cates);
        }
        if (adapter != null) {
            adapter.setData(categories);
        }
        // The host is cast to MyCardActivity, and the tab bar is changed only while page 0 is
        // current.
        MyCardActivity myCard = (MyCardActivity) attachedContext;
        if (myCard != null) {
            if (myCard.getCurrentPage() == 0){
                myCard.setTabVisible(categories.size() >= 2);
            }
        }
        // When logged in, the stored sync time is shown if present, along with the logged-in note;
        // when logged out, the sync time is hidden and the logged-out note is shown.
        if (tvSyncTime == null) {
            return;
        }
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
     * Shows a loading dialog and syncs type-1 categories. On success it posts a toolbar message,
     * reloads the list and hides the dialog, and if the result is true it starts a second sync
     * whose callbacks do nothing. On error it hides the dialog and shows the message as a toast.
     */
    public void syncCategories() {
        showLoading(getString(R.string.syncing));
        SyncManager.getInstance().syncCategories(1, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object obj) {
                if (attachedContext != null) {
                    ((ToolbarActivity) attachedContext).setToolbarTextStyled(getString(R.string.sync_success));
                }
                refreshCategories();
                dismissLoadingDialog();
                // obj is unboxed from Boolean, so the success result must be a non-null Boolean.
                boolean shouldROGet = (Boolean) obj;
                if (shouldROGet) {
                    SyncManager.getInstance().syncCategories(1, new BusinessCallback3() {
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
                dismissLoadingDialog();
                ToastManager.getInstance().show(err);
            }
        });
    }

    /**
     * Reapplies the rule of at least two categories for the tab bar to the current list, casting
     * the host to MyCardActivity.
     */
    public void updateTitle() {
        ((MyCardActivity) attachedContext).setTabVisible(categories.size() >= 2);
    }
}
