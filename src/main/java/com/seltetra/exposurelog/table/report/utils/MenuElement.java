package com.seltetra.exposurelog.table.report.utils;

/**
 * One menu entry: a display name and the reference it points to. Both start null.
 */
public class MenuElement {
	private String menuName;

	private String menuReference;

	/**
	 * @return Returns the menuName.
	 */
	public String getMenuName() {
		return menuName;
	}

	/**
	 * @param menuName
	 *            The menuName to set.
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	/**
	 * @return Returns the menuReference.
	 */
	public String getMenuReference() {
		return menuReference;
	}

	/**
	 * @param menuReference
	 *            The menuReference to set.
	 */
	public void setMenuReference(String menuReference) {
		this.menuReference = menuReference;
	}
}
