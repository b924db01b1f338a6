/*
 * Callback receiving the clicked view and its list position.
 */
package com.calmera.calmera.Interface;

import android.view.View;

public interface RecyclerViewClickListener {

	public void recyclerViewListClicked(View v,int position);

}
