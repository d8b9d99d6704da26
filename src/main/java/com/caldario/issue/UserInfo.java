package com.caldario.issue;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The role and product JSON that the game passes to pay and the role reports. Each getter
 * reads the key of its own name; a number reads as its text, a missing key as "".
 */
public class UserInfo {
    private JSONObject json;

    public UserInfo(String userInfo) {
        try {
            json = new JSONObject(userInfo);
        } catch (JSONException e) {
            Log.d("an2", "userInfo is not JSON: " + userInfo);
            json = new JSONObject();
        }
    }

    public String getRoleCapability() {
        return json.optString("RoleCapability");
    }

    public String getZoneID() {
        return json.optString("ZoneID");
    }

    public String getZoneName() {
        return json.optString("ZoneName");
    }

    public String getRoleName() {
        return json.optString("RoleName");
    }

    public String getRoleID() {
        return json.optString("RoleID");
    }

    public String getRoleCurrency() {
        return json.optString("RoleCurrency");
    }

    public String getVIP() {
        return json.optString("VIP");
    }

    public String getRoleLevel() {
        return json.optString("RoleLevel");
    }

    public String getGuildName() {
        return json.optString("GuildName");
    }

    public String getCreateTime() {
        return json.optString("CreateTime");
    }

    public String getRatio() {
        return json.optString("Ratio");
    }

    public String getProductName() {
        return json.optString("ProductName");
    }

    public String getProductDesc() {
        return json.optString("ProductDesc");
    }
}
