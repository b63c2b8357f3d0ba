// Part of the stand-in for the app's trading server: its JSON reading and writing, over Gson.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.Strictness;
import com.google.gson.ToNumberPolicy;

import java.util.Map;

/**
 * Reads JSON text into Map (object), List (array), String, Long/Double, Boolean or null, and
 * writes those back as JSON text.
 */
final class Json {

    private static final Gson GSON = new GsonBuilder().setStrictness(Strictness.STRICT)
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Parses a whole JSON text; throws JsonParseException when it is not valid JSON. */
    static Object parse(String text) {
        return GSON.fromJson(text, Object.class);
    }

    /** The object in the text, or null when the text is not a JSON object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> object(String text) {
        try {
            Object value = parse(text);
            return value instanceof Map ? (Map<String, Object>) value : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    static String write(Object value) {
        return GSON.toJson(value);
    }
}
