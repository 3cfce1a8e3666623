// Stand-in for VasSonic (a web cache engine): a session's settings; the stand-in caches nothing, so they change nothing.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    public static class Builder {
        public Builder setSupportLocalServer(boolean supportLocalServer) {
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
