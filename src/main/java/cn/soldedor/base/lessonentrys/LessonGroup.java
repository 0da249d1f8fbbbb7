/*
 * Plain holder for one lesson group, with id, word, size and package name set through setters;
 * check() reports whether the group is complete enough to use.
 */
package cn.soldedor.base.lessonentrys;

import android.text.TextUtils;

public class LessonGroup {
	private String id=null;
	private String word=null;
	private String size=null;
	private String packagename=null;
	/**
	 * Returns false when id, word or size is null or empty; packagename is never checked, so a
	 * group with only those three fields set passes.
	 */
	public boolean check(){
		if(TextUtils.isEmpty(id)||TextUtils.isEmpty(word)||TextUtils.isEmpty(size))return false;
		return true;
	}
	public String getId() {
		return id;
	}
	public String getPackagename() {
		return packagename;
	}
	public String getSize() {
		return size;
	}
	public String getWord() {
		return word;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setWord(String word) {
		this.word = word;
	}
}
