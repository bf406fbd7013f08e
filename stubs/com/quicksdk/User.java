/* Stand-in for QuickSDK, the sign-in and billing service, which no registry serves: not the real SDK. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/** Signs in the account that a test handed over, and cancels when there is none. */
public class User {
    private static final User INSTANCE = new User();
    /** The account the next login answers with; only a test sets it. */
    public UserInfo account;
    /** The last role reported, and whether it was a new one. */
    public GameRoleInfo gameRoleInfo;
    public boolean createRole;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        if (account == null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        } else {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(account);
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = createRole;
    }
}
