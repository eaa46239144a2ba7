// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), which no public registry serves.
// Sign-in goes through the WeCom app (see WWAPIFactory).
package com.tencent.wework.api.model;

public class BaseMessage {
}
