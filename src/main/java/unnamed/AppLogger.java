package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * AppLogger maintains multiple log files that assist in debugging the application.
 * <p/>
 *
 */
public class AppLogger extends Logger {

	private AppLogger() {
		super(null, null);
	}

	// Customize some of the standard log levels here
    public static final Level severe = Level.SEVERE;
    public static final Level warning = Level.WARNING;
    public static final Level info = Level.INFO;
    public static final Level finest = Level.FINEST;

	/**
	 * Time of the last read from the redirected console stream.
	 */
	private static long lastMessageTime;

	// Enable system wide console logging
	public static boolean consoleEnabled;
	// Separately enable error log writing
	public static boolean errorLogEnabled;
	// Separately enable debug log writing
	public static boolean debugLogEnabled;

	/**
	 * Static initialization.
	 */
	static {
		try {
			// Calling getLogFolder here creates the SystemSettings singleton if it does not exist
			// yet.
			File logFolder = new File(SystemSettings.getLogFolder());

			if (!logFolder.exists()) { logFolder.mkdir(); }

			FileHandler fHandler;
			Logger logger;

			// Create an error log for important error notifications
			fHandler = new FileHandler(new File(logFolder, "AdcErrorLog.txt").getPath(), 100000, 2, true);
			// Each handler rotates between 2 files of about 100000 bytes and appends to the
			// existing files across runs. The same applies to all four logs.
			fHandler.setFormatter(new SimpleFormatter());
			logger = Logger.getLogger("error");
			logger.addHandler(fHandler);
			// These named loggers keep their parent handlers, so records at INFO and above also
			// reach the root logger's console output.
			logger.setLevel(Level.ALL);

			// Create a general debug log
			fHandler = new FileHandler(new File(logFolder, "AdcDebugLog.txt").getPath(), 100000, 2, true);
			fHandler.setFormatter(new SimpleFormatter());
			logger = Logger.getLogger("debug");
			logger.addHandler(fHandler);
			logger.setLevel(Level.ALL);

			// Create a log to differentiate apps messages
			fHandler = new FileHandler(new File(logFolder, "AdcAppsLog.txt").getPath(), 100000, 2, true);
			fHandler.setFormatter(new SimpleFormatter());
			logger = Logger.getLogger("apps");
			logger.addHandler(fHandler);
			logger.setLevel(Level.ALL);

			// Create a log to differentiate common core messages
			fHandler = new FileHandler(new File(logFolder, "AdcCoreLog.txt").getPath(), 100000, 2, true);
			fHandler.setFormatter(new SimpleFormatter());
			logger = Logger.getLogger("core");
			logger.addHandler(fHandler);
			logger.setLevel(Level.ALL);

		} catch (Exception e) {
			// A failure here leaves the remaining loggers without a file handler. The flags below
			// are set regardless.
			e.printStackTrace();
		}

		AppLogger.consoleEnabled = false;
		errorLogEnabled = true;
		debugLogEnabled = true;
	}

	/**
	 * Log messages about Exceptions to to an error log  with an emphasis on the exception stack trace and root cause
	 *
	 * @param throwable An object or class derived from Throwable
	 */
	public static void logError(Throwable throwable) {

		Logger.getLogger("error").log(Level.SEVERE, throwable.getMessage(), throwable);
	}

    /**
	 * Insert a message into a logging facility according to its level.  The system will then choose the right log for the message.
	 *
	 * @param level  Logging level like Severe, Warning, Info, etc.
	 * @param object Object or message that will be written to the log
	 */
	public static void logMessage(Level level, Object object) {

		// Levels are compared by identity, so only the standard SEVERE and WARNING constants reach
		// the error log. Every other level goes to the debug log.
		if (level == Level.SEVERE || level == Level.WARNING) {

			Logger logger = Logger.getLogger("error");
			logger.log(level, String.valueOf(object));

		} else {

			Logger logger = Logger.getLogger("debug");
			logger.log(level, String.valueOf(object));

			// FINEST messages are also echoed to standard output. After redirectConsoleToLog, that
			// output lands in the console log as well.
			if (level == AppLogger.finest && logger.isLoggable(level)) {

				System.out.println(object);
			}
		}
	}

