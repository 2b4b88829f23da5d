/*
 * Pairs an id and a name with a list of ImageFile entries; setItems stores the list it is given
 * and getItems returns that same list.
 */
package com.norrilia.neihan.model;

import java.util.List;

public class Group {

	private int id;
	private String name;
	private List<ImageFile> items;

	public List<ImageFile> getItems() {
		return items;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(List<ImageFile> items) {
		this.items = items;
	}

	public int getId() {
		return id;
	}

}
