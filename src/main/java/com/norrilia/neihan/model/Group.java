package com.norrilia.neihan.model;

import java.util.List;

/**
 * Plain holder of an id, a name and an untyped item list.
 */
public class Group {

	private int id;
	private String name;
	private List items;

	public List getItems() {
		return items;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getId() {
		return id;
	}

}
