/*
 * Holds one chargeable item: its price and display-price strings, a title, a grant value and a
 * list of price notes. It is filled through setters and read through getters, and it appears
 * inside TradeEntity as a single item and as a list.
 */
package cn.soldedor.base.payentrys;

import java.util.List;

/**
 * 收费业务点实体
 * 
 */
public class PayGrant {

	private String price;
	private String price_txt;
	private String print_price;
	private String print_price_txt;
	private String title;
	/**
	 * Unlike the other fields, this list is public and has no getter or setter, so callers read
	 * and assign it directly.
	 */
	public List<PriceEntity> price_notes;
	/**
	 * An int that defaults to 0 until setGrant is called.
	 */
	private int grant;

	public int getGrant() {
		return grant;
	} 

	public String getPrice() {
		return price;
	}

	public String getPrice_txt() {
		return price_txt;
	}

	public String getPrint_price() {
		return print_price;
	}

	public String getPrint_price_txt() {
		return print_price_txt;
	}

	public String getTitle() {
		return title;
	}

	public void setGrant(int grant) {
		this.grant = grant;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPrice_txt(String price_txt) {
		this.price_txt = price_txt;
	}

	public void setPrint_price(String print_price) {
		this.print_price = print_price;
	}

	public void setPrint_price_txt(String print_price_txt) {
		this.print_price_txt = print_price_txt;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
