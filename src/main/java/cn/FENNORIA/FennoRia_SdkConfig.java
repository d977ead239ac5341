/*
 * Process-wide static holders for the channel's app id and key; both are null until assigned.
 */
package cn.FENNORIA;

/**
 * 渠道SDK的参数，初始化时从manifest读取
 */
public class FennoRia_SdkConfig {
    public static String appId;
    public static String appKey;
}
