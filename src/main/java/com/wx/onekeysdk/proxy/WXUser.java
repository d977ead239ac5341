/*
 * Read-only record of a logged-in user. It holds the user id, the channel's own user id and name,
 * an extra parameter string and a token, all fixed at construction.
 */
package com.wx.onekeysdk.proxy;

/**
 * 登录成功后的用户
 */
public class WXUser {
    private String userId;
    private String channelUserId;
    private String channelUserName;
    private String extraParam;
    private String token;

    /**
     * Arguments are stored exactly as given; no null or empty check is made.
     */
    public WXUser(String userId, String channelUserId, String channelUserName, String extraParam, String token) {
        this.userId = userId;
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.extraParam = extraParam;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getToken() {
        return token;
    }
}
