package com.bh.commonallutil;

import com.bh.icommonallutil.IJSONO;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import org.openqa.selenium.json.Json;
import org.openqa.selenium.json.JsonOutput;

public class JSONO extends LinkedHashMap<String, Object> implements IJSONO {

  private static final Pattern INDENT = Pattern.compile("(?m)^( +)");

  public JSONO() {}

  public JSONO(Map<String, ?> entries) {
    super(entries);
  }

  /** JSON text of a value; {@code indent} spaces a level, or one line when it is 0. */
  public static String toJson(Object value, int indent) {
    StringBuilder text = new StringBuilder();
    try (JsonOutput out = new Json().newOutput(text)) {
      out.setPrettyPrint(indent > 0).write(value);
    }
    return INDENT.matcher(text).replaceAll(m -> " ".repeat(m.group(1).length() / 2 * indent));
  }
}
