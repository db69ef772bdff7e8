package com.quadevik.easyflashlight.pro;

/**
 * Called with the touched item's index, only for items that have a color.
 */
public interface RoundItemSelectListener {

	/**
	 * 选中事件回调
	 * @param index
	 */
	void onItemSelected(int index);
	
}
