/*
 * Android Binder that carries the MyService2 instance it was built with, in a package-visible
 * final field.
 */
package com.torriza.mobile.service;

import android.os.Binder;

public class ServiceBinder extends Binder {

	
	final MyService2 service;
	
	public ServiceBinder(MyService2 service) 
	{
		this.service = service;
	}
	
}
