// Stand-in for the publishing SDK's callback: the answers that EldatiaInterface takes.
package com.eldatia.issueSDK;

import com.eldatia.issueSDK.model.UserInfoModel;

public interface ICallback {
    void paySuccess();

    void onError(int type, String message);

    void logoutSuccess();

    void initSuccess();

    void loginSuccess(UserInfoModel userInfoModel);

    void setGameInfoSuccess(String loginTime);

    void exitSuccess();

    void createRoleSuccess();
}
