/*
 * Streams new lines of the application's log file to one Atmosphere client. On connect, a
 * commons-io Tailer follows the file and appends each line to a StringBuilder, while a Timer task
 * writes the buffer to the response and then clears it. Both sides lock the builder, so an append
 * can't land between a write and its clear. Disconnect stops the tailer and cancels the timer.
 */
package telnerex.web.log;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.core.rolling.RollingFileAppender;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.input.Tailer;
import org.apache.commons.io.input.TailerListenerAdapter;
import org.atmosphere.config.service.Disconnect;
import org.atmosphere.config.service.Message;
import org.atmosphere.config.service.Ready;
import org.atmosphere.cpr.AtmosphereRequest;
import org.atmosphere.cpr.AtmosphereResource;
import org.atmosphere.cpr.AtmosphereResourceEvent;
import org.slf4j.LoggerFactory;

public class LogTailer {
	private static final int INITIAL_FLUSH_DELAY = 5000;
	private static final int FLUSH_INTERVAL = 500;
	private static final long DELAY = 1000L;
	private Tailer tailer;
	private Timer timer;

	@Ready
	public final void onReady(final AtmosphereResource r)
			throws Exception {
		String logFileName = r.getRequest().getParameter("logFile");
		final StringBuilder sb = new StringBuilder();
		timer = new Timer();
		TimerTask flushTask = new TimerTask() {

			@Override
			public void run() {
				synchronized (sb) {
					if (sb.length() > 0) {
						// A cancelled resource is skipped and the buffer keeps its lines.
						if (r.isCancelled())
							return;
						r.getResponse().write(sb.toString(), true);
						sb.setLength(0);
					}
				}
			}

		};
		// First flush after 5000 ms, then one every 500 ms.
		timer.schedule(flushTask, INITIAL_FLUSH_DELAY, FLUSH_INTERVAL);

		// The true flag starts tailing at the end of the file, so only lines written after
		// connecting are sent; the file is polled every 1000 ms.
		tailer = Tailer.create(getLogFile(logFileName, r.getRequest()), new TailerListenerAdapter() {
            @Override
            public void handle(String line) {
                super.handle(line);
                synchronized (sb) {
                    sb.append(line).append("\n");
                }
            }
        }, DELAY, true);
	}
	
	/**
	 * The path comes from the root logger's appender named FILE, cast to a logback
	 * RollingFileAppender.
	 */
	private File getLogFile(String logFileName, AtmosphereRequest ar) {
		RollingFileAppender<?> appender = (RollingFileAppender<?>) ((ch.qos.logback.classic.Logger) LoggerFactory
				.getLogger(Logger.ROOT_LOGGER_NAME)).getAppender("FILE"); 
		return new File(appender.getFile());
	}

	@Disconnect
	public final void onDisconnect(
			final AtmosphereResourceEvent event) {
		// The tailer is stopped when one was created; the timer is cancelled when one was started.
		if (tailer != null) {
			tailer.stop();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Message
	public final String onMessage(final String message) throws IOException {
		return null;
	}
}
