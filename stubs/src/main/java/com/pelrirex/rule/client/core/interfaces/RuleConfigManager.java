// Stand-in for the rule client's RuleConfigManager: instead of the rule server's client, it reads
// an application's rules, one name=expression a line, from
// <rule.client.server.address>/<rule.client.applicationId>.
package com.pelrirex.rule.client.core.interfaces;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RuleConfigManager {

  public Map<String, String> getRule() {
    String address = required("rule.client.server.address");
    String applicationId = required("rule.client.applicationId");
    String location = address + "/" + applicationId;
    Map<String, String> rules = new LinkedHashMap<>();
    try {
      URLConnection connection = new URL(location).openConnection();
      connection.setConnectTimeout(Integer.getInteger("rule.client.connectTimeout", 0));
      connection.setReadTimeout(Integer.getInteger("rule.client.readTimeout", 0));
      try (BufferedReader reader = new BufferedReader(
          new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
        String line;
        while ((line = reader.readLine()) != null) {
          int eq = line.indexOf('=');
          if (eq > 0) {
            rules.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
          }
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the rules from " + location, e);
    }
    return rules;
  }

  private static String required(String key) {
    String value = System.getProperty(key);
    if (value == null || value.isEmpty()) {
      throw new IllegalStateException("The system property " + key + " is not set");
    }
    return value;
  }
}
