// Stand-in for the publishing SDK's signed-in user.
package com.eldatia.issueSDK.model;

public class UserInfoModel {
    public String id;
}
