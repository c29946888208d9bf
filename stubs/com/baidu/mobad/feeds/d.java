// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobad.feeds;

public class d {
    final int count;

    d(int count) {
        this.count = count;
    }

    public static class a {
        private int count = 1;

        public a a(int count) {
            this.count = count;
            return this;
        }

        public d a() {
            return new d(count);
        }
    }
}
