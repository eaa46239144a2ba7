// Stand-in for xCrash (package xcrash) in the form this app calls it: the app uses a fork whose API the
// served com.iqiyi.xcrash:xcrash-android-lib (3.0.0) lacks (CrashTypeEnum, crash callbacks with the
// error, prefix generator). Java crashes are caught and logged for real; native crashes and ANRs
// need the native library and are not caught here.
package xcrash;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class TombstoneParser {
    /**
     * Reads a crash log into sections: each "name:" line opens a section that holds the lines up
     * to the next blank line; a "name: value" line is a one-line section. The emergency text, when
     * given, is added under "emergency".
     */
    public static Map<String, String> parse(String logPath, String emergency) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (logPath != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(logPath))) {
                String section = null;
                StringBuilder text = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    if (section != null && !line.isEmpty()) {
                        text.append(line).append('\n');
                    } else if (section != null) {
                        map.put(section, text.toString());
                        section = null;
                    } else if (line.endsWith(":")) {
                        section = line.substring(0, line.length() - 1);
                        text.setLength(0);
                    } else if (line.contains(": ")) {
                        int colon = line.indexOf(": ");
                        map.put(line.substring(0, colon), line.substring(colon + 2));
                    }
                }
                if (section != null) {
                    map.put(section, text.toString());
                }
            }
        }
        if (emergency != null) {
            map.put("emergency", emergency);
        }
        return map;
    }
}