	/**
	 * Redirects all output to System.out and System.err into a console log
	 * while still echoing it to the original console.
	 */
	public static void redirectConsoleToLog() {

		new Thread("Console Log") {

			{
				// The reader loops for as long as the process runs, so it must not keep it alive.
				setDaemon(true);
			}

			public void run() {

				// The original stream is kept before System.out is replaced, so echoes and setup
				// errors still reach the real console.
				final PrintStream consoleOut = System.out;
				final Logger consoleLogger = Logger.getLogger("console");
				consoleLogger.setLevel(Level.ALL);
				// Without this, console records would go to the root ConsoleHandler, whose output
				// is redirected back into this pipe and would loop.
				consoleLogger.setUseParentHandlers(false);

				try {

					FileHandler file = new FileHandler(new File(SystemSettings.getLogFolder(), "AdcConsole.txt").getPath(), 100000, 2, true);
					file.setFormatter(new SimpleFormatter());
					consoleLogger.addHandler(file);

				} catch (Exception e) {

					e.printStackTrace(consoleOut);
					return;
				}

				byte[] chunk = new byte[1024];
				StringBuilder builder = new StringBuilder();

				// initialize delayed flush store
				final StringBuffer pending = new StringBuffer();

				// setup a timer task to flush all the pending messages
				Timer timer = new Timer("Message Flush", true);

				TimerTask task = new TimerTask() {

					public synchronized void run() {

						// Pending text is written as a single INFO record only after a full second
						// without a new read, which groups bursts of output. The method is
						// synchronized on the task, the same lock the reader holds while
						// appending.
						if (System.currentTimeMillis() - lastMessageTime >= 1000
								&& pending.length() > 0) {

							consoleLogger.log(Level.INFO, pending.toString());
							pending.setLength(0);
						}
					}
				};

				// This is a daemon timer, so it does not keep the JVM alive. It first runs after 1
				// s and then every second.
				timer.schedule(task, 1000, 1000);


				// reconnect the console streams whenever the pipe is closed
				while (true) {

					// A new pipe is created on each iteration. A PipedInputStream read fails once
					// its writing thread has ended, which ends the inner loop and returns here to
					// reconnect.
					PipedInputStream input = new PipedInputStream();

					try {

						PrintStream log = new PrintStream(new PipedOutputStream(input));
						System.setOut(log);
						System.setErr(log);

						Logger logger = consoleLogger;
						Logger parent = logger;

						while ((parent = parent.getParent()) != null) {

							logger = parent;
						}

						// patch in the console handler again to catch the buffered stream
						for (Handler hook : logger.getHandlers()) {

							// A ConsoleHandler keeps the System.err it saw when created, so a new
							// one is installed to write into the redirected stream.
							if (hook instanceof ConsoleHandler) {

								logger.removeHandler(hook);
								logger.addHandler(new ConsoleHandler());
								break;
							}
						}


					} catch (Exception e) {

						e.printStackTrace(consoleOut);

						StringWriter writer = new StringWriter();
						e.printStackTrace(new PrintWriter(writer));
						consoleLogger.log(Level.INFO, writer.toString());
						return;
					}

					// process buffered stream and write info to the consolelog
					try {

						while (true) {

							// Stamped before the blocking read, so the timer sees the quiet time
							// grow while the reader waits for output.
							lastMessageTime = System.currentTimeMillis();
							int length = input.read(chunk, 0, 1024);

							// End of stream is turned into an IOException so the outer loop
							// installs a fresh pipe.
							if (length < 0) { throw new IOException(); }

							String message = new String(chunk, 0, length);

							// process/buffer the content which automatically grows accordingly
							builder.append(message);

							// synchronize on the buffer store to write out the consolelog
							synchronized (task) {

								// stash the messages for a potential flush later
								pending.append(message);
							}

							// look for the last line break in the output stream
							int position = builder.lastIndexOf("\n");

							// write out all captured messages before the last linebreak
							if (position >= 0) {

								// echo the complete lines to the original console
								consoleOut.print(builder.substring(0, position + 1));

								// remove the echoed content
								builder.delete(0, position + 1);
							}
						}

					} catch (IOException e) {

						// the stream has been closed
						System.out.close();

					} catch (Exception e) {

						// Closes the current pipe's print stream before the loop replaces it.
						System.out.close();
						e.printStackTrace(consoleOut);

						StringWriter writer = new StringWriter();
						e.printStackTrace(new PrintWriter(writer));
						consoleLogger.log(Level.INFO, writer.toString());
					}
				}
			}
		}.start();
	}
}
