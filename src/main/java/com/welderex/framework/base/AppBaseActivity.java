package com.welderex.framework.base;

import com.welderex.account.api.WelderexAccountModuleApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import welderex.hub.R;

/**
 * Framework base of the app's screens: the theme chosen before creation, the screen set-up hooks
 * its subclasses fill in, and the sign-in callbacks of the account module.
 */
public abstract class AppBaseActivity extends AppDispatcherActivity {

    /**
     * Themes a screen can ask for before it is created.
     */
    public enum ThemeStyle {
        STYLE_DARK_THEME(R.style.app_dark_theme);

        final int themeResId;

        ThemeStyle(int themeResId) {
            this.themeResId = themeResId;
        }
    }

    /**
     * Told whether a sign-in opened from this screen succeeded.
     */
    private Function1<? super Boolean, Unit> onAuthResult;

    /**
     * Applies the theme; call it before super.onCreate.
     */
    public void setThemeStyle(ThemeStyle style) {
        setTheme(style.themeResId);
    }

    public void setOnAuthResult(Function1<? super Boolean, Unit> onAuthResult) {
        this.onAuthResult = onAuthResult;
    }

    /**
     * Called by the account module when a sign-in opened from this screen ends.
     */
    public void onAuthResult(boolean success) {
        if (onAuthResult != null) {
            onAuthResult.invoke(success);
        }
    }

    /**
     * Sets the app-wide listener the account module tells of every sign-in and sign-out.
     */
    public void setLoginStatusListener(Function1<? super Boolean, Unit> listener) {
        WelderexAccountModuleApi.Companion.setLoginStatusListener(listener);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract int getLayoutId();

    /**
     * The layout a screen builds itself from; 0 when the screen sets its content view itself.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Loads the dictionaries a screen needs before it searches; screens that search override it.
     */
    public void loadDictionaries() {
    }
}
