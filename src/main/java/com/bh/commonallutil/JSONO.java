/*
 * Insertion-ordered JSON object map, plus a helper that re-indents Selenium's JSON output.
 */
package com.bh.commonallutil;

import com.bh.icommonallutil.IJSONO;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import org.openqa.selenium.json.Json;

public class JSONO extends LinkedHashMap<String, Object> implements IJSONO {

  public JSONO() {}

  public JSONO(Map<String, ?> entries) { super(entries); }

  public static String toJson(Object value, int indent) {
    // Each leading run of spaces is halved and multiplied by indent, so two spaces become four
    // when indent is 4.
    String json = Pattern.compile("(?m)^( +)").matcher(new Json().toJson(value))
        .replaceAll(m -> " ".repeat(m.group(1).length() / 2 * indent));
    // With indent 0 the leading spaces are already removed, so dropping the newlines yields one
    // line, for example {"a": 1}.
    return indent > 0 ? json : json.replace("\n", "");
  }
}
