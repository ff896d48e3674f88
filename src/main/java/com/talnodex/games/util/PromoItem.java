package com.talnodex.games.util;

/**
 * One cross-promotion as the settings describe it: its title, action text, value (a store or
 * http link), image link, download text and description.
 */
public class PromoItem {
	/**
	 * All fields are final and set once, so an item never changes after it is built.
	 */
	private final String titledialog;
	private final String actiondialog;
	private final String itemvalue;
	private final String imglink;
	private final String download_text;
	private final String desc_text;

	/**
	 * Values are kept as given; none is checked or defaulted, so any getter may return null or an
	 * empty string.
	 */
	public PromoItem(String titledialog, String actiondialog, String itemvalue, String imglink,
			String download_text, String desc_text) {
		this.titledialog = titledialog;
		this.actiondialog = actiondialog;
		this.itemvalue = itemvalue;
		this.imglink = imglink;
		this.download_text = download_text;
		this.desc_text = desc_text;
	}

	public String getTitledialog() {
		return titledialog;
	}

	public String getActiondialog() {
		return actiondialog;
	}

	public String getItemvalue() {
		return itemvalue;
	}

	public String getImglink() {
		return imglink;
	}

	public String getDownload_text() {
		return download_text;
	}

	public String getDesc_text() {
		return desc_text;
	}
}
