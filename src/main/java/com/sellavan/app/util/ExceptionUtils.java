/*
 * Renders a throwable and its cause chain as one string, root cause first, each followed by its
 * stack frames. getStackTraceLines keeps only a throwable's own leading frame lines, and
 * removeCommonFrames drops from each cause the frames that its wrapper's trace ends with. As a
 * result, shared frames print once, under the outer throwable.
 */
package com.sellavan.app.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ExceptionUtils {
	private static final String lineSeparator = System
			.getProperty("line.separator");

	public static String getFullStackTrace(final Throwable throwable) {
		List<Throwable> throwables = new ArrayList<Throwable>();
		Throwable thisThrowable = throwable;
		// Stops at a repeated throwable so that a cyclic cause chain ends.
		while (thisThrowable != null && !throwables.contains(thisThrowable)) {
			throwables.add(thisThrowable);
			thisThrowable = thisThrowable.getCause();
		}
		final int size = throwables.size();
		List<String> frames = new ArrayList<String>();
		List<String> nextTrace = getStackTraceLines(throwables.get(size - 1));
		for (int i = size; --i >= 0;) {
			List<String> trace = nextTrace;
			if (i != 0) {
				nextTrace = getStackTraceLines(throwables.get(i - 1));
				removeCommonFrames(trace, nextTrace);
			}
			// Index size - 1 is the root cause and is printed bare; the outer throwables get the
			// Caused by prefix.
			if (i == size - 1) {
				frames.add(throwables.get(i).toString());
			} else {
				frames.add(" Caused by: " + throwables.get(i).toString());
			}
			frames.addAll(trace);
		}
		StringBuilder sb = new StringBuilder();
		for (final String f : frames) {
			sb.append(f).append(lineSeparator);
		}
		return sb.toString();
	}

	private static List<String> getStackTraceLines(final Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		throwable.printStackTrace(pw);
		String stackTrace = sw.toString();
		StringTokenizer st = new StringTokenizer(stackTrace, lineSeparator);
		List<String> list = new ArrayList<String>();
		boolean traceStarted = false;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			int at = token.indexOf("at");
			// A frame line has only blank text before its first at; the first other line after the
			// frames, such as Caused by or ... n more, ends the scan.
			if (at != -1 && token.substring(0, at).trim().isEmpty()) {
				traceStarted = true;
				list.add(token);
			} else if (traceStarted) {
				break;
			}
		}
		return list;
	}

	private static void removeCommonFrames(final List<String> causeFrames,
			final List<String> wrapperFrames) {
		int causeFrameIndex = causeFrames.size() - 1;
		int wrapperFrameIndex = wrapperFrames.size() - 1;
		// Compares from the ends in step and does not stop at a mismatch: cause [a,b,c,m] against
		// wrapper [x,c,m] leaves [a,b].
		while (causeFrameIndex >= 0 && wrapperFrameIndex >= 0) {
			final String causeFrame = causeFrames.get(causeFrameIndex);
			final String wrapperFrame = wrapperFrames.get(wrapperFrameIndex);
			if (causeFrame.equals(wrapperFrame)) {
				causeFrames.remove(causeFrameIndex);
			}
			--causeFrameIndex;
			--wrapperFrameIndex;
		}
	}
}
