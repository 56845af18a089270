/*
 * Parcelable creator that rebuilds PeopleList objects from a Parcel; the untyped interface methods
 * hand off to the typed readPeopleList and newPeopleArray helpers.
 */
package com.torriza.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class PeopleListCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readPeopleList(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPeopleArray(size);
	}

	public PeopleList readPeopleList(Parcel pcl){
		return new PeopleList(pcl);
	}
	
	public PeopleList[] newPeopleArray(int size){
		return new PeopleList[size];
	}
	
}
