// The app's event bus (com.tencent.event): the base class that
// the app's event id constants extend.
package com.tencent.event;

public class EventDispatcherEnum {
}
