package com.torvofen.xplat.example;

import org.springframework.stereotype.Service;

/**
 * The application's own service, whose methods the rules call.
 */
@Service
public class GreetingService {

  public String hello() {
    return "hello";
  }

  public String greet(String title, String name) {
    return "hello, " + title + " " + name;
  }
}
