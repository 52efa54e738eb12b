/*
 * A single shared wrapper around the java.util.logging logger named solvitix, created eagerly.
 * info logs at INFO and error at SEVERE. Their overloads record the given class as the source
 * class and the line text as the source method.
 */
package solvitix.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The library's logger, on java.util.logging
 */
public class SolviTixLogger {

	private static final SolviTixLogger INSTANCE = new SolviTixLogger();

	private Logger logger = Logger.getLogger("solvitix");

	private SolviTixLogger() {
	}

	public static SolviTixLogger getInstance() {
		return INSTANCE;
	}

	public void info(String message) {
		logger.info(message);
	}

	public void info(String message, Class<?> source, int lineNumber) {
		// logp sets the source class and method explicitly, so the record shows the caller's class
		// and line rather than this wrapper's.
		logger.logp(Level.INFO, source.getName(), "line " + lineNumber, message);
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Class<?> source, int lineNumber) {
		logger.logp(Level.SEVERE, source.getName(), "line " + lineNumber, message);
	}
}
