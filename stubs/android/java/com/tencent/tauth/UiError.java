// Stand-in for the QQ SDK: the error of a QQ request (the stand-in sends none).
package com.tencent.tauth;

/**
 * Empty, while the SDK's UiError has errorCode, errorMessage and errorDetail.
 */
public class UiError {
}
