/*
 * Holds one role record as reported by the game. parseJson fills it from a JSON object and
 * toString prints it. Every field is read through getString, which uses optString, so a missing
 * key leaves the empty string rather than null.
 */
package cn.FENNORIA;

import com.wx.onekeysdk.proxy.utils.ParseBaseVo;

import org.json.JSONObject;

/**
 * 游戏上报的角色信息
 */
public class FennoRia_GameRole extends ParseBaseVo {
    /**
     * Read from the JSON key "_id", not "id", and printed back under "_id" by toString.
     */
    private String id;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    public String balance;
    private String vip;
    private String partyName;
    private String roleCTime;
    private String roleLevelMTime;

    @Override
    public void parseJson(JSONObject json) {
        id = getString(json, "_id");
        roleId = getString(json, "roleId");
        roleName = getString(json, "roleName");
        roleLevel = getString(json, "roleLevel");
        zoneId = getString(json, "zoneId");
        zoneName = getString(json, "zoneName");
        balance = getString(json, "balance");
        vip = getString(json, "vip");
        partyName = getString(json, "partyName");
        roleCTime = getString(json, "roleCTime");
        roleLevelMTime = getString(json, "roleLevelMTime");
    }

    @Override
    public String toString() {
        return "FennoRia_GameRole [_id=" + id + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", zoneId=" + zoneId + ", zoneName=" + zoneName
                + ", balance=" + balance + ", vip=" + vip + ", partyName=" + partyName
                + ", roleCTime=" + roleCTime + ", roleLevelMTime=" + roleLevelMTime + "]";
    }
}
