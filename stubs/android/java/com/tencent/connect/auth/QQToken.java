// Stand-in for the QQ SDK: the token of a QQ sign-in (no sign-in happens here).
package com.tencent.connect.auth;

/**
 * Empty, while the SDK's token carries the app id, open id and access token.
 */
public class QQToken {
}
