/*
 * Callback that receives an int telling which button was clicked.
 */
package com.torlavel.apprate;

public interface OnClickButtonListener {
	void onClickButton(int which);
}
