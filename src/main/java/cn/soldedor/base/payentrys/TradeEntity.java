/*
 * Describes one trade offer: banner and type string lists, discounts, a single PayGrant item and a
 * list of items, a login-required flag and a notice text. Every field is reached through plain
 * getters and setters with no checks, so unset lists stay null.
 */
package cn.soldedor.base.payentrys;

import java.util.List;

/**
 * 交易实体
 * 
 */
public class TradeEntity {
	private List<String> banners;
	private List<String> ctypes;
	private List<PayDiscount> discounts;
	/**
	 * Holds one PayGrant separately from the items list; the class does not link the two.
	 */
	private PayGrant item;
	private List<PayGrant> items;
	/**
	 * Defaults to false until setNeedlogin is called.
	 */
	private boolean needlogin;
	private String notice;

	public List<String> getBanners() {
		return banners;
	}

	public List<String> getCtypes() {
		return ctypes;
	}

	public List<PayDiscount> getDiscounts() {
		return discounts;
	}

	public PayGrant getItem() {
		return item;
	}

	public List<PayGrant> getItems() {
		return items;
	}

	public String getNotice() {
		return notice;
	}

	public boolean isNeedlogin() {
		return needlogin;
	}

	public void setBanners(List<String> banners) {
		this.banners = banners;
	}

	public void setCtypes(List<String> ctypes) {
		this.ctypes = ctypes;
	}

	public void setDiscounts(List<PayDiscount> discounts) {
		this.discounts = discounts;
	}

	public void setItem(PayGrant item) {
		this.item = item;
	}

	public void setItems(List<PayGrant> items) {
		this.items = items;
	}

	public void setNeedlogin(boolean needlogin) {
		this.needlogin = needlogin;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

}
