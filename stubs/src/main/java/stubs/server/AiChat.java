/*
 * Part of the app's servers' stand-in (see StubServer): the AI text service's single-turn chat
 * (aml-api-*, ImmersiveAiApi), not a language model. The immersive inspection asks it which check
 * item a finding belongs to: the message lists the table's item details as "name id" lines after
 * its last "点检项细则：", then the user's finding after "用户描述:". The answer is the id of the
 * detail whose name shares the most words (of four letters or more) with the finding, or empty
 * when none shares any.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AiChat {
    private static final Pattern DETAIL = Pattern.compile("(.*\\S)\\s+(\\d+)");

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("POST /v3/text/aigc/chat/single", this::single);
    }

    /** AiMatchReq: {message, model}; answers AiMatchResp {answer}. */
    private JsonElement single(Backend.Call c) {
        String message = Backend.str(c.body, "message");
        int finding = message.lastIndexOf("用户描述:");
        int details = message.lastIndexOf("点检项细则：");
        if (finding < 0 || details < 0 || details > finding) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "no check items or finding in the message");
        }
        List<String> said = words(message.substring(finding + "用户描述:".length()));
        String answer = "";
        long best = 0;
        for (String line : message.substring(details, finding).split("\n")) {
            Matcher m = DETAIL.matcher(line.trim());
            if (!m.matches()) continue;
            long shared = words(m.group(1)).stream().distinct().filter(said::contains).count();
            if (shared > best) {
                best = shared;
                answer = m.group(2);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("answer", answer);
        return data;
    }

    private static List<String> words(String text) {
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(w -> w.length() >= 4).toList();
    }
}
