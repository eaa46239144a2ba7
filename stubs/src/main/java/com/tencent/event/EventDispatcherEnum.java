// Stand-in for the event bus in com.tencent.event, which no registry serves: the base class that
// the app's event id constants extend.
package com.tencent.event;

public class EventDispatcherEnum {
}
