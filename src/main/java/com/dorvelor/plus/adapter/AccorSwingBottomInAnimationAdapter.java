package com.dorvelor.plus.adapter;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

/**
 * The result list's rows swing in from the bottom as they first appear.
 */
public class AccorSwingBottomInAnimationAdapter extends SwingBottomInAnimationAdapter {

	public AccorSwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}
}
