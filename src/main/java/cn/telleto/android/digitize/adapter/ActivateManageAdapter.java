/*
 * Rows of the activation management screen: one per account holding grants. A row of a signed-in
 * account shows the account and the titles of its grants; a row without an account offers to
 * sign in, which binds the grants to the account.
 */
package cn.telleto.android.digitize.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.payentrys.PayGrant;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AccountGrant;
import welderex.hub.ApiClient;
import welderex.hub.CommonUtils;
import welderex.hub.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivateManageAdapter extends RecyclerView.Adapter<ActivateManageItemHolder> {
    private final Context context;
    /**
     * Never null: setData turns null into an empty list, so getItemCount and binding need no null
     * checks.
     */
    private List<AccountGrant> data = new ArrayList<>();

    public ActivateManageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AccountGrant> data) {
        // The caller's list is kept as given, so later changes to it show after the next notify.
        this.data = data == null ? new ArrayList<AccountGrant>() : data;
        notifyDataSetChanged();
    }

    @Override
    public ActivateManageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivateManageItemHolder holder = new ActivateManageItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_activate_manage, parent, false));
        // Each row holder gets its own nested adapter, created once and reused when the holder is
        // recycled; binding only replaces its data.
        holder.itemHelper = new MessageAdapter(context);
        holder.rvActivateManageItemList.setLayoutManager(new LinearLayoutManager(context));
        holder.rvActivateManageItemList.setAdapter(holder.itemHelper);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivateManageItemHolder holder, int position) {
        AccountGrant account = data.get(position);
        // The nested list shows grant titles rather than raw grant ids.
        holder.itemHelper.setData(grantTitles(account.grants));

        // A non-empty uid marks the account as signed in; this picks which of the two blocks is
        // visible, and exactly one of them is.
        boolean signedIn = !CommonUtils.isEmpty(account.uid);
        holder.llActivateManageItemLogin.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        holder.llActivateManageItemNotbind.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (signedIn) {
            holder.tvActivateManageItemMobile.setText(
                    CommonUtils.isEmpty(account.userName) ? account.uid : account.userName);
            holder.tvActivateManageItemStatus.setText(R.string.activate_manage_item_bound);
        }

        // The "click to login" text and the bind button run the same sign-in; the cast needs the
        // adapter to be built with an Activity context.
        View.OnClickListener signIn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitizeApplication.getInstance().showAccountModule((Activity) context);
            }
        };
        holder.tvActivateManageItemClicktologin.setOnClickListener(signIn);
        holder.btnActivateManageItemBind.setOnClickListener(signIn);
    }

    /**
     * Grant ids to the titles of the configured grants, as the activation result shows them; an
     * id without a configured grant is shown as it is.
     */
    private List<String> grantTitles(List<String> grants) {
        List<String> titles = new ArrayList<>();
        if (grants == null) {
            // Null grants give an empty list, so the row's nested list is cleared.
            return titles;
        }
        // Read once per call; when no grants are configured, every id is shown as it is.
        List<PayGrant> configGrants = ApiClient.getInstance().getPayGrants();
        for (String grant : grants) {
            String title = grant;
            if (configGrants != null) {
                for (PayGrant payGrant : configGrants) {
                    // Matches by the grant's string form, e.g. a configured grant 3 matches the id
                    // "3" and gives that grant's title; the first match wins.
                    if (String.valueOf(payGrant.getGrant()).equals(grant)) {
                        title = payGrant.getTitle();
                        break;
                    }
                }
            }
            titles.add(title);
        }
        return titles;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
