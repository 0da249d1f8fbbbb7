package com.welderex.policy.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.welderex.policy.listener.OnWelderexPolicyAuthListener;

import cn.soldedor.base.dbentrys.FeedbackMessage;
import cn.telleto.android.digitize.activity.FeedbackActivity;
import welderex.hub.AppContext;
import welderex.hub.FeedbackManager;
import welderex.hub.R;

/**
 * The user policy module: asks once for consent to the user policy and terms, keeps the answer
 * (SharedPreferences "welderex_policy"), and shows the policy pages. The policy app id names the
 * policy set; this app has one set, so one answer is kept for all ids.
 */
public class WelderexUserPolicyApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private static final String PREFS_NAME = "welderex_policy";
        private static final String KEY_AGREED = "agreed";

        private Companion() {
        }

        /**
         * Tells the listener at once when the user agreed before. Otherwise shows the terms with
         * agree and refuse buttons, keeps the answer and tells the listener; a refusal the app does
         * not handle closes the asking screen.
         *
         * @param title the dialog title, or null for the module's own
         */
        public void showUserPolicyTermsConfirmDialog(Activity activity, String policyAppId, String title,
                OnWelderexPolicyAuthListener listener) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (prefs.getBoolean(KEY_AGREED, false)) {
                listener.onAgreeProtocol(true);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(title != null ? title : activity.getString(R.string.policy_terms_title))
                    .setMessage(R.string.policy_terms_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.policy_agree, (dialog, which) -> {
                        prefs.edit().putBoolean(KEY_AGREED, true).apply();
                        listener.onAgreeProtocol(true);
                    })
                    .setNegativeButton(R.string.policy_refuse, (dialog, which) -> {
                        prefs.edit().putBoolean(KEY_AGREED, false).apply();
                        if (!listener.onRejectProtocol()) {
                            activity.finish();
                        }
                    })
                    .show();
        }

        /**
         * Whether the user has agreed to the policy and terms.
         */
        public boolean isAgreed() {
            return AppContext.getInstance().getContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
        }

        public void showUserPrivacyPolicySummary(Activity activity, String policyAppId) {
            showPage(activity, R.string.policy_privacy_summary_title, R.string.policy_privacy_summary_text);
        }

        public void showUserServicesAgreement(Activity activity, String policyAppId) {
            showPage(activity, R.string.policy_services_agreement_title, R.string.policy_services_agreement_text);
        }

        public void showPersonalInfoCollectionList(Activity activity, String policyAppId) {
            showPage(activity, R.string.policy_personal_info_title, R.string.policy_personal_info_text);
        }

        public void showThirdPartyInfoSharingList(Activity activity, String policyAppId) {
            showPage(activity, R.string.policy_third_party_title, R.string.policy_third_party_text);
        }

        /**
         * Opens the app's feedback screen, where the user writes to the maker and reads replies.
         */
        public void showUserHelpAndFeedbackPage(Activity activity, String policyAppId) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        }

        /**
         * The service's replies in the conversation FeedbackManager holds that the user has not
         * read yet; the feedback screen marks them read.
         */
        public int getNewFeedbackCount() {
            int count = 0;
            for (FeedbackMessage message : FeedbackManager.getInstance().getMessages()) {
                if (message.type == FeedbackManager.TYPE_REPLY && message.state != FeedbackManager.STATE_READ) count++;
            }
            return count;
        }

        private void showPage(Activity activity, int titleRes, int textRes) {
            new AlertDialog.Builder(activity)
                    .setTitle(titleRes)
                    .setMessage(textRes)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
