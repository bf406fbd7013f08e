/*
 * Callbacks that the dialogs call from their confirm and decline buttons.
 */
package com.game.ui;

public interface ClickListen {
    void clickAgreeBtn();

    void clickDisAgreeBtn();
}
