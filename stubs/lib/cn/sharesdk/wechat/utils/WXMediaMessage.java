// Stand-in for ShareSDK's WeChat message type (a sharing service, not served). WeChat is not
// installed here, so no message ever arrives; the app only names the type.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
