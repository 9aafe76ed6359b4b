/*
 * A title-less, transparent-background dialog showing the progress_dialog layout. It holds its
 * Activity only weakly and shows only while that Activity is alive and not finishing. Every
 * constructor casts the given Context to Activity, so callers must pass an Activity.
 */
package com.dorvelor.plus.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.dorvelor.plus.R;

import java.lang.ref.WeakReference;

public class ProgressDialog extends Dialog {

	/**
	 * Weak reference, so an open dialog does not keep a destroyed Activity from being collected.
	 */
	private final WeakReference<Activity> activityWeakRef;

	public ProgressDialog(Context context) {
		super(context);
		activityWeakRef = new WeakReference<Activity>((Activity) context);
	}

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
		activityWeakRef = new WeakReference<Activity>((Activity) context);
	}

	protected ProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		activityWeakRef = new WeakReference<Activity>((Activity) context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back key can cancel it, but touches outside the window cannot.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.progress_dialog);
	}

	@Override
	public void show() {
		// If the Activity has been collected or is finishing, the call does nothing.
		if (activityWeakRef.get() != null && !activityWeakRef.get().isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// Any Exception from the platform dismissal is caught and dropped, so this method never
		// passes one on to the caller.
		try {
			super.dismiss();
		} catch (Exception e) {}
	}

}
