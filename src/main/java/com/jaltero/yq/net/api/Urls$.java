package com.jaltero.yq.net.api;

public class Urls$ {

	/**
	 * Does nothing; the class declares no fields or other methods.
	 */
	public Urls$() { 
		 
	}
}
