/*
 * Part of the stand-in for the translate.api.client library (not served here; no translation
 * service can be had): a small English glossary for each target language it knows.
 */
package translate.api.client;

import java.util.LinkedHashMap;
import java.util.Map;

final class Glossary {
    /** Language code to its English name, in the order the proxy lists them. */
    static final Map<String, String> NAMES = new LinkedHashMap<>();
    /** Language code to its words, keyed by the lower-case English word. */
    static final Map<String, Map<String, String>> WORDS = new LinkedHashMap<>();

    static {
        add("es", "Spanish", "i yo|you tú|he él|she ella|we nosotros|they ellos|am soy|is es|are son|have tengo|"
                + "a un|the el|and y|not no|good bueno|morning mañana|day día|book libro|friend amigo|house casa|"
                + "english inglés|grammar gramática|learn aprender|test prueba|hello hola|thank gracias|water agua");
        add("fr", "French", "i je|you tu|he il|she elle|we nous|they ils|am suis|is est|are sont|have ai|"
                + "a un|the le|and et|not pas|good bon|morning matin|day jour|book livre|friend ami|house maison|"
                + "english anglais|grammar grammaire|learn apprendre|test test|hello bonjour|thank merci|water eau");
        add("de", "German", "i ich|you du|he er|she sie|we wir|they sie|am bin|is ist|are sind|have habe|"
                + "a ein|the der|and und|not nicht|good gut|morning morgen|day tag|book buch|friend freund|house haus|"
                + "english englisch|grammar grammatik|learn lernen|test test|hello hallo|thank danke|water wasser");
    }

    private static void add(String code, String name, String pairs) {
        Map<String, String> words = new LinkedHashMap<>();
        for (String pair : pairs.split("\\|")) {
            String[] parts = pair.split(" ");
            words.put(parts[0], parts[1]);
        }
        NAMES.put(code, name);
        WORDS.put(code, words);
    }

    private Glossary() {
    }
}
