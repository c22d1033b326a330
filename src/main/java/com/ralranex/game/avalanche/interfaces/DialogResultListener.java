/*
 * Callback that receives the boolean outcome of a dialog, such as showExitDialog.
 */
package com.ralranex.game.avalanche.interfaces;

public interface DialogResultListener {

    public void postAction(boolean result);
}
