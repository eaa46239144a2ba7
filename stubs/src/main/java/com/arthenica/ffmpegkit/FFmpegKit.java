// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), whose FFmpeg is native and which the registry
// here doesn't serve. It runs only a plain stream copy of one input ("-i IN ... -c copy OUT", no
// seeking, as the app turns a recording into MP4): the stream's bytes are copied, with no
// container built (as stubs.camera's MP4 stand-in). Any other command fails with return code 1.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

public class FFmpegKit {
    public static Session execute(String command) {
        List<String> args = Arrays.asList(command.trim().split("\\s+"));
        int input = args.indexOf("-i");
        boolean copy = args.contains("copy") && (args.contains("-c") || args.contains("-codec"));
        if (input < 0 || input != args.lastIndexOf("-i") || !copy || args.contains("-ss") || args.contains("-t")) {
            return new Session(new ReturnCode(1));
        }
        try {
            Files.copy(Paths.get(args.get(input + 1)), Paths.get(args.get(args.size() - 1)), StandardCopyOption.REPLACE_EXISTING);
            return new Session(new ReturnCode(0));
        } catch (IOException | IndexOutOfBoundsException e) {
            return new Session(new ReturnCode(1));
        }
    }
}
