/*
 * Drives the app by hand from a terminal. main runs the single JUnit test through Robolectric's
 * runner and exits with 0 or 1 depending on whether it passed. The test opens the launcher through
 * AppDriver and prints the screen before and after a three-second wait, then reads standard input
 * one line at a time. Each line is split into an action word and its arguments and passed to one
 * AppDriver call, and the result is printed with a screenshot. App time moves forward by the
 * wall-clock time between lines. An error from an action is printed and the loop goes on; it stops
 * at end of input, on quit, or once no activity is left.
 */
package com.quaberia.cn.crowdfund;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The start: runs the app under Robolectric as Android would, prints each screen and a screenshot, then reads one
 * user action a line from standard input (click, longclick, type, enter, back, pull, scroll, swipe, pick, paypage, show,
 * shot, quit). Run by start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppStart.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver d = new AppDriver();
        d.openLauncher();
        print(d);
        // Advances app time by three seconds, so work the launcher posts with a delay has run
        // before the second print.
        d.idleFor(3000);
        print(d);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        System.out.flush();
        long last = System.currentTimeMillis();
        while ((line = in.readLine()) != null) {
            // App time passes as the user's does (delayed work such as the fetch after a login).
            long now = System.currentTimeMillis();
            // last is reset right after, so each gap is counted once; a user who waits four
            // seconds before typing gives the app 4000 ms.
            d.idleFor(now - last);
            last = now;
            line = line.trim();
            // The limit of 3 keeps everything after the second word in w[2], so "type edit_x hello
            // world" types "hello world". A blank line still yields one empty word.
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "click":
                        // "click " is six characters, so the rest of the line, spaces included, is
                        // the target; "click + 添加银行卡" clicks "+ 添加银行卡". A bare "click" makes
                        // substring throw, and the catch below prints the message.
                        d.click(line.substring(6).trim());
                        break;
                    case "longclick":
                        d.longClick(line.substring(10).trim());
                        break;
                    case "type":
                        d.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "enter":
                        d.enter(w[1]);
                        break;
                    case "back":
                        d.back();
                        break;
                    case "pull":
                        d.pull(w[1]);
                        break;
                    case "scroll":
                        d.scrollToEnd(w[1]);
                        break;
                    case "swipe":
                        d.swipe(w[1]);
                        break;
                    case "pick":
                        // "pick " is five characters, so a file path containing spaces is kept
                        // whole.
                        d.pick(new File(line.substring(5).trim()));
                        break;
                    case "paypage":
                        d.payPage(w.length > 1 ? w[1] : "pay");
                        break;
                    case "show":
                        break;
                    case "shot":
                        System.out.println("screenshot: " + d.shot(w.length > 1 ? w[1] : d.nextShotName()));
                        break;
                    case "quit":
                        return;
                    case "":
                        // A blank line goes straight back to reading, with no screen print and no
                        // new prompt.
                        continue;
                    default:
                        System.out.println("actions: click <id|text>, longclick <id|text>, type <id> <text>, enter <id>, back, pull <list id>, scroll <list id>, "
                                + "swipe <id>, pick <file>, paypage <pay|cancel>, show, shot <file.png>, quit");
                        // An unknown word prints the help and skips the screen print and prompt,
                        // like a blank line.
                        continue;
                }
            } catch (Exception e) {
                // A failing action (a missing argument, an unknown target) only prints its
                // message; the screen is still printed below.
                System.out.println("! " + e.getMessage());
            }
            // With no current activity there is nothing left to drive or capture.
            if (d.current() == null) {
                System.out.println("(the app has closed)");
                return;
            }
            print(d);
            System.out.print("> ");
            System.out.flush();
        }
    }

    /**
     * Prints the screen text, and a screenshot only while an activity is current, since there is
     * nothing to capture otherwise.
     */
    private static void print(AppDriver d) throws Exception {
        System.out.print(d.screen());
        if (d.current() != null) {
            System.out.println("screenshot: " + d.shot(d.nextShotName()));
        }
    }
}
