/*
 * Holds a two-level tree of entries, each with a code, a name and an English name. The top level
 * keeps a typed list of ChildrenBean, while each child keeps its own children as an untyped
 * Object, so only the first level can be walked without casts.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;
import java.util.List;

public class VocationResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String vocCode;
	private String vocName;
	private String vocNameEn;
	/**
	 * Stored as given, not copied, and it is null when no children were set, so callers must check
	 * before iterating.
	 */
	private List<ChildrenBean> children;

	public String getVocCode() {
		return vocCode;
	}

	public void setVocCode(String vocCode) {
		this.vocCode = vocCode;
	}

	public String getVocName() {
		return vocName;
	}

	public void setVocName(String vocName) {
		this.vocName = vocName;
	}

	public String getVocNameEn() {
		return vocNameEn;
	}

	public void setVocNameEn(String vocNameEn) {
		this.vocNameEn = vocNameEn;
	}

	public List<ChildrenBean> getChildren() {
		return children;
	}

	public void setChildren(List<ChildrenBean> children) {
		this.children = children;
	}

	public static class ChildrenBean implements Serializable{

		private static final long serialVersionUID = 1L;
		
		private String vocCode;
		private String vocName;
		private String vocNameEn;
		/**
		 * Typed as Object, so whatever is set comes back unchanged, and callers must check its
		 * runtime type before using it.
		 */
		private Object children;

		public String getVocCode() {
			return vocCode;
		}

		public void setVocCode(String vocCode) {
			this.vocCode = vocCode;
		}

		public String getVocName() {
			return vocName;
		}

		public void setVocName(String vocName) {
			this.vocName = vocName;
		}

		/**
		 * Returns the String field typed as Object, so callers who need text must cast it or call
		 * toString, unlike the top-level getter, which returns String.
		 */
		public Object getVocNameEn() {
			return vocNameEn;
		}

		public void setVocNameEn(String vocNameEn) {
			this.vocNameEn = vocNameEn;
		}

		public Object getChildren() {
			return children;
		}

		public void setChildren(Object children) {
			this.children = children;
		}
	}
}
