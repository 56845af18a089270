/*
 * Runnable that invalidates the view held by the given ViewHolder, so running it schedules a
 * redraw.
 */
package com.torriza.mobile.widget;

class ViewInvalidator implements Runnable {
	final ViewHolder owner;

	ViewInvalidator(final ViewHolder viewHolder) {
		super();
		this.owner = viewHolder;
	}

	@Override
	public void run() {
		owner.view.invalidate();
	}
}
