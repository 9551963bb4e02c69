/*
 * Mutable record of one person's name, phone, email, city and tags; toString shows every field
 * except the tag list.
 */
package com.velvidex.jar.request;

import java.util.ArrayList;

public class ExpressInfo {
	public String name;
	public String phone;
	public String email;
	public String city;
	public ArrayList<String> tags;

	public ExpressInfo() {

	}

	public ExpressInfo(String name, String phone, String email, String city, ArrayList<String> tags) {
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.city = city;
		this.tags = tags;
	}

	@Override
	public String toString() {
		return "person(" + name + "," + phone + "," + email + "," + city + ")";
	}

}
