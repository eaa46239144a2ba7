package im.whale.isd.common.trace;

import java.util.Map;

/**
 * The scene (screen or module) a trace passes through: its name goes out as "path", its params with each report.
 */
public interface BaseScenes {

    String getScenesName();

    Map<String, String> getScenesTraceParams();
}
