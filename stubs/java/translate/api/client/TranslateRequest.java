/*
 * Stand-in for the translate.api.client library (not served here; no translation service can be
 * had): translates off the main thread from the glossary of the target language, keeping the words
 * it does not know and any markup as they are, and answers on the main thread.
 */
package translate.api.client;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateRequest {
    public interface TranslateCallback {
        void onSuccess(String translatedText);

        void onFailure(String errorText);
    }

    private static final Pattern TOKEN = Pattern.compile("<[^>]*>|[\\p{L}']+");
    private final String target;
    private final String text;

    public TranslateRequest(String source, String target, String text) {
        this.target = target;
        this.text = text;
    }

    public void execute(TranslateCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> words = Glossary.WORDS.get(target);
            if (words == null) {
                main.post(() -> callback.onFailure("No translation into " + target));
                return;
            }
            String result = translate(words);
            main.post(() -> callback.onSuccess(result));
        }).start();
    }

    private String translate(Map<String, String> words) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = TOKEN.matcher(text);
        int last = 0;
        while (matcher.find()) {
            String token = matcher.group();
            String word = token.startsWith("<") ? null : words.get(token.toLowerCase());
            if (word != null && Character.isUpperCase(token.charAt(0))) {
                word = Character.toUpperCase(word.charAt(0)) + word.substring(1);
            }
            out.append(text, last, matcher.start()).append(word != null ? word : token);
            last = matcher.end();
        }
        return out.append(text.substring(last)).toString();
    }
}
