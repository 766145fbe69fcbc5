// Stand-in for Tencent XG push's XGPushRegisterResult (a type in the receiver's callbacks only).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
