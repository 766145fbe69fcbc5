// Stand-in for Tencent XG push's XGPushTextMessage (a type in the receiver's callbacks only).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
