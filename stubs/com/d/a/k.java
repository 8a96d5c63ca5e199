// Stand-in for the share library's text builder: holds the share dialog's labels and texts.
package com.d.a;

public class k {
    String title, text1, text2, hint, cancel, button, clipboard, other;

    public k a(String s) { title = s; return this; }

    public k b(String s) { text2 = s; return this; }

    public k c(String s) { hint = s; return this; }

    public k d(String s) { cancel = s; return this; }

    public k e(String s) { text1 = s; return this; }

    public k f(String s) { button = s; return this; }

    public k g(String s) { clipboard = s; return this; }

    public k h(String s) { other = s; return this; }
}
