package im.whale.isd.common.trace;

import java.util.Map;

/**
 * The data a trace follows: its identity, the object itself and the parameters every report of it carries.
 */
public interface ITraceData<T> {

    String getUniqueId();

    T getData();

    Map<String, String> getTrackParams();
}
