package com.seltetra.exposurelog.table.report.utils;

import java.util.List;

/**
 * Named menu with an ordered list of entries. The list is stored as given, not copied.
 */
public class Menu {
	private List<MenuElement> menuElements;

	private String menuName;

	/**
	 * @return Returns the menuElements.
	 */
	public List<MenuElement> getMenuElements() {
		return menuElements;
	}

	/**
	 * @param menuElements
	 *            The menuElements to set.
	 */
	public void setMenuElements(List<MenuElement> menuElements) {
		this.menuElements = menuElements;
	}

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
	 * Lists the menu name followed by each element's name and reference.
	 */
	public String toString() {
		// Prints one line for the menu name, then one "name reference" line per element.
		// menuElements must be set, since a null list fails here.
		StringBuffer buffer=new StringBuffer();
		buffer.append(this.menuName+"\n");
		for(MenuElement element:menuElements){
			buffer.append(element.getMenuName()+" "+element.getMenuReference()+"\n");
		}
		
		return buffer.toString();
	}
}
