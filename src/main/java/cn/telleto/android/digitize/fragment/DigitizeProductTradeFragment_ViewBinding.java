/*
 * Connects a DigitizeProductTradeFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and sends clicks on five of them to the
 * fragment's single onViewClicked handler. Those five clickable views are also kept in this
 * object's own fields, so unbind can later detach their listeners. Construction must happen on the
 * UI thread after the layout exists, and unbind must be called exactly once, when the fragment's
 * views are torn down.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.fastaccess.permission.base.widget.CirclePageIndicator;

public class DigitizeProductTradeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. unbind sets it to null, and a second unbind call
   * is detected by finding it already null.
   */
  private DigitizeProductTradeFragment target;

  /**
   * This field and the four below hold the clickable views, so unbind can still remove their
   * listeners after it has nulled the fragment's own fields.
   */
  private View userLoginTipView;

  private View hwPayView;

  private View qrPayView;

  private View wxpayView;

  private View alipayView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type, and the
   * quoted string names the field in that error. All five listeners forward to the same
   * onViewClicked, so that method must tell the views apart by the View it is passed.
   */
  @UiThread
  public DigitizeProductTradeFragment_ViewBinding(final DigitizeProductTradeFragment target,
      View source) {
    this.target = target;

    // Reused for the five views that need both a field and a listener. Each is found once, cast
    // for the fragment's field, remembered here for unbind, then given its listener.
    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvActivateAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_activate_all_price, "field 'tvActivateAllPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_login_tip, "field 'userLoginTip' and method 'onViewClicked'");
    target.userLoginTip = Utils.castView(view, R.id.user_login_tip, "field 'userLoginTip'", TextView.class);
    userLoginTipView = view;
    // The debouncing listener ignores a tap that follows too quickly after one already being
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.hw_pay, "field 'hwPay' and method 'onViewClicked'");
    target.hwPay = Utils.castView(view, R.id.hw_pay, "field 'hwPay'", TextView.class);
    hwPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrpay, "field 'qrPay' and method 'onViewClicked'");
    target.qrPay = Utils.castView(view, R.id.qrpay, "field 'qrPay'", TextView.class);
    qrPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay, "field 'wxpay' and method 'onViewClicked'");
    target.wxpay = Utils.castView(view, R.id.wxpay, "field 'wxpay'", TextView.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onViewClicked'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", TextView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound as fields only and get no listeners.
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvHasActivate = Utils.findRequiredViewAsType(source, R.id.tv_has_activate, "field 'tvHasActivate'", TextView.class);
    target.tradeBottom = Utils.findRequiredViewAsType(source, R.id.trade_bottom, "field 'tradeBottom'", LinearLayout.class);
    target.productTradeViewpager = Utils.findRequiredViewAsType(source, R.id.product_trade_viewpager, "field 'productTradeViewpager'", ViewPager.class);
    target.productTradeIndicator = Utils.findRequiredViewAsType(source, R.id.product_trade_indicator, "field 'productTradeIndicator'", CirclePageIndicator.class);
    target.tradeValid = Utils.findRequiredViewAsType(source, R.id.trade_valid, "field 'tradeValid'", TextView.class);
    target.validDetail = Utils.findRequiredViewAsType(source, R.id.valid_detail, "field 'validDetail'", LinearLayout.class);
    target.tradeRestoreOrder = Utils.findRequiredViewAsType(source, R.id.trade_restore_order, "field 'tradeRestoreOrder'", TextView.class);
    target.tradeContent = Utils.findRequiredViewAsType(source, R.id.trade_content, "field 'tradeContent'", TextView.class);
    target.accountHaiciPhonenum = Utils.findRequiredViewAsType(source, R.id.account_haici_phonenum, "field 'accountHaiciPhonenum'", TextView.class);
    target.toCall = Utils.findRequiredViewAsType(source, R.id.to_call, "field 'toCall'", TextView.class);
    target.tradeLayout = Utils.findRequiredViewAsType(source, R.id.trade_layout, "field 'tradeLayout'", RelativeLayout.class);
  }

  /**
   * The target is copied to a local and the field nulled before anything else, so a repeated call
   * fails at the check instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DigitizeProductTradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvActivateAllPrice = null;
    target.userLoginTip = null;
    target.llPrice = null;
    target.hwPay = null;
    target.qrPay = null;
    target.wxpay = null;
    target.alipay = null;
    target.llPay = null;
    target.tvHasActivate = null;
    target.tradeBottom = null;
    target.productTradeViewpager = null;
    target.productTradeIndicator = null;
    target.tradeValid = null;
    target.validDetail = null;
    target.tradeRestoreOrder = null;
    target.tradeContent = null;
    target.accountHaiciPhonenum = null;
    target.toCall = null;
    target.tradeLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, so views
    // that outlive it do not keep it reachable. All five fields are non-null here because the
    // constructor always sets them.
    userLoginTipView.setOnClickListener(null);
    userLoginTipView = null;
    hwPayView.setOnClickListener(null);
    hwPayView = null;
    qrPayView.setOnClickListener(null);
    qrPayView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
  }
}
