// Platform stand-in, handing on to java.util.logging.
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {
    public static Log getLog(String name) { return Logger.getLogger(name)::info; }
}
